/*
 * Shows a schedule of DateDealBillChild programmes as freshly inflated rows with the start time,
 * the name and a status label taken from the entry type. changItemColor stores one position whose
 * row is drawn in white text when it is next built.
 */
package com.garvavia.xkyy.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvavia.xkyy.R;
import com.garvavia.xkyy.bean.DateDealBillChild;

import java.util.List;

public class LivingContentAdapter3 extends BaseAdapter {
	private Context mContext;
	private List<DateDealBillChild> mList;
	/**
	 * -1 means no highlight, because no row has a negative position.
	 */
	private int mPos = -1;

	public LivingContentAdapter3(Context c, List<DateDealBillChild> list) {
		this.mContext = c;
		this.mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View mView = View.inflate(mContext, R.layout.living_content_list_item,
				null);
		TextView time = (TextView) mView.findViewById(R.id.tv_time);
		TextView name = (TextView) mView.findViewById(R.id.tv_name);
		TextView living_status = (TextView) mView
				.findViewById(R.id.tv_living_status);
		String startTime = mList.get(position).getStartTime();
		// The start time needs at least one colon; "23:45:00" shows as "23:45". A null value or a
		// value with no colon throws.
		String[] split = startTime.split(":");
		time.setText(split[0] + ":" + split[1]);
		name.setText(mList.get(position).getName());
		if (position == mPos) {
			living_status.setTextColor(Color.WHITE);
			time.setTextColor(Color.WHITE);
			name.setTextColor(Color.WHITE);
		}
		// "vod", "live" and any other type, including null, choose the three labels. A live row
		// also turns white, so a live row and a highlighted row differ only in their label.
		if ("vod".equals(mList.get(position).getType())) {
			living_status.setText("回放");
		} else if ("live".equals(mList.get(position).getType())) {
			living_status.setText("正在播放");
			living_status.setTextColor(Color.WHITE);
			time.setTextColor(Color.WHITE);
			name.setTextColor(Color.WHITE);
		} else {
			living_status.setText("还未开始");
		}
		return mView;
	}

	public void changItemColor(int pos) {
		this.mPos = pos;
	}
}

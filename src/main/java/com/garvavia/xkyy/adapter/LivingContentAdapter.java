/*
 * Shows a schedule of DateDealBillChild programmes, one row per entry, with the start time, the
 * name and a status label chosen from the entry type. changItemColor records one position to
 * highlight in the tv_select colour, and rows built after that call pick it up. Every getView
 * inflates a new row, so colours set for one row never leak into another.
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

public class LivingContentAdapter extends BaseAdapter {
	private Context mContext;
	private List<DateDealBillChild> mList;
	/**
	 * -1 means no row is highlighted, since positions start at 0.
	 */
	private int mPos = -1;

	public LivingContentAdapter(Context c, List<DateDealBillChild> list) {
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
		// The start time must contain at least one colon, and only its first two fields are shown;
		// for example, "20:30:00" displays "20:30". A null time, or one with no colon, throws.
		String[] split = startTime.split(":");
		time.setText(split[0] + ":" + split[1]);
		name.setText(mList.get(position).getName());
		if (position == mPos) {
			living_status.setTextColor(mContext.getResources().getColor(
					R.color.tv_select));
			time.setTextColor(mContext.getResources().getColor(
					R.color.tv_select));
			name.setTextColor(mContext.getResources().getColor(
					R.color.tv_select));
		}
		// Type "vod", type "live", and any other value including null pick the three labels in
		// turn. "live" then forces white text, which overrides the highlight colour for that row.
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

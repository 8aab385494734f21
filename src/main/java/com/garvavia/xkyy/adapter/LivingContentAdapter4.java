/*
 * Binds schedule entries to rows that show a start time, a name and a status label chosen from the
 * entry's type. getView inflates a fresh row on every call, so no colours carry over from earlier
 * rows. A row's text turns white when its entry is "live" or when its position matches the index
 * last passed to changItemColor.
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

public class LivingContentAdapter4 extends BaseAdapter {
	private List<DateDealBillChild> mList;
	private Context mContext;
	/**
	 * Index of the highlighted row. -1 matches no position, so no row is highlighted until
	 * changItemColor is called.
	 */
	private int mPos=-1;
	public LivingContentAdapter4(Context context,
			List<DateDealBillChild> list) {
		mContext = context;
		mList = list;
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
	public View getView(int position, View convertView, ViewGroup parent) {

		View view=View.inflate(mContext, R.layout.living_content_list_item, null);
		
		TextView time=(TextView) view.findViewById(R.id.tv_time);
		TextView name=(TextView) view.findViewById(R.id.tv_name);
		TextView living_status=(TextView) view.findViewById(R.id.tv_living_status);
		
		// Keeps only hours and minutes, so "19:30:00" shows as "19:30". The start time must
		// contain a colon, or t[1] is out of range.
		String[] t = mList.get(position).getStartTime().split(":");
		time.setText(t[0]+":"+t[1]);
		name.setText(mList.get(position).getName());
		
		if(position == mPos){
			living_status.setTextColor(Color.WHITE);
			time.setTextColor(Color.WHITE);
			name.setTextColor(Color.WHITE);
		}
		
		// Any type other than "vod" or "live" gets the not-yet-started label.
		if("vod".equals(mList.get(position).getType())){
			living_status.setText("回放");
		}else if("live".equals(mList.get(position).getType())){
			living_status.setText("正在播放");
			living_status.setTextColor(Color.WHITE);
			time.setTextColor(Color.WHITE);
			name.setTextColor(Color.WHITE);
		}else{
			living_status.setText("还未开始");
		}
		
		return view;
	}
	/**
	 * Only stores the index. The new colour appears when getView next rebuilds that row.
	 */
	public void changItemColor(int pos){
		mPos=pos;
	}
}

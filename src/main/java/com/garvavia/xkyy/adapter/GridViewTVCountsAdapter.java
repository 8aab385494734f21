/*
 * Builds the episode grid for the player page, with one cell per path labelled by its position.
 * One cell can be highlighted using mPos, which changItemColor sets.
 */
package com.garvavia.xkyy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvavia.xkyy.R;

import java.util.List;

/**
 * 播放页的选集格子：每个地址一格，显示 "N集"，正在播放的一集高亮
 */
public class GridViewTVCountsAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * The paths are used only for the count; their text is never shown.
	 */
	private List<String> mList;
	// 高亮的集数，-1 表示没有
	private int mPos = -1;

	public GridViewTVCountsAdapter(Context c, List<String> paths) {
		this.mContext = c;
		this.mList = paths;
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
		View view = View.inflate(mContext, R.layout.tv_counts_item, null);
		TextView tv = (TextView) view.findViewById(R.id.tv_tv_counts);
		// Labels are 1-based, so position 0 shows "1集" and position 9 shows "10集".
		tv.setText((position + 1) + "集");
		if (position == mPos) {
			// Only the matching cell is recoloured. Each cell is freshly inflated, so the others
			// keep the layout's default colour.
			tv.setTextColor(mContext.getResources().getColor(R.color.tv_select));
		}
		return view;
	}

	/**
	 * 只记下位置，下次 getView（如 notifyDataSetChanged 后）才显示
	 */
	public void changItemColor(int pos) {
		this.mPos = pos;
	}
}

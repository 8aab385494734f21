/*
 * Builds the title list for the news and variety items on the player page, showing each
 * VedioUrlBean's title. The entry at mPos is drawn in the highlight colour.
 */
package com.garvavia.xkyy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvavia.xkyy.R;
import com.garvavia.xkyy.bean.VedioUrlBean;

import java.util.List;

/**
 * 播放页的综艺、新闻条目列表：每条显示标题，正在播放的一条高亮
 */
public class NewsAdapter extends BaseAdapter {
	private Context mContext;
	private List<VedioUrlBean> mList;
	// 高亮的条目，-1 表示没有
	private int mPos = -1;

	// 第三个参数调用处总是 ""，这里不用
	public NewsAdapter(Context c, List<VedioUrlBean> list, String tag) {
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
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call, so a previous highlight never carries over to
		// another position.
		View view = View.inflate(mContext, R.layout.arts_counts_item, null);
		TextView tv = (TextView) view.findViewById(R.id.tv_tv_counts);
		// The position must be within mList; the count comes from the same list.
		tv.setText(mList.get(position).getTitle());
		if (position == mPos) {
			// Only the row whose position equals mPos changes colour. With mPos at -1, no row is
			// highlighted.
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

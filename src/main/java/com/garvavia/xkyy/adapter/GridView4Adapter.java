/*
 * Backs a grid of live channels (ChannelBean), each cell showing a logo fetched from a
 * server-built URL and the channel name, and opens LivingShowActivity for the tapped logo. Cells
 * are reused through the ViewHolder kept in each view's tag.
 */
package com.garvavia.xkyy.adapter;

import com.garvavia.xkyy.application.Configs;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvavia.xkyy.R;
import com.garvavia.xkyy.activity.LivingShowActivity;
import com.garvavia.xkyy.bean.ChannelBean;
import com.garvavia.xkyy.utils.ImageLoaderHomeShow;

import java.util.List;

/**
 * 直播指南适配器
 *
 */
public class GridView4Adapter extends BaseAdapter {
	private List<ChannelBean> mlist;
	private Context mContext;
	private ImageLoaderHomeShow load;

	public GridView4Adapter(Context c, List<ChannelBean> list) {
		load = new ImageLoaderHomeShow(c);
		this.mlist = list;
		this.mContext = c;
	}

	@Override
	public int getCount() {
		return mlist.size();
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
		ViewHolder holder;
		// Only a null convertView triggers inflation and the lookups; otherwise the cached holder
		// supplies both widgets.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.living_item, null);
			holder.tv_logo = (ImageView) convertView
					.findViewById(R.id.iv_living_tvlogo);
			holder.tv_name = (TextView) convertView
					.findViewById(R.id.tv_living_tvname);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (mlist.get(position).getName() != null
				&& !"".equals(mlist.get(position).getName())) {
			holder.tv_name.setText(mlist.get(position).getName());
		} else {
			// A null or empty name shows the fixed placeholder "暂无数据".
			holder.tv_name.setText("暂无数据");
		}
		if (mlist.get(position).getChannelPic() != null
				&& !"".equals(mlist.get(position).getChannelPic())) {
			// The logo URL is Configs.BaseUrl plus the download service path with the picture
			// value appended as is; for example, picture "a.png" gives BaseUrl +
			// "//mobile_app/service/downloadResourceService?type=1&downloadUrl=a.png".
			String url = Configs.BaseUrl+"//mobile_app/service/downloadResourceService?type=1&downloadUrl="
					+ mlist.get(position).getChannelPic();
			load.DisplayImage(url, holder.tv_logo);
		}
		// Rebinding replaces the listener, so the click always reads the cell's current position.
		holder.tv_logo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The bean is passed through putExtra, so ChannelBean must be Serializable or
				// Parcelable for this call to compile.
				Intent intent = new Intent(mContext, LivingShowActivity.class);
				// Passes the whole ChannelBean as the "channelInfo" extra.
				intent.putExtra("channelInfo", mlist.get(position));
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

	public class ViewHolder {
		private ImageView tv_logo;
		private TextView tv_name;
	}
}

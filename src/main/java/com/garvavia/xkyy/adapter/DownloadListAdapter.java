/*
 * Supplies a list view with one row per VedioDownloadInfo entry, showing its picture, type text
 * and name. The list is held by reference, so the row count and contents follow whatever the
 * caller's list holds when the view asks. getView ignores the recycled view and builds a fresh row
 * on every call, so nothing set for one row carries over to another.
 */
package com.garvavia.xkyy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvavia.xkyy.R;
import com.garvavia.xkyy.bean.VedioDownloadInfo;
import com.garvavia.xkyy.utils.ImageLoader_2;

import java.util.List;

public class DownloadListAdapter extends BaseAdapter{
	private Context mContext;
	private List<VedioDownloadInfo> mDownlist;
	private ImageLoader_2 load;
	public DownloadListAdapter(Context mContext,List<VedioDownloadInfo> list){
		load = new ImageLoader_2(mContext);
		this.mContext = mContext;
		this.mDownlist = list;
	}
	@Override
	public int getCount() {
		return mDownlist.size();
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
		View view = View.inflate(mContext, R.layout.down_list_item, null);
		TextView vedio_name = (TextView)view.findViewById(R.id.tv_vedio_name);
		TextView vedio_desc = (TextView)view.findViewById(R.id.tv_vedio_desc);
		ImageView vedio_image =(ImageView) view.findViewById(R.id.im_vedio_image);
		RelativeLayout item_bg = (RelativeLayout) view.findViewById(R.id.rl_down_item_bg);
		// Rows are striped by parity: position 0 gets the "_s" drawable, position 1 the other one,
		// and position 2 the "_s" drawable again.
		if(position%2 == 1){
			item_bg.setBackgroundResource(R.drawable.profil_item_select);
		}else{
			item_bg.setBackgroundResource(R.drawable.profil_item_select_s);
		}
		// A null or empty picture path falls back to the placeholder drawable, set as the image's
		// background; any other path goes to the loader with the image view.
		if(mDownlist.get(position).getNewsPic() != null && !("").equals(mDownlist.get(position).getNewsPic())){
			load.DisplayImage(mDownlist.get(position).getNewsPic(), vedio_image);
		}else{
			vedio_image.setBackgroundResource(R.drawable.replace);
		}
		// Null and empty values give empty text, both here for the type and below for the name.
		if(mDownlist.get(position).getType()!= null&& !("").equals(mDownlist.get(position).getType())){
			vedio_desc.setText(mDownlist.get(position).getType()+"");
		}else{
			vedio_desc.setText("");
		}
		if(mDownlist.get(position).getName() != null && !("").equals(mDownlist.get(position).getName())){
			vedio_name.setText(mDownlist.get(position).getName());
		}else{
			vedio_name.setText("");
		}
		return view;
	}

}

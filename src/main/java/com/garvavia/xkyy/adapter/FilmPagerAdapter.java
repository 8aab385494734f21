/*
 * Backs a grid of HeadScrollBean cells showing a picture, a name and an optional pre-title label,
 * and opens VedioPlayDetialActivity when a picture is tapped. Cells are recycled through the
 * ViewHolder stored as each view's tag. The constructor's type string decides whether the label is
 * filled, and it is the fallback category code sent to the detail screen. Before starting that
 * screen, the click writes a comma-joined record for the item through FileUtils.
 */
package com.garvavia.xkyy.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvavia.xkyy.R;
import com.garvavia.xkyy.activity.VedioPlayDetialActivity;
import com.garvavia.xkyy.bean.HeadScrollBean;
import com.garvavia.xkyy.utils.FileUtils;
import com.garvavia.xkyy.utils.ImageLoader_2;

import java.util.List;

public class FilmPagerAdapter extends BaseAdapter {
	private List<HeadScrollBean> mlist;
	private Context mContext;
	private String type;
	private ImageLoader_2 load;
	public FilmPagerAdapter(Context c,List<HeadScrollBean> l,String s) {
		load = new ImageLoader_2(c);
		this.mContext=c;
		this.mlist=l;
		this.type = s;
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
		// A cell is inflated only when no recycled view is offered; the holder kept in the tag
		// lets reused cells skip the findViewById lookups.
		if(convertView==null){
			holder = new ViewHolder();
			convertView=View.inflate(mContext, R.layout.gridview_three_item, null);
			holder.item_desc = (TextView)convertView.findViewById(R.id.tv_index_item_desc);
			holder.leftImage=(ImageView) convertView.findViewById(R.id.iv_index_adapter1);
			holder.viedo_name = (TextView)convertView.findViewById(R.id.tv_index_item_name);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		if(mlist.get(position).getName() != null && !"".equals(mlist.get(position).getName())){
			holder.viedo_name.setText(mlist.get(position).getName());
		}else{
			// A missing name shows the fixed text "数据错误", so a recycled cell does not keep the
			// previous item's name.
			holder.viedo_name.setText("数据错误");
		}
		if(mlist.get(position).getPreTitle() != null && !"".equals(mlist.get(position).getPreTitle())){
				// When the adapter type is "1", the label is neither filled nor hidden here, so it
				// keeps whatever text and visibility the inflated or recycled cell already had.
				if(!type.equals("1")){
					holder.item_desc.setVisibility(View.VISIBLE);
					holder.item_desc.setText( mlist.get(position).getPreTitle());
					holder.item_desc.setBackgroundResource(R.drawable.profil_item_bg);
				}
		}else{
			holder.item_desc.setVisibility(View.INVISIBLE);
		}
		if(mlist.get(position).getNewsPic() != null && !"".equals(mlist.get(position).getNewsPic())){
			load.DisplayImage(mlist.get(position).getNewsPic(), holder.leftImage);
		}
		// Each bind replaces the listener, so the click on a recycled cell reads the position that
		// the cell now shows.
		holder.leftImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(mContext, VedioPlayDetialActivity.class);
				// getNodeType must be non-null, because equals is called on it.
				String vedio_type = mlist.get(position).getNodeType();
				// Maps the node type name to a code from "1" to "5". A name that matches none
				// keeps the adapter's own type. Only this local copy changes, so the pre-title
				// check on later getView calls still uses the adapter's type.
				String type = FilmPagerAdapter.this.type;
				if(vedio_type.equals("电影")){
					type="1";
				}
				if(vedio_type.equals("电视剧")){
					type="2";
				}
				if(vedio_type.equals("综艺")){
					type="3";
				}
				if(vedio_type.equals("新闻")){
					type="4";
				}
				if(vedio_type.equals("动漫")){
					type="5";
				}
				intent.putExtra("type", type);
				intent.putExtra("id", mlist.get(position).getId());
				intent.putExtra("nodeId", mlist.get(position).getNodeid());
				// The record is type, id, nodeId, first news argument and name joined by commas;
				// for example, type "2", id 15 and node 3 give "2,15,3,<args>,<name>". The file
				// name is the decimal hashCode of the news argument, so items that share that
				// argument write to the same name.
				String cacheFileContent = type+","+mlist.get(position).getId()+","+mlist.get(position).getNodeid()+","+mlist.get(position).getNewsArgs1()+","+mlist.get(position).getName();
				String fileName=mlist.get(position).getNewsArgs1().hashCode()+"";
				FileUtils.saveCacheFilePath(cacheFileContent, fileName);
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}
	public class ViewHolder{
		private ImageView leftImage;
		private TextView viedo_name;
		private TextView item_desc;
	}
}

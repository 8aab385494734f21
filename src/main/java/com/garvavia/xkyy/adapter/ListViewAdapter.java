/*
 * Backs a list of HeadScrollBean rows, each with a picture, a name and a pre-title, and opens
 * VedioPlayDetialActivity with type, id and nodeId when the picture is tapped. The constructor's
 * type is sent unchanged to the detail screen and also decides whether pre-titles show. Rows reuse
 * views through the tagged ViewHolder, and each tap writes a comma-joined cache record through
 * FileUtils before starting the screen.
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
import com.garvavia.xkyy.utils.ImageLoaderHomeShow;

import java.util.List;

/**
 * 
 * ListView适配器
 *
 */
public class ListViewAdapter extends BaseAdapter {
	private Context context;
	private List<HeadScrollBean> mlist;
	private String type;
	private ImageLoaderHomeShow load;
	public ListViewAdapter(Context context,List<HeadScrollBean> list,String type) {
		load = new ImageLoaderHomeShow(context);
		this.type=type;
		this.context = context;
		this.mlist = list;
	}
	@Override
	public int getCount() {
		return mlist.size();
	}

	@Override
	public Object getItem(int position) {

		// Unlike getItemId, which returns the position, this returns the bean itself.
		return mlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder view_holder;
		if(convertView == null){
			view_holder=new ViewHolder();
			convertView=View.inflate(context, R.layout.index_list_item, null);
			view_holder.item_desc = (TextView)convertView.findViewById(R.id.tv_index_item_desc);
			view_holder.leftImage=(ImageView) convertView.findViewById(R.id.iv_index_adapter1);
			view_holder.viedo_name = (TextView)convertView.findViewById(R.id.tv_index_item_name);
			convertView.setTag(view_holder);
		}else{
			view_holder = (ViewHolder) convertView.getTag();    
		}
		if(mlist.get(position).getName() != null && !"".equals(mlist.get(position).getName())){
			view_holder.viedo_name.setText(mlist.get(position).getName());
		}else{
			view_holder.viedo_name.setText("数据错误");
		}
		// The check is made on the news picture, but the URL passed to the loader is the first
		// news argument.
		if(mlist.get(position).getNewsPic() != null && !"".equals(mlist.get(position).getNewsPic())){
			String url = mlist.get(position).getNewsArgs1();
			load.DisplayImage(url, view_holder.leftImage);
		}
		if(mlist.get(position).getPreTitle() != null && !"".equals(mlist.get(position).getPreTitle())){
				// Type "1" hides the label; any other type, including null, fills it with the
				// pre-title.
				if(!"1".equals(type)){
					view_holder.item_desc.setText(mlist.get(position).getPreTitle());
				}else{
					view_holder.item_desc.setVisibility(View.INVISIBLE);
				}
		}else{
			// Without a pre-title the label is only cleared, and its visibility is left unchanged.
			view_holder.item_desc.setText("");
		}
		view_holder.leftImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, VedioPlayDetialActivity.class);
				intent.putExtra("type", type);
				intent.putExtra("id", mlist.get(position).getId());
				intent.putExtra("nodeId", mlist.get(position).getNodeid());
				// The record is type, id, nodeId, news argument and name joined by commas. The
				// file name is the decimal hashCode of the news argument, which must be non-null
				// at this point.
				String cacheFileContent = type+","+mlist.get(position).getId()+","+mlist.get(position).getNodeid()+","+mlist.get(position).getNewsArgs1()+","+mlist.get(position).getName();
				String fileName=mlist.get(position).getNewsArgs1().hashCode()+"";
				FileUtils.saveCacheFilePath(cacheFileContent, fileName);
				context.startActivity(intent);
			}
		});
		return convertView;
	}
    public class ViewHolder { 
		private ImageView leftImage; 
		private TextView viedo_name;
		private TextView item_desc;
    } 
}

/*
 * Shows search results as list rows with a thumbnail, a name and a node type, and opens the detail
 * activity when a row is tapped. Row views are recycled through a ViewHolder stored in the view's
 * tag. Each bind therefore resets the background, texts, image and click listener, so nothing is
 * left over from the row's previous item. A tap turns the item's node type into a numeric type
 * code and passes it with the item's id and node id.
 */
package com.garvavia.xkyy.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvavia.xkyy.R;
import com.garvavia.xkyy.activity.VedioPlayDetialActivity;
import com.garvavia.xkyy.bean.SearchBean;
import com.garvavia.xkyy.utils.ImageLoader_2;

import java.util.List;

public class SearchHistoryAdapter extends BaseAdapter {
	private Context mContext;
	private List<SearchBean> mSearchList;
	private String type;
	private ImageLoader_2 load;
	
	public SearchHistoryAdapter(Context context,List<SearchBean> list){
		this.load = new ImageLoader_2(context);
		mContext = context;
		mSearchList = list;
	}
	@Override
	public int getCount() {
		return mSearchList.size();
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
		ViewHolder viewHolder;
		// A row is inflated only when there is no view to reuse. The holder's findViewById lookups
		// then run once per row view.
		if(convertView == null){
			viewHolder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.search_history_item, null);
			viewHolder.bg = (LinearLayout) convertView.findViewById(R.id.ll_search_history);
			viewHolder.history_pic = (ImageView) convertView.findViewById(R.id.iv_vedio_pic);
			viewHolder.vedio_name = (TextView) convertView.findViewById(R.id.tv_vedio_name);
			viewHolder.vedio_desc = (TextView) convertView.findViewById(R.id.tv_vedio_desc);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// Odd positions get the striped drawable and even ones are set back to transparent, so
		// position 3 is striped and 4 is plain. The reset matters because a recycled view may
		// still carry the stripe.
		if(position%2 == 1){
			viewHolder.bg.setBackgroundResource(R.drawable.profil_item_bg);
		}else{
			viewHolder.bg.setBackgroundResource(android.R.color.transparent);
		}
		// A null or empty name is shown as empty text so a reused row never keeps the previous
		// item's name.
		if(mSearchList.get(position).getName() != null && !"".equals(mSearchList.get(position).getName())){
			viewHolder.vedio_name.setText(mSearchList.get(position).getName());
		}else{
			viewHolder.vedio_name.setText("");
		}
		viewHolder.vedio_desc.setText(mSearchList.get(position).getNodeType());
		
		// The thumbnail URL goes to ImageLoader_2 as stored, and the loader decides what a null or
		// empty URL shows.
		if(mSearchList.get(position).getNewsArgs1() != null && !"".equals(mSearchList.get(position).getNewsArgs1())){

			load.DisplayImage(mSearchList.get(position).getNewsArgs1(), viewHolder.history_pic);
		}else{
			load.DisplayImage(mSearchList.get(position).getNewsArgs1(), viewHolder.history_pic);
		}
		// A new listener is set on every bind so the position it captures belongs to the item now
		// shown.
		viewHolder.bg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new   Intent(mContext,VedioPlayDetialActivity.class);
				 
				
				SearchBean nodeType = mSearchList.get(position);
				
				 String nt = nodeType.getNodeType();
				// map the node type to the detail page's content type
				String type;
				// The labels are compared exactly. An unknown label falls through to code "5", and
				// a null node type throws here.
				if(mSearchList.get(position).getNodeType().equals("电影")){
						type = "1";
				}else if(mSearchList.get(position).getNodeType().equals("电视剧")){
					type = "2";
				}else if(mSearchList.get(position).getNodeType().equals("综艺")){
					type = "3";
				}else if(mSearchList.get(position).getNodeType().equals("新闻")){
					type = "4";
				}else{
					type = "5";
				}
				
				intent.putExtra("type", type);
				intent.putExtra("id",mSearchList.get(position).getId());
				intent.putExtra("nodeId",mSearchList.get(position).getNodeid());
				mContext.startActivity(intent);
			}
		});
		
		
		
		
		return convertView;
	}
	
	

	
	public class ViewHolder{
		private LinearLayout bg;
		private ImageView history_pic;
		private TextView vedio_name;
		private TextView vedio_desc;
	}
}

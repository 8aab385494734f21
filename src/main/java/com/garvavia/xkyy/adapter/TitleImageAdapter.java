/*
 * Supplies banner images for a ViewPager that appears endless: each page index is reduced modulo
 * the list size to pick an item. Tapping a page saves a comma-joined cache record for that item
 * and opens the detail activity with type "1".
 */
package com.garvavia.xkyy.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garvavia.xkyy.activity.VedioPlayDetialActivity;
import com.garvavia.xkyy.bean.HeadScrollBean;
import com.garvavia.xkyy.utils.FileUtils;
import com.garvavia.xkyy.utils.ImageLoader_2;

import java.util.List;

public class TitleImageAdapter extends PagerAdapter {
	private Context mContext;
	private List<HeadScrollBean> titltList;
	private ImageLoader_2 loader;
	/**
	 * Cached list length used for the modulo. It is refreshed only in the constructor and setList,
	 * so the list should be replaced through setList.
	 */
	private int size;
	private String bean;
	public TitleImageAdapter(List<HeadScrollBean> list, Context mContext) {
		this.titltList = list;
		this.mContext = mContext;
		loader = new ImageLoader_2(mContext);
		size = list.size();
		
	}
	
	public void setList(List<HeadScrollBean> listNews){
		// A null list is ignored and the current one is kept.
		if(listNews != null){
			this.titltList = listNews;
			size = listNews.size();
			notifyDataSetChanged();
		}
	}
	
	// effectively endless paging; items wrap around via position % size
	@Override
	public int getCount() {
		return 10000;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
		
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		ImageView img = null;
		// With an empty list no page is built and null is returned.
		if(size > 0){
			img = new ImageView(mContext);
			img.setScaleType(ImageView.ScaleType.FIT_XY);
			// Page 7 with size 3 shows item 1, since 7 % 3 = 1.
			loader.DisplayImage(titltList.get(position%size).getNewsArgs1(), img);
			container.addView(img);
			img.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					Intent intent = new Intent(mContext,VedioPlayDetialActivity.class);
					intent.putExtra("type","1"); 
					intent.putExtra("id", titltList.get(position%size).getId());
					intent.putExtra("nodeId", titltList.get(position%size).getNodeid());
					
					// The record joins "1", id, node id, image URL and name with commas, and it is
					// keyed by the image URL's hashCode as text.
					FileUtils.saveCacheFilePath("1,"+titltList.get(position%size).getId()+","+titltList.get(position%size).getNodeid()+","+titltList.get(position%size).getNewsArgs1()+","+titltList.get(position%size).getName(), titltList.get(position%size).getNewsArgs1().hashCode()+"");
						mContext.startActivity(intent);
				}
			});
		}

		return img;
	}
}

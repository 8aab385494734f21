/*
 * Shows the catalogue of the "动漫" node in a pull-to-refresh grid, filtered by an area tab bar. The
 * unfiltered list is fetched fifteen items a page through AccessFactory on a background task.
 * Picking an area tab slides a marker under it and, when the slide ends, runs a filtered search
 * instead. Results come back through setOnFilmInterface and setOnSearchInfoInterface, which post
 * numbered messages to mHandler; the handler appends to, rebuilds or empties contentBean, the list
 * that both the grid and the click handler read. isSearchFlag decides whether pulling the footer
 * or header pages the unfiltered list or does nothing.
 */
package com.garvavia.xkyy.fragment;

import com.garvavia.xkyy.application.Configs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garvavia.xkyy.R;
import com.garvavia.xkyy.activity.VedioPlayDetialActivity;
import com.garvavia.xkyy.adapter.FilmPagerAdapter;
import com.garvavia.xkyy.base.BaseFragment;
import com.garvavia.xkyy.bean.HeadScrollBean;
import com.garvavia.xkyy.bean.SearchBean;
import com.garvavia.xkyy.constants.XKYYConstants;
import com.garvavia.xkyy.factory.AccessFactory;
import com.garvavia.xkyy.inter.OnFilmInterface;
import com.garvavia.xkyy.inter.OnSearchInfoInterface;
import com.garvavia.xkyy.utils.BitmapUtils;
import com.garvavia.xkyy.utils.ConvertBeanUtils;
import com.garvavia.xkyy.widget.PullToRefreshView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class CartonFragment extends BaseFragment implements PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener, OnFilmInterface, OnSearchInfoInterface{

	private LinearLayout search_type2;
	private String columnName2;
	
	private ImageView animImage2;				// 滑块图片
	private LinearLayout columnTitleLayout2;	// 列表布局
	
	/**
	 * Index of the selected area tab; lastTabIndex2 holds the previous one while the slide
	 * animation runs, and both index children of columnTitleLayout2.
	 */
	private int currTabIndex2;					// 当前选中
	private int lastTabIndex2;
	
	/**
	 * Area tab labels in display order; a tab's tag is its index here, and the label at that index
	 * is sent as the area filter.
	 */
	private ArrayList<String> array2 = new ArrayList<String>();	
	private Context mContext;
	private View view;
	private LinearLayout filmBg;
	private GridView main_content;
	private TextView no_date_tip;
	private RelativeLayout loading;
	/**
	 * Items the grid shows; unfiltered pages are appended here one after another, and item clicks
	 * read it by grid position.
	 */
	private List<HeadScrollBean> contentBean = new ArrayList<HeadScrollBean>();
	private List<SearchBean> searchBean = new ArrayList<SearchBean>();
	private FilmPagerAdapter mAdapter;

	private HorizontalScrollView columnScrollView2;
	/**
	 * 页面集合布局
	 */
	private PullToRefreshView mPullToRefreshView;
	
	/**
	 * Page number of the unfiltered list, starting at 1; reset to 1 whenever contentBean is
	 * cleared so the pages line up again.
	 */
	private int currentPage;
	private AccessFactory mFactory;
	
	/**
	 * Messages: 0 appends a page of the unfiltered list, 1 reports a failed fetch, 2 rebuilds the
	 * grid from search results, 3 reports a failed search, 4 shows a list that has already
	 * replaced contentBean. Each rebuild makes a new FilmPagerAdapter, passing "5" for appended
	 * pages and "1" in the other cases.
	 */
	private Handler mHandler = new Handler(){
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// 表格读的就是 contentBean，所以新的一页在主线程里接上
				contentBean.addAll((List<HeadScrollBean>) msg.obj);
				loading.setVisibility(View.GONE);
				
				// The check is on the whole list, so an empty later page still leaves earlier
				// pages on screen.
				if(contentBean.size() == 0){
					mPullToRefreshView.setVisibility(View.GONE);
					no_date_tip.setVisibility(View.VISIBLE);
					return;
				}
				mPullToRefreshView.setVisibility(View.VISIBLE);
				no_date_tip.setVisibility(View.GONE);
				mAdapter = new FilmPagerAdapter(mContext, contentBean,"5");
				main_content.setAdapter(mAdapter);
				break;
			case 1:
				loading.setVisibility(View.GONE);
				Toast.makeText(mContext, "数据获取失败，请检查网络", Toast.LENGTH_SHORT).show();
				break;
			case 2:
				// Search results replace the grid content instead of being appended; each
				// SearchBean is converted to the HeadScrollBean the adapter takes.
				contentBean.clear();
				for(int i = 0; i < searchBean.size(); i++){
					contentBean.add(ConvertBeanUtils.Search2Head(searchBean.get(i)));
				}
				if(contentBean.size() == 0){
					mPullToRefreshView.setVisibility(View.GONE);
					no_date_tip.setVisibility(View.VISIBLE);
					return;
				}
				mPullToRefreshView.setVisibility(View.VISIBLE);
				no_date_tip.setVisibility(View.GONE);
				mAdapter = new FilmPagerAdapter(mContext, contentBean,"1");
				main_content.setAdapter(mAdapter);
				break;
			case 3:
				Toast.makeText(mContext, "搜索失败", Toast.LENGTH_SHORT).show();
				break;
			case 4:
				if(contentBean.size() == 0){
					mPullToRefreshView.setVisibility(View.GONE);
					no_date_tip.setVisibility(View.VISIBLE);
					return;
				}
				mPullToRefreshView.setVisibility(View.VISIBLE);
				no_date_tip.setVisibility(View.GONE);
				mAdapter = new FilmPagerAdapter(mContext, contentBean,"1");
				main_content.setAdapter(mAdapter);
				break;
			default:
				break;
			}
		};
	};
	/**
	 * Only flips the slider icon between up and down; nothing else reads it.
	 */
	private boolean pull_status = true;
	private ImageView silder;
	/**
	 * Set to true by getSearchDate for each filter given as "全部". When all three are set, the next
	 * unfiltered result replaces contentBean through message 4 rather than being appended.
	 */
	private boolean vedioType = false;
	private boolean vedioArea = false;
	private boolean vedioTime = false;
	/**
	 * True while a filtered search is shown; both pull-refresh callbacks then only end the
	 * refresh, so the search results stay.
	 */
	private boolean isSearchFlag = false;

	public CartonFragment(){};
	public CartonFragment(Context mContext) {
		this.mContext = mContext;
	}
	@Override
	public View initView() {
		if (mContext == null) mContext = getActivity(); // 系统重建时用无参构造，取所在的 activity
		view = View.inflate(mContext, R.layout.carton_fragment, null);
		// This fragment is both the film and the search callback, so list pages arrive in
		// setOnFilmInterface and search results in setOnSearchInfoInterface.
		mFactory = new AccessFactory(mContext, this, this);
		
		findView();
		
		currentPage = 1;
		getNetDate(currentPage);
		
		return view;
	}
	
	/**
	 * Type, area and time are sent empty, which makes this the unfiltered request. The single URL
	 * parameter makes GetDateAsyncTask take the film branch. For page 2 the query ends with
	 * curPage=2&pageSize=15.
	 */
	private void getNetDate(int curPage) {
		String s = null;
		try {
			s = Configs.BaseUrl+"/mobile_app/service/sitenodeNewsservice?functionName=getNodeSearched"
					+"&node="+ URLEncoder.encode("动漫", "UTF-8")
					+"&type="
					+"&area="
					+"&time="
					+"&curPage="+curPage
					+"&pageSize=15";
			new GetDateAsyncTask().execute(s);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	@SuppressLint("NewApi")
	private void findView() {
	    filmBg = (LinearLayout) view.findViewById(R.id.ll_film_bg);
	    
	    search_type2 = (LinearLayout) view.findViewById(R.id.ll_search_type2);
	    silder = (ImageView) view.findViewById(R.id.iv_slider_btn);
	    loading = (RelativeLayout) view.findViewById(R.id.rl_pb);
	    loading.setBackground(BitmapUtils.readBitMap2Drawable(mContext, R.drawable.background));
	    
	    main_content = (GridView) view.findViewById(R.id.gv_content);
	    mPullToRefreshView = (PullToRefreshView) view.findViewById(R.id.main_pull_refresh_view);
	    
	    no_date_tip = (TextView) view.findViewById(R.id.tv_tip);
	}

	@Override
	@SuppressLint("NewApi")
	public void initData() {
		// 设置背景
		filmBg.setBackground(BitmapUtils.readBitMap2Drawable(mContext, R.drawable.background));
		// 设置滑块按钮点击事件
		silder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(pull_status){
					silder.setBackgroundResource(R.drawable.up_tag);
					pull_status = false;
				}else{
					silder.setBackgroundResource(R.drawable.down_tag);
					pull_status = true;
				}
			}
		});
		// 获取屏幕尺寸
		DisplayMetrics dm = new DisplayMetrics();
		// Screen width and density go into static fields of XKYYConstants, so other code reading
		// those fields sees this device's values.
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		XKYYConstants.screenWidth = dm.widthPixels;
		XKYYConstants.density = dm.density;
		getActivity().getLayoutInflater();
		// 设置地区选择布局
		animImage2 = (ImageView) view.findViewById(R.id.column_slide_bar2);
		columnScrollView2 = (HorizontalScrollView) view.findViewById(R.id.column_scrollview2);
		columnTitleLayout2 = (LinearLayout) view.findViewById(R.id.column_title_layout2);
		// The tab bar is filled only after its three views are bound, since initTab clears and
		// refills columnTitleLayout2 and styles animImage2.
		updateResource();
		// 设置下方gridview的内容
		AddMainContent();
		main_content.setOnItemClickListener(gridViewItemListener);
	}
	private void AddMainContent(){
		// 设置上拉刷新，加载更多，下拉刷新
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
	}
	// 添加地区
	private void updateResource(){
		array2.clear();
		String[] contentStr2 = new String[]{"全部","大陆","港台","欧美","日本","其他"};
		for (int j = 0; j < contentStr2.length; j++) {
			String columnName = contentStr2[j];
			array2.add(columnName);
		}
		initTab();	
	}
	// 设置地区选择条的内容
	@SuppressLint("NewApi")
	private void initTab() {
		// Clearing first lets a later call rebuild the bar without duplicate tabs; the first tab
		// starts selected and highlighted.
		columnTitleLayout2.removeAllViews();
		currTabIndex2 = 0;
		animImage2.setBackgroundResource(R.drawable.silder_btn);
		for (int i2 = 0; i2 < array2.size(); i2++) {
			columnName2 = array2.get(i2);
			TextView ColumnTextView = new TextView(mContext);
			ColumnTextView.setText(columnName2);
			// The tag carries the tab's index, which the click listener reads back to find the
			// tab's position and label.
			ColumnTextView.setTag(i2);
			ColumnTextView.setPadding(20, 8, 20, 4);
			ColumnTextView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					int tabIndex = (Integer) v.getTag();
					lastTabIndex2 = currTabIndex2;
					currTabIndex2 = tabIndex;
					// Clicking the tab that is already selected does nothing; the animation, and
					// with it the search, only runs on a change.
					if ((lastTabIndex2 != currTabIndex2) && (currTabIndex2 != array2.size())){
						showAnimation(2);
					}
				}
			});
			ColumnTextView.setTextAppearance(mContext, R.style.column_tx_style);
			if (i2 == 0){
				ColumnTextView.setTextColor(mContext.getResources().getColor(R.drawable.silder_text_color));
			}
			LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			columnTitleLayout2.addView(ColumnTextView, params2);
		}
	}
	private void getSearchDate(String type, String area, String time) {
		vedioType = false;
		vedioArea = false;
		vedioTime = false;
		isSearchFlag = true;
		System.out.println(type+"========"+area+"==============" +time);
			// The label "全部" means no filter: it is sent as an empty value and its flag is set.
			if("全部".equals(type)){
				vedioType = true;
				type = "";
			}
			if("全部".equals(area)){
				vedioArea = true;
				area = "";
			}
			if("全部".equals(time)){
				vedioTime = true;
				time = "";
			}
			
			System.out.println(type+"========"+area+"==============" +time);
			// With every filter empty, the view falls back to the unfiltered list from page 1.
			// Tabs call this with empty type and time, so choosing the first tab lands here.
			if("".equals(type)&&"".equals(area)&&"".equals(time)){
				isSearchFlag = false;
				// 只有一行筛选，第一页会接在列表后面：先清掉筛选结果，从第一页往后翻
				contentBean.clear();
				currentPage = 1;
				getNetDate(currentPage);
				return;
			}
			
			try {
				// The type always gets "片" appended before encoding, even when it is empty. For
				// the second tab, type is sent as "片", area as "大陆" and time as empty.
				String s = Configs.BaseUrl+"//mobile_app/service/sitenodeNewsservice?functionName=getNodeSearched"
						+"&type="+URLEncoder.encode(type+"片", "utf-8")
						+"&area="+URLEncoder.encode(area, "utf-8")
						+"&time="+URLEncoder.encode(time, "utf-8")
						+"&node="+URLEncoder.encode("动漫", "utf-8");
				// The "search" marker as the first parameter sends the task to getSearchFilmDate,
				// with the URL second.
				new GetDateAsyncTask().execute("search", s);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		
	}
	// 设置地区选择条的偏移动画
	private void showAnimation(int flag){
		switch (flag) {
		case 2:
			if (lastTabIndex2 != currTabIndex2) {
				((TextView) columnTitleLayout2.getChildAt(lastTabIndex2)).setTextColor(mContext.getResources().getColor(R.drawable.white));
				
				// The offset assumes all tabs are as wide as the one being left. With a width of
				// 120 pixels, moving from tab 0 to tab 3 slides from 0 to 360.
				int widgetItemWidth2 = ((TextView) columnTitleLayout2.getChildAt(lastTabIndex2)).getWidth();
		        final int fromX = lastTabIndex2 * (widgetItemWidth2);
		        final int toX = currTabIndex2 * widgetItemWidth2;         
		        TranslateAnimation animation2 = new TranslateAnimation(fromX, toX, 0.0F, 0.0F);
		        animation2.setDuration(500L);
		        // Keeps the marker at its end position after the animation, since the view itself
		        // never moves.
		        animation2.setFillAfter(true);
		        animation2.setAnimationListener(new Animation.AnimationListener() {
					public void onAnimationStart(Animation animation) {
						((TextView) columnTitleLayout2.getChildAt(lastTabIndex2)).setTextColor(mContext.getResources().getColor(R.drawable.gray2));
					}
					public void onAnimationRepeat(Animation animation) {}	
					// The search starts only when the slide ends, using the label of the newly
					// selected tab as the area.
					public void onAnimationEnd(Animation animation) {
						((TextView) columnTitleLayout2.getChildAt(currTabIndex2)).setTextColor(mContext.getResources().getColor(R.drawable.silder_text_color));
						lastTabIndex2 = currTabIndex2;	
						getSearchDate("",array2.get(lastTabIndex2),"");
					}
				});
		        animImage2.startAnimation(animation2);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void initLogic() {
		
	}
	
	private AdapterView.OnItemClickListener gridViewItemListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Intent intent = new Intent(mContext, VedioPlayDetialActivity.class);
			intent.putExtra("type", "5");
			// position indexes contentBean directly; each adapter is created with contentBean, so
			// the grid position matches the list.
			intent.putExtra("id", contentBean.get(position).getId());
			intent.putExtra("nodeId", contentBean.get(position).getNodeid());
			startActivity(intent);
		}
	};
	
	private class GetDateAsyncTask extends AsyncTask<String, Void , Void>{
		@Override
		protected Void doInBackground(String... params) {
			// A first parameter of "search" selects the search call; anything else is taken as the
			// film list URL itself.
			if(params[0].equals("search")){
				mFactory.getSearchFilmDate(params[1]);
			}else{
				mFactory.getFilmDate(params[0]);
			}
			return null;
		}
	}


	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// The work runs after a one-second delay, posted on the refresh view.
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				if(isSearchFlag){
					mPullToRefreshView.onFooterRefreshComplete();
					return;
				}
				// The next page is appended by message 0 when it arrives; the notify here only
				// redraws what the adapter already has.
				currentPage++;
				getNetDate(currentPage);
				if(mAdapter != null){
					mAdapter.notifyDataSetChanged();
				}
				// 停止刷新
				mPullToRefreshView.onFooterRefreshComplete();
			}
		}, 1000);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				if(isSearchFlag){
					mPullToRefreshView.onHeaderRefreshComplete();
					return;
				}
				// Clearing before asking for page 1 makes the arriving page the only content,
				// since message 0 appends.
				contentBean.clear();
				currentPage = 1;
				getNetDate(currentPage);
				mPullToRefreshView.onHeaderRefreshComplete();
			}
		}, 1000);
	}

	@Override
	public void setOnFilmInterface(final List<HeadScrollBean> bean,int code) {
		if(code == XKYYConstants.GetDate_success){
			if(vedioType &&vedioArea && vedioTime){
				vedioType = false;
				vedioArea = false;
				vedioTime = false;
				// This path replaces contentBean with the new list instead of appending, and
				// message 4 then shows it.
				contentBean = bean;
				mHandler.sendEmptyMessage(4);
				return;
			}
			// The page travels in the message, so the append happens in the handler rather than in
			// this callback.
			mHandler.obtainMessage(0, bean).sendToTarget();
		}else{
			mHandler.sendEmptyMessage(1);
		}
	}

	@Override
	public void setOnSearchInfoInterface(final List<SearchBean> searchBean,int code) {
		// Any code other than success shows the failure and keeps the current grid.
		if(code == XKYYConstants.GetDate_success){
			// Kept in a field because message 2 reads searchBean when it runs.
			this.searchBean = searchBean;
			mHandler.sendEmptyMessage(2);
		}else{
			mHandler.sendEmptyMessage(3);
		}
	}
}

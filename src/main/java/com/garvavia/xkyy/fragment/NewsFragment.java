/*
 * Shows a paged grid of news items loaded from the server, with a row of filter tabs that switch
 * between the plain paged list and a server-side search. initView requests page 1 through
 * GetDateAsyncTask, which hands the URL to AccessFactory; results come back through
 * setOnFilmInterface or setOnSearchInfoInterface, which post to mHandler, and mHandler fills
 * contentBean and rebuilds the grid's adapter. contentBean is shared by the handler, the refresh
 * listeners and the grid click listener. isSearchFlag decides whether pull-to-refresh pages the
 * list or only closes. initView must run before initData, because initData uses the views bound in
 * findView.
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

/*
 * 新闻界面
 */
public class NewsFragment extends BaseFragment implements OnFilmInterface,
	   OnSearchInfoInterface,PullToRefreshView.OnFooterRefreshListener,PullToRefreshView.OnHeaderRefreshListener{

	/**
	 * Set by the constructor, or taken from the host activity in initView when the no-argument
	 * constructor was used.
	 */
	private Context mContext;
	private GridView main_content;//内容容器
	private LinearLayout filmBg;//背景
	private LinearLayout search_type1;//搜索类别container
	private HorizontalScrollView columnScrollView1;//标签scrollview
	private HorizontalScrollView columnScrollView2;//标签scrollview
	private LinearLayout columnTitleLayout1;//标签容器
	private LinearLayout columnTitleLayout2;//标签容器
	private ImageView animImage1;//滑动动画
	private AccessFactory mFactory;
	private FilmPagerAdapter mAdapter;
	private ImageView silder;//滑动下拉按钮
	private RelativeLayout loading;//进读条界面
	private PullToRefreshView mPullToRefreshView;
	private TextView no_date_tip;//提示作用
	/**
	 * One-based page of the latest list request; footer refresh adds one, and header refresh and
	 * the "全部" tab reset it to 1.
	 */
	private int currentPage;
	private View view;
	private String columnName,extraName;
	/**
	 * Backing list of the grid, so a grid position indexes it directly. Paged loads append to it;
	 * search results and full-list results replace it.
	 */
	private List<HeadScrollBean> contentBean = new ArrayList<HeadScrollBean>();
	/**
	 * Latest search result; it is converted into contentBean when message 2 is handled.
	 */
	private List<SearchBean> searchBean = new ArrayList<SearchBean>();
	/**
	 * Child indices in columnTitleLayout1. A tab click copies current into last before recording
	 * the new tab, so the animation knows both ends.
	 */
	private int lastTabIndex1, currTabIndex1;//标签索引
	private ArrayList<String> array1 = new ArrayList<String>();//数据源
	private ArrayList<String> array2 = new ArrayList<String>();//数据源
	/**
	 * Only flips the slider button's icon; nothing else reads it.
	 */
	private boolean pull_status = true;//控制滑动按钮的上下状态
	/**
	 * Set by getSearchDate for each filter equal to "全部". Tab clicks always pass empty area and
	 * time, so only vedioType can become true that way.
	 */
	private boolean vedioType = false,vedioArea = false,vedioTime = false;
	/**
	 * True while a filtered search result is on screen; it keeps paging and header refresh from
	 * reloading the list.
	 */
	private boolean isSearchFlag = false;
	public NewsFragment(){}
	public NewsFragment(Context mContext){
		this.mContext = mContext;
	}
	@Override
	public View initView() {
		if (mContext == null) mContext = getActivity(); // 系统重建时用无参构造，取所在的 activity
		view = View.inflate(mContext, R.layout.film_fragment, null);
		// The fragment is passed as both the film and the search callback, so both kinds of
		// request report back to this object.
		mFactory = new AccessFactory(mContext,this,this);
		findView();
		currentPage = 1;
		// Results arrive later through setOnFilmInterface, not as a return value.
		getNetDate(currentPage);
		return view;
	}
	//获取网络数据
	private void getNetDate(int curPage){
		try {
			// Plain list request for the news node, with the node name encoded as UTF-8 and empty
			// type, area and time filters; the page size is fixed at 15.
			String url = Configs.BaseUrl+"/mobile_app/service/sitenodeNewsservice?" +
					"functionName=getNodeSearched&"+"node="+URLEncoder.encode("新闻","UTF-8")+"&type=&area=&time="+"&curPage="+curPage+"&pageSize=15";
			// A single argument marks a plain list request for GetDateAsyncTask.
			new GetDateAsyncTask().execute(url);
		} catch (UnsupportedEncodingException e) {
			// Every Java platform must support UTF-8, so this branch is not expected to run.
			e.printStackTrace();
		}
	}
	
	@SuppressLint("NewApi")
	private void findView() {
		filmBg = (LinearLayout) view.findViewById(R.id.ll_film_bg);
		search_type1 = (LinearLayout) view.findViewById(R.id.ll_search_type1);
		silder = (ImageView) view.findViewById(R.id.iv_slider_btn);
		loading = (RelativeLayout) view.findViewById(R.id.rl_pb);
		loading.setBackground(BitmapUtils.readBitMap2Drawable(mContext, R.drawable.background));
		main_content = (GridView) view.findViewById(R.id.gv_content);
		mPullToRefreshView = (PullToRefreshView) view.findViewById(R.id.main_pull_refresh_view);
		no_date_tip = (TextView) view.findViewById(R.id.tv_tip);
	}

	@SuppressLint("NewApi")
	@Override
	public void initData() {
		filmBg.setBackground(BitmapUtils.readBitMap2Drawable(mContext, R.drawable.background));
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
		//获取屏幕分辨率 
		DisplayMetrics dm = new DisplayMetrics(); 
		// Screen width in pixels and density are stored in shared constants for other code to
		// read.
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm); 
		XKYYConstants.screenWidth = dm.widthPixels;
		XKYYConstants.density = dm.density;
	
		getActivity().getLayoutInflater();
	
		animImage1 = (ImageView) view.findViewById(R.id.column_slide_bar1);
		columnScrollView1 = (HorizontalScrollView) view.findViewById(R.id.column_scrollview1);
		columnTitleLayout1 = (LinearLayout) view.findViewById(R.id.column_title_layout1);
		// Must come after animImage1 and columnTitleLayout1 are bound above, because initTab uses
		// both.
		updateResource();
		AddMainContent();
		main_content.setOnItemClickListener(gridViewItemListener);//内容的item监听
	}
	
	private AdapterView.OnItemClickListener gridViewItemListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Opens the detail screen with type "4" plus the item's id and node id; position is
			// used directly as an index into contentBean, which the adapter shares.
			Intent intent = new Intent(mContext,VedioPlayDetialActivity.class);
			intent.putExtra("type", "4");
			intent.putExtra("id", contentBean.get(position).getId());
			intent.putExtra("nodeId", contentBean.get(position).getNodeid());
			startActivity(intent);
		}
	};
	//设置上拉、下拉刷新监听
	private void AddMainContent() {
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
	}
	//添加数据源
	private void updateResource() {	
		array1.clear();
		// array2 is cleared but never filled here; only array1 drives the tabs.
		array2.clear();
		String[] resource1 = getResources().getStringArray(R.array.all_choice_news1);
		for(int j=0;j<resource1.length;j++){
			String name = resource1[j];
			array1.add(name);
		}
		initTab();
	}
	
	@SuppressLint("NewApi")
	private void initTab() {
		// Rebuilds the tab row from scratch and makes tab 0 current, so calling this again resets
		// the selection.
		columnTitleLayout1.removeAllViews();
		currTabIndex1 = 0;
		animImage1.setBackgroundResource(R.drawable.silder_btn);//设置动画当前标签背景
		for(int i=0;i<array1.size();i++){
			columnName = array1.get(i);
			TextView ColumnTextView = new TextView(mContext);
			ColumnTextView.setText(columnName);
			// The tag holds the tab's index, which the click listener reads back to know which tab
			// was tapped.
			ColumnTextView.setTag(i);//标签位置
			ColumnTextView.setPadding(20, 8, 20, 4);//设置间隔
			ColumnTextView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int tabIndex = (Integer)v.getTag();//获得索引
					lastTabIndex1 = currTabIndex1;
					currTabIndex1 = tabIndex;
					// A tap on the tab that is already current does nothing. Any other tap moves
					// the slide bar, and the data is reloaded when that move ends.
					if ((lastTabIndex1 != currTabIndex1) && (currTabIndex1 != array1.size())) {
						showAnimation(1);//更改动画标签
		            }
				}
			});
			ColumnTextView.setTextAppearance(mContext, R.style.column_tx_style);
			//初始化为第一个
			if(i == 0){
				// Only the first tab starts highlighted, which matches currTabIndex1 = 0.
				ColumnTextView.setTextColor(mContext.getResources().getColor(R.drawable.silder_text_color));
			}
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			columnTitleLayout1.addView(ColumnTextView, params);//添加标签
		}
	}
	
	/*
	 * 1. 通过服务获取数据
	 * */
	private void getSearchDate(String type, String area, String time) {
		// The flags are reset on every call so that an earlier "全部" choice does not carry into
		// this one.
		vedioType = false;
		vedioArea = false;
		vedioTime = false;
		isSearchFlag = true;
		System.out.println(type+"========"+area+"=============="+time);
		//判断是否选中不限制  属于为空  不属于原封不动的赋值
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
		System.out.println(type+"========"+area+"=============="+time);
		//当三个都为空时
		if("".equals(type) && "".equals(area) && "".equals(time)){
			isSearchFlag = false;
			// 只有一行筛选，第一页会接在列表后面：先清掉筛选结果，从第一页往后翻
			contentBean.clear();
			currentPage = 1;
			getNetDate(currentPage);
		}else{
			try {
				// The leading "search" argument sends this to the factory's search method, and its
				// result arrives through setOnSearchInfoInterface.
				String url = Configs.BaseUrl+"//mobile_app/service/sitenodeNewsservice?" +
						"functionName=getNodeSearched&"+"type="+URLEncoder.encode(type,"utf-8")+"&area="+URLEncoder.encode(area,"utf-8")+
						"&time="+URLEncoder.encode(time,"utf-8")+"&node="+URLEncoder.encode("新闻","utf-8");
				new GetDateAsyncTask().execute("search",url);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 添加标签动画
	 * @param index 判断是哪个标签
	 */
	 private void showAnimation(int index) {
		 // Only index 1 is handled; other values do nothing.
		 switch (index) {
		 	case 1:
			 if (lastTabIndex1 != currTabIndex1) {
	             ((TextView) columnTitleLayout1.getChildAt(lastTabIndex1)).setTextColor(mContext.getResources().getColor(R.drawable.white));
				 // The slide distance assumes all tabs share the width of the tab being left.
				 // Example: with a width of 120 px, going from tab 0 to tab 2 animates from x=0 to
				 // x=240.
				 int widgetItemWidth1 = ((TextView) columnTitleLayout1.getChildAt(lastTabIndex1)).getWidth();
				 int fromX1 = lastTabIndex1 * widgetItemWidth1;
				 int toX1 = currTabIndex1 * widgetItemWidth1;
				 TranslateAnimation animation1 = new TranslateAnimation(fromX1, toX1, 0, 0);
				 animation1.setDuration(500);
				 // Fill-after keeps the bar at the new tab once the animation finishes.
				 animation1.setFillAfter(true);
				 animation1.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
						((TextView)columnTitleLayout1.getChildAt(lastTabIndex1)).setTextColor(mContext.getResources().getColor(R.drawable.gray2));
					}
					@Override public void onAnimationRepeat(Animation animation) {}
					@Override
					public void onAnimationEnd(Animation animation) {
						((TextView)columnTitleLayout1.getChildAt(currTabIndex1)).setTextColor(mContext.getResources().getColor(R.drawable.silder_text_color));
						// Last catches up with current before the reload, so the next tap animates
						// from the right place. The tab's name is used as the type filter.
						lastTabIndex1 = currTabIndex1;
						getSearchDate(array1.get(lastTabIndex1),"","");//切换后重新获取数据
					}
				});
				 animImage1.startAnimation(animation1);	
			 }
			 break;
		}
	 }

	@Override
	public void initLogic() {
		
	}
	//上拉时执行
	@Override
	public void onFooterRefresh(final PullToRefreshView view) {
		// The refresh waits one second before acting. The Runnable is posted on the refresh view,
		// so it runs on the main thread.
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Search URLs carry no curPage or pageSize, so paging is skipped in search mode
				// and the footer is only closed. The page number is advanced before its request
				// returns. Before a first page has been shown there is no adapter yet.
				if(!isSearchFlag){
					currentPage = currentPage+1;
					getNetDate(currentPage);
					if(mAdapter != null) mAdapter.notifyDataSetChanged();
					mPullToRefreshView.onFooterRefreshComplete();
				}else{
					mPullToRefreshView.onFooterRefreshComplete();
				}
			}
		}, 1000);

	}
	//下拉时执行
	@Override
	public void onHeaderRefresh(final PullToRefreshView view) {
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Header refresh empties the list and reloads page 1; in search mode it only
				// closes the header.
				if(!isSearchFlag){
					contentBean.clear();
					currentPage = 1;
					getNetDate(currentPage);
					mPullToRefreshView.onHeaderRefreshComplete();
				}else{
					mPullToRefreshView.onHeaderRefreshComplete();
				}
			}
		}, 1000);
	}
	
	//接口回调
	@Override
	public void setOnFilmInterface(List<HeadScrollBean> bean,int code){
		// The list is replaced and shown with adapter mode "1" only when all three "全部" flags are
		// set. Any other result is appended to contentBean, which is how paging accumulates; the
		// grid's adapter shares that list, so the handler appends it on the main thread. The
		// flags are reset so later loads append again.
		if(code==XKYYConstants.GetDate_success){
			//当为全部查询
			if(vedioType && vedioArea && vedioTime){
				vedioType = false;
				vedioArea = false;
				vedioTime = false;
				contentBean = bean;
				// contentBean has already been replaced above, so message 4 only has to show it.
				mHandler.sendEmptyMessage(4);
			}else{
				// The page travels as msg.obj and is appended by the handler.
				mHandler.obtainMessage(0, bean).sendToTarget();
			}	
		}else{
			// Any code other than success shows the network failure toast.
			mHandler.sendEmptyMessage(1);//数据请求失败
		}
	}
	
	//接口回调
	@Override
	public void setOnSearchInfoInterface(List<SearchBean> searchBean,int code) {
		// Only a successful search is posted; other codes leave the screen unchanged.
		if(code==XKYYConstants.GetDate_success){
			this.searchBean = searchBean;
			mHandler.sendEmptyMessage(2);
		}
		
	}
	
	
	/**
	 * Tied to the looper of the thread that constructs the fragment. Message codes are: 0 appends
	 * a page, 1 reports a load failure, 2 shows search results, 3 reports a search failure, and 4
	 * shows a list that has already been replaced.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 0:
				loading.setVisibility(View.GONE);
				// msg.obj is the List passed in setOnFilmInterface.
				List<HeadScrollBean> bean = (List<HeadScrollBean>) msg.obj;
				for(int i=0;i<bean.size();i++){
					contentBean.add(bean.get(i));
				}
				// Each page builds a new adapter over the whole accumulated list. If the list is
				// still empty after appending, the tip is shown in place of the grid.
				if(null!=contentBean && contentBean.size()!=0){
					mPullToRefreshView.setVisibility(View.VISIBLE);
					no_date_tip.setVisibility(View.GONE);
					mAdapter=new FilmPagerAdapter(mContext, contentBean, "4");
					main_content.setAdapter(mAdapter);
				}else{
					mPullToRefreshView.setVisibility(View.GONE);
					no_date_tip.setVisibility(View.VISIBLE);
				}
				break;
			case 1://失败
				Toast.makeText(mContext, "数据获取失败，请检查网络", Toast.LENGTH_SHORT).show();
				break;
			case 2:
				// Search results replace the list; each SearchBean is converted to a
				// HeadScrollBean so the same adapter and click listener work.
				contentBean.clear();
				for(int j=0;j<searchBean.size();j++){
					contentBean.add(ConvertBeanUtils.Search2Head(searchBean.get(j)));
				}
				if(contentBean.size()==0){
					mPullToRefreshView.setVisibility(View.GONE);
					no_date_tip.setVisibility(View.VISIBLE);
				}else{
					mPullToRefreshView.setVisibility(View.VISIBLE);
					no_date_tip.setVisibility(View.GONE);
					mAdapter=new FilmPagerAdapter(mContext, contentBean, "4");
					main_content.setAdapter(mAdapter);
				}
				break;
			case 3:
				Toast.makeText(mContext, "搜索失败", Toast.LENGTH_SHORT).show();
				break;
			// The list was already replaced in setOnFilmInterface; here it is only shown, with
			// adapter mode "1" instead of "4".
			case 4:
				if(contentBean.size()==0){
					mPullToRefreshView.setVisibility(View.GONE);
					no_date_tip.setVisibility(View.VISIBLE);
				}else{
					mPullToRefreshView.setVisibility(View.VISIBLE);
					no_date_tip.setVisibility(View.GONE);
					mAdapter=new FilmPagerAdapter(mContext, contentBean, "1");
					main_content.setAdapter(mAdapter);
				}
				break;
			default:
				break;
			}
		}		
	};
	
	//JAVA的异步任务
	private class GetDateAsyncTask extends AsyncTask<String, Void, Void> {
		@Override
		protected Void doInBackground(String... params) {
			// params[0] picks the path: "search" means the URL is in params[1], and any other
			// value is the URL itself. Nothing is returned; results come back through the
			// factory's callbacks.
			if(params[0].equals("search")){
				mFactory.getSearchFilmDate(params[1]);
			}else{
				mFactory.getFilmDate(params[0]);
			}
			return null;
		}
	}
}

/*
 * Shows a paged grid of TV-series items and lets the user narrow it with three rows of filter
 * tabs. initView inflates the layout and requests page one, and initData wires the tabs, the
 * slider toggle and pull-to-refresh. Requests run on a GetDateAsyncTask through mFactory. Results
 * come back through setOnFilmInterface or setOnSearchInfoInterface and are passed to mHandler as
 * message codes, which update contentBean, the adapter and the empty-state views. Tab clicks
 * animate a slide bar, and when the animation ends they trigger either a filtered search or a
 * reload of the plain list.
 */
package com.garvavia.xkyy.fragment;

import com.garvavia.xkyy.application.Configs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garvavia.xkyy.R;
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

/**
 * 
 * 电视剧页面
 * 
 */
public class TVFragment extends BaseFragment implements OnFilmInterface,
		OnSearchInfoInterface, PullToRefreshView.OnFooterRefreshListener,
		PullToRefreshView.OnHeaderRefreshListener {

	/**
	 * Built with this fragment as both callback arguments, so results from its getFilmDate and
	 * getSearchFilmDate calls reach setOnFilmInterface and setOnSearchInfoInterface.
	 */
	private AccessFactory mFactory;
	private Context mContext;
	private View view;
	/**
	 * Backing list for the grid adapter. Message 0 appends to it, message 2 rebuilds it, and
	 * setOnFilmInterface may replace the reference outright.
	 */
	private List<HeadScrollBean> contentBean = new ArrayList<HeadScrollBean>();
	/**
	 * Holds the latest successful search result until message 2 converts it into contentBean.
	 */
	private List<SearchBean> searchBean = new ArrayList<SearchBean>();
	private LinearLayout filmBg;
	private ImageView silder;

	private RelativeLayout loading;
	private GridView main_content;
	private FilmPagerAdapter mAdapter;
	private PullToRefreshView mPullToRefreshView;
	private TextView no_date_tip;
	/**
	 * Page number of the plain list, starting at 1. Load-more raises it and a header refresh
	 * resets it.
	 */
	private int currentPage;
	private LinearLayout search_type1;
	private LinearLayout search_type2;
	private LinearLayout search_type3;

	private HorizontalScrollView columnScrollView1,columnScrollView2,columnScrollView3;
	/**
	 * Labels for the three filter rows. Each is refilled by updateResource and read by index when
	 * a search is built.
	 */
	private ArrayList<String> array1 = new ArrayList<String>();
	private ArrayList<String> array2 = new ArrayList<String>();
	private ArrayList<String> array3 = new ArrayList<String>();
	private LinearLayout columnTitleLayout1,columnTitleLayout2,columnTitleLayout3;
	private ImageView animImage1,animImage2,animImage3;
	/**
	 * True while the slider shows the down icon. Each click flips it and toggles rows two and
	 * three.
	 */
	private boolean pull_status = true;
	private String columnName1;
	private String columnName2;
	private String columnName3;
	/**
	 * For each row, currTabIndex is the tab just clicked and lastTabIndex the one committed when
	 * the last animation ended. Both start at 0, which is the first tab.
	 */
	private int lastTabIndex1;
	private int currTabIndex1;
	private int lastTabIndex2;
	private int currTabIndex2;
	private int lastTabIndex3;
	private int currTabIndex3;
	/**
	 * Each flag is set only when its row's selection is "全部". setOnFilmInterface replaces the list
	 * only when all three are set.
	 */
	private boolean vedioType=false;
	private boolean vedioArea=false;
	private boolean vedioTime=false;
	/**
	 * True while at least one row has a non-"全部" selection. While it is set, both pull gestures
	 * finish without loading anything.
	 */
	private boolean isSearchFlag=false;

	public TVFragment() {
		super();
	}

	/**
	 * A context given here is kept. Otherwise initView falls back to the hosting activity.
	 */
	public TVFragment(Context context) {
		mContext = context;
	}

	@Override
	public View initView() {
		if (mContext == null) mContext = getActivity(); // 系统重建时用无参构造，取所在的 activity
		view = View.inflate(mContext, R.layout.film_fragment, null);
		// The factory must exist before getNetDate runs, because the background task calls into
		// it.
		mFactory = new AccessFactory(mContext, this, this);
		currentPage = 1;
		// The views must be looked up before the first request, since the handler touches loading,
		// the grid and the tip view when results arrive.
		findView();

		getNetDate(currentPage);

		return view;
	}

	/**
	 * Requests one page of 15 items with empty type, area and time filters; for example, curPage 2
	 * produces "...&curPage=2&pageSize=15".
	 */
	private void getNetDate(int curPage) {
		String url;
		try {
			url = Configs.BaseUrl+"/mobile_app/service/sitenodeNewsservice?functionName=getNodeSearched&node="
					+ URLEncoder.encode("电视剧", "UTF-8") + "&type=&area=&time=&curPage="
					+ curPage + "&pageSize=15";
			// A single parameter tells GetDateAsyncTask to treat params[0] as the list URL.
			new GetDateAsyncTask().execute(url);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	@SuppressLint("NewApi")
	private void findView() {
		filmBg = (LinearLayout) view.findViewById(R.id.ll_film_bg);
		search_type1 = (LinearLayout) view
				.findViewById(R.id.ll_search_type1);
		search_type2 = (LinearLayout) view
				.findViewById(R.id.ll_search_type2);
		search_type3 = (LinearLayout) view
				.findViewById(R.id.ll_search_type3);
		silder = (ImageView) view.findViewById(R.id.iv_slider_btn);

		loading = (RelativeLayout) view.findViewById(R.id.rl_pb);
		// The loading overlay gets the same background as the page and covers the content until
		// message 0 or 1 hides it.
		loading.setBackground(BitmapUtils.readBitMap2Drawable(mContext,
				R.drawable.background));

		main_content = (GridView) view.findViewById(R.id.gv_content);
		mPullToRefreshView = (PullToRefreshView) view
				.findViewById(R.id.main_pull_refresh_view);
		no_date_tip = (TextView) view.findViewById(R.id.tv_tip);
	}

	@Override
	@SuppressLint("NewApi")
	public void initData() {
		this.filmBg.setBackground(BitmapUtils.readBitMap2Drawable(mContext,
				R.drawable.background));
		// Rows two and three are hidden or shown together, and the slider icon is swapped to match
		// pull_status.
		silder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (pull_status) {
					//向下拉拽
					search_type2.setVisibility(View.VISIBLE);
					search_type3.setVisibility(View.VISIBLE);
					silder.setBackgroundResource(R.drawable.up_tag);
					pull_status = false;
				} else {
					search_type2.setVisibility(View.GONE);
					search_type3.setVisibility(View.GONE);
					silder.setBackgroundResource(R.drawable.down_tag);
					pull_status = true;
				}
			}
		});
		
		//获取屏幕相关信息，保存全局成员变量中
		DisplayMetrics dm = new DisplayMetrics();
		// The screen width and density are written into static fields of XKYYConstants, so any
		// other code reading them sees these values.
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		XKYYConstants.screenWidth = dm.widthPixels;
		XKYYConstants.density = dm.density;
		//HorizontalScrollView面板
		getActivity().getLayoutInflater();
		// These lookups use view, so initData depends on initView having inflated it first.
		animImage1 = (ImageView)view.findViewById(R.id.column_slide_bar1);
		animImage2 = (ImageView)view.findViewById(R.id.column_slide_bar2);
		animImage3 = (ImageView)view.findViewById(R.id.column_slide_bar3);
		columnScrollView1 = (HorizontalScrollView)view.findViewById(R.id.column_scrollview1);
		columnScrollView2 = (HorizontalScrollView)view.findViewById(R.id.column_scrollview2);
		columnScrollView3 = (HorizontalScrollView)view.findViewById(R.id.column_scrollview3);
		columnTitleLayout1 = (LinearLayout)view.findViewById(R.id.column_title_layout1);
		columnTitleLayout2 = (LinearLayout)view.findViewById(R.id.column_title_layout2);
		columnTitleLayout3 = (LinearLayout)view.findViewById(R.id.column_title_layout3);
		// Must run after the title layouts and slide bars above are found, because initTab fills
		// and styles them.
		updateResource();
		//设置列表的刷新监听
		AddMainContent();
	}
	
	/**
	 * 设置上拉加载、下拉刷新监听
	 */
	private void AddMainContent() {
		// The fragment handles both gestures itself through onFooterRefresh and onHeaderRefresh.
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
	}
	
	/**
	 * 填充栏目项数据并初始化栏目
	 * */
	private void updateResource()
	{
		
		// Clearing first keeps a repeated call from doubling the labels.
		array1.clear();
		array2.clear();
		array3.clear();
			
		String[] resource2 = { "全部","偶像","家庭","战争","古装","喜剧","悬疑"}; 
		for (int j = 0;j< resource2.length; j++) {
			String name = resource2[j];
			array2.add(name);
		}

		String[] resource1 = { "全部","大陆","港台","欧美","日韩","其他"}; 
		for (int j = 0;j<resource1.length; j++) {
			String name = resource1[j];
			array1.add(name);
		}
		
		// The third row's labels come from the string-array resource rather than an inline array.
		String[] resource3 = getResources().getStringArray(R.array.all_choice3); 
		for (int j = 0;j< resource3.length; j++) {
			String name = resource3[j];
			array3.add(name);
		}
		
		// Rebuilds every tab view from the three arrays just filled.
		initTab();
	}
	
	/**
	 * 初始化栏目项
	 * */
	@SuppressLint("NewApi")
	private void initTab()
	{
		
		//移除栏目项（电视剧）
		columnTitleLayout1.removeAllViews();
		columnTitleLayout2.removeAllViews();
		columnTitleLayout3.removeAllViews();
		
		//初始第一个为选中状态
		currTabIndex1 = 0;
		currTabIndex2 = 0;
		currTabIndex3 = 0;
		animImage1.setBackgroundResource(R.drawable.silder_btn);
		animImage2.setBackgroundResource(R.drawable.silder_btn);
		animImage3.setBackgroundResource(R.drawable.silder_btn);
		// Each label becomes a clickable TextView whose tag is its position. The first one, at
		// index 0, gets the highlight color.
		for (int i = 0; i < array1.size(); i++) {
			columnName1 = array1.get(i);
			TextView ColumnTextView = new TextView(mContext);
			ColumnTextView.setText(columnName1);
			// The click handler reads this tag back as the tab index, so tag order must match
			// child order in the layout.
			ColumnTextView.setTag(i);
			ColumnTextView.setPadding(20, 8, 20, 4);
			ColumnTextView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The previous selection is moved into lastTabIndex1 before the new one is
					// stored. showAnimation uses that pair to color the tabs and compute the
					// slide.
					int tabIndex = (Integer) v.getTag();
					lastTabIndex1 = currTabIndex1;
					currTabIndex1 = tabIndex;
					// Clicking the tab that is already selected does nothing, so no animation and
					// no request happen.
					if(lastTabIndex1 != currTabIndex1 && currTabIndex1 != array1.size()){
						showAnimation(1);
					}
				}
			});	
			// The highlight color is applied after setTextAppearance, so a color coming from the
			// style cannot replace it.
			ColumnTextView.setTextAppearance(mContext, R.style.column_tx_style);
			
			if (i == currTabIndex1) {
				ColumnTextView.setTextColor(mContext.getResources().getColor(R.drawable.silder_text_color));
			}
			// Each tab fills the row's height. showAnimation multiplies the index by a tab width,
			// so it relies on the tabs being laid out side by side in order.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			columnTitleLayout1.addView(ColumnTextView,params);		
		}
		
		// The second row is built in the same way, using currTabIndex2 and showAnimation(2).
		for (int i = 0; i < array2.size(); i++) {
			columnName2 = array2.get(i);
			TextView ColumnTextView = new TextView(mContext);
			ColumnTextView.setText(columnName2);
			ColumnTextView.setTag(i);
			ColumnTextView.setPadding(20, 8, 20, 4);
			ColumnTextView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int tabIndex = (Integer) v.getTag();
					lastTabIndex2 = currTabIndex2;
					currTabIndex2 = tabIndex;
					if(lastTabIndex2 != currTabIndex2 && currTabIndex2 != array2.size()){
						showAnimation(2);
					}
				}
			});
			ColumnTextView.setTextAppearance(mContext, R.style.column_tx_style);
			
			if (i == currTabIndex2) {
				ColumnTextView.setTextColor(mContext.getResources().getColor(R.drawable.silder_text_color));
			}
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			columnTitleLayout2.addView(ColumnTextView,params);		
		}
				
		// The third row follows the same pattern, using currTabIndex3 and showAnimation(3).
		for (int i = 0; i < array3.size(); i++) {
			columnName3 = array3.get(i);
			TextView ColumnTextView = new TextView(mContext);
			ColumnTextView.setText(columnName3);
			ColumnTextView.setTag(i);
			ColumnTextView.setPadding(20, 8, 20, 4);
			ColumnTextView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int tabIndex = (Integer) v.getTag();
					lastTabIndex3 = currTabIndex3;
					currTabIndex3 = tabIndex;
					if(lastTabIndex3 != currTabIndex3 && currTabIndex3 != array3.size()){
						showAnimation(3);
					}
				}
			});
			ColumnTextView.setTextAppearance(mContext, R.style.column_tx_style);
			
			if (i == currTabIndex3) {
				ColumnTextView.setTextColor(mContext.getResources().getColor(R.drawable.silder_text_color));
			}
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			columnTitleLayout3.addView(ColumnTextView,params);		
		}
				

	}
	
	/**
	 * 搜索对应的影视剧
	 * */
	private void getSearchDate(String type,String area,String time)
	{
		// The flags are recomputed for every selection, so stale values from an earlier one cannot
		// decide how the next list result is shown.
		vedioType=false;
		vedioArea=false;
		vedioTime=false;
		isSearchFlag=true;
		System.out.println(type+"========"+area+"=============="+time);
		// For example, with ("全部", "偶像", "全部") the first and third values become empty and
		// vedioType and vedioTime are set, while the second stays unchanged and keeps isSearchFlag
		// true.
		if("全部".equals(type)){
			vedioType = true;
			type="";
		}
		if("全部".equals(area)){
			vedioArea=true;
			area="";
		}
		if("全部".equals(time)){
			vedioTime=true;
			time="";
		}
		// When all three rows are "全部", the filtered search is skipped and page one of the plain
		// list is reloaded. Because all three flags are set, setOnFilmInterface replaces the list
		// instead of appending to it.
		if("".equals(type)&&"".equals(area)&&"".equals(time)){
			isSearchFlag=false;
			currentPage=1;
			getNetDate(currentPage);
		}else{
			String url;
			try {
				// The first argument, from array1, is sent as the area parameter. The second, from
				// array2, is sent as type with a suffix character appended, so an empty second
				// value still sends that suffix alone.
				url = Configs.BaseUrl+"//mobile_app/service/sitenodeNewsservice?functionName=getNodeSearched&type="
						+ URLEncoder.encode(area+"片", "utf-8") + "&area="
						+ URLEncoder.encode(type, "utf-8") + "&time="
						+ URLEncoder.encode(time, "utf-8") + "&node="
						+ URLEncoder.encode("电视剧", "utf-8");
				// The "search" marker in the first parameter sends the task down the search
				// branch, with the URL as the second parameter.
				new GetDateAsyncTask().execute("search", url);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			
		}
	}
	
	
	/**
	 * 滚动的时候改变Button颜色
	 * */
	private void showAnimation(final int index)
	{
		// Each case colors and animates one row. The row number matches the index passed in from
		// that row's click handler.
		switch (index) {
		case 1:
			if(lastTabIndex1 != currTabIndex1)
			{
				((TextView) columnTitleLayout1.getChildAt(lastTabIndex1)).setTextColor(mContext.getResources().getColor(R.drawable.white));
				// The offset uses the width of the previously selected tab for every slot. With a
				// width of 120, moving from tab 1 to tab 3 slides from 120 to 360 pixels.
				int widgetItemWidth1 = ((TextView) columnTitleLayout1.getChildAt(lastTabIndex1)).getWidth();
				int fromX1 = lastTabIndex1 * widgetItemWidth1;
				int toX1 = currTabIndex1 * widgetItemWidth1;
				
				TranslateAnimation animation1 = new TranslateAnimation(fromX1, toX1, 0, 0); 
				// setFillAfter keeps the bar at its end position after the 500 ms slide, so the
				// next animation starts from where it rests.
				animation1.setDuration(500);
				animation1.setFillAfter(true);
				animation1.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
						((TextView) columnTitleLayout1.getChildAt(lastTabIndex1)).setTextColor(mContext
								.getResources().getColor(R.drawable.gray2));
					}
					@Override
					public void onAnimationRepeat(Animation animation) {
					}
					@Override
					public void onAnimationEnd(Animation animation) {
						((TextView) columnTitleLayout1.getChildAt(currTabIndex1)).setTextColor(mContext
								.getResources().getColor(R.drawable.silder_text_color));
						// Committing the index here makes lastTabIndex1 the selection that later
						// searches read for this row.
						lastTabIndex1 = currTabIndex1;
						// The search is built from the committed index of every row, so the other
						// two rows contribute whatever their last animations left.
						getSearchDate(array1.get(lastTabIndex1),array2.get(lastTabIndex2),array3.get(lastTabIndex3));
					}
				});
				animImage1.startAnimation(animation1);
			}
			break;
		case 2:
			// The second row works like case 1, using its own layout, indices and slide bar.
			if(lastTabIndex2 != currTabIndex2)
			{
				((TextView) columnTitleLayout2.getChildAt(lastTabIndex2)).setTextColor(mContext.getResources().getColor(R.drawable.white));
				int widgetItemWidth2 = ((TextView) columnTitleLayout2.getChildAt(lastTabIndex2)).getWidth();
				int fromX = lastTabIndex2 * widgetItemWidth2;
				int toX = currTabIndex2 * widgetItemWidth2;
				
				TranslateAnimation animation2 = new TranslateAnimation(fromX, toX, 0, 0); 
				animation2.setDuration(500);
				animation2.setFillAfter(true);
				animation2.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
						((TextView) columnTitleLayout2.getChildAt(lastTabIndex2)).setTextColor(mContext
								.getResources().getColor(R.drawable.gray2));
					}
					@Override
					public void onAnimationRepeat(Animation animation) {
					}
					@Override
					public void onAnimationEnd(Animation animation) {
						((TextView) columnTitleLayout2.getChildAt(currTabIndex2)).setTextColor(mContext
								.getResources().getColor(R.drawable.silder_text_color));
						lastTabIndex2 = currTabIndex2;
						getSearchDate(array1.get(lastTabIndex1),array2.get(lastTabIndex2),array3.get(lastTabIndex3));
					}
				});
				animImage2.startAnimation(animation2);
			}
			break;
		case 3:
			// The third row works like case 1, using its own layout, indices and slide bar.
			if(lastTabIndex3 != currTabIndex3)
			{
				((TextView) columnTitleLayout3.getChildAt(lastTabIndex3)).setTextColor(mContext.getResources().getColor(R.drawable.white));
				int widgetItemWidth3 = ((TextView) columnTitleLayout3.getChildAt(lastTabIndex3)).getWidth();
				int fromX3 = lastTabIndex3 * widgetItemWidth3;
				int toX3 = currTabIndex3 * widgetItemWidth3;
				TranslateAnimation animation3 = new TranslateAnimation(fromX3, toX3, 0, 0); 
				animation3.setDuration(500);
				animation3.setFillAfter(true);
				animation3.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
						((TextView) columnTitleLayout3.getChildAt(lastTabIndex3)).setTextColor(mContext
								.getResources().getColor(R.drawable.gray2));
					}
					@Override
					public void onAnimationRepeat(Animation animation) {
					}
					@Override
					public void onAnimationEnd(Animation animation) {
						((TextView) columnTitleLayout3.getChildAt(currTabIndex3)).setTextColor(mContext
								.getResources().getColor(R.drawable.silder_text_color));
						lastTabIndex3 = currTabIndex3;
						getSearchDate(array1.get(lastTabIndex1),array2.get(lastTabIndex2),array3.get(lastTabIndex3));
					}
				});
				animImage3.startAnimation(animation3);
			}
			break;
		default:
			break;
		}
	
	}

	/**
	 * Results are passed here so that views are changed on the thread that created the handler.
	 * Message 0 appends a list page, 1 means the list failed, 2 means search results
	 * arrived, 3 means the search failed, and 4 means the list was replaced after an all-"全部"
	 * selection.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			// The messages are handled on the thread that created mHandler, which is why the
			// callbacks send codes here instead of touching views themselves.
			switch (msg.what) {
			case 0:
				// 表格读的就是 contentBean，所以新的一页在主线程里接上
				contentBean.addAll((List<HeadScrollBean>) msg.obj);
				loading.setVisibility(View.GONE);
				// An empty result hides the pull-to-refresh view and shows the tip. Any other
				// result shows the grid again.
				if (contentBean.size() == 0) {
					mPullToRefreshView.setVisibility(View.GONE);
					no_date_tip.setVisibility(View.VISIBLE);
				} else {
					mPullToRefreshView.setVisibility(View.VISIBLE);
					no_date_tip.setVisibility(View.GONE);
					// A new adapter is created over the same contentBean each time a result is
					// shown.
					mAdapter = new FilmPagerAdapter(mContext, contentBean, "2");
					main_content.setAdapter(mAdapter);
				}
				break;
			case 1:
				loading.setVisibility(View.GONE);
				Toast.makeText(mContext, "数据获取失败，请检查网络",
						Toast.LENGTH_SHORT).show();
				break;
			case 2:
				// Search results replace the list. Each SearchBean is converted into a
				// HeadScrollBean so the same adapter type can show it.
				contentBean.clear();
				for (int i = 0; i < searchBean.size(); i++) {
					SearchBean searchData=searchBean.get(i);
					HeadScrollBean head=ConvertBeanUtils.Search2Head(searchData);
					contentBean.add(head);
				}
				if (contentBean.size() == 0) {
					mPullToRefreshView.setVisibility(View.GONE);
					no_date_tip.setVisibility(View.VISIBLE);
				} else {
					mPullToRefreshView.setVisibility(View.VISIBLE);
					no_date_tip.setVisibility(View.GONE);
					mAdapter = new FilmPagerAdapter(mContext, contentBean, "2");
					main_content.setAdapter(mAdapter);
				}
				break;
			case 3:
				Toast.makeText(mContext, "搜索失败",
						Toast.LENGTH_SHORT).show();
				break;
			case 4:
				// contentBean has already been replaced in setOnFilmInterface, so this case only
				// refreshes the views.
				if(contentBean.size()==0){
					mPullToRefreshView.setVisibility(View.GONE);
					no_date_tip.setVisibility(View.VISIBLE);
				}else{
					mPullToRefreshView.setVisibility(View.VISIBLE);
					no_date_tip.setVisibility(View.GONE);
					mAdapter = new FilmPagerAdapter(mContext, contentBean, "2");
					main_content.setAdapter(mAdapter);
				}
				break;
			}
		}
	};

	@Override
	public void initLogic() {

	}

	// 上拉加载更多
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// 加载更多数据
		mPullToRefreshView.postDelayed(new Runnable() {

			@Override
			public void run() {
				// While a filter is active, load-more only ends the footer animation and the page
				// counter stays the same.
				if(!isSearchFlag){
					// The page counter advances before the request is sent. The new items arrive
					// later through setOnFilmInterface and are appended by message 0.
					currentPage = currentPage + 1;
					getNetDate(currentPage);
					// This runs right after the request is started. The new page arrives later
					// through message 0, which sets a fresh adapter.
					if(mAdapter != null){
						mAdapter.notifyDataSetChanged();
					}
					mPullToRefreshView.onFooterRefreshComplete();
				}else{
					mPullToRefreshView.onFooterRefreshComplete();
				}
			}
		}, 1000);

	}

	// 下拉刷新
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// 加载最新数据
		mPullToRefreshView.postDelayed(new Runnable() {

			@Override
			public void run() {
				// A header refresh reloads the plain list only when no filter is active. In both
				// cases the header indicator is stopped.
				if(!isSearchFlag){
					// The list is cleared first because message 0 appends, and without this page
					// one would be added after the old items.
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

	/** 异步后台获取列表或搜索数据 */
	private class GetDateAsyncTask extends AsyncTask<String, Void, Void> {
		@Override
		protected Void doInBackground(String... params) {
			// The first parameter selects the branch: the "search" marker means params[1] holds
			// the URL, and anything else is itself the list URL.
			if(params[0].equals("search")){
				mFactory.getSearchFilmDate(params[1]);
			}else{
				mFactory.getFilmDate(params[0]);
			}
			return null;
		}
	}

	@Override
	public void setOnFilmInterface(List<HeadScrollBean> bean, int code) {
		if (code == XKYYConstants.GetDate_success) {
			// The result is appended unless all three flags are set. For example, after an initial
			// load or a header refresh the flags are false, so message 0 appends the page.
			if(!vedioType || !vedioArea || !vedioTime){
				mHandler.obtainMessage(0, bean).sendToTarget();
			}else{
				//如果选择框选择全部类型的话，就不追加显示
				vedioType=false;
				vedioArea=false;
				vedioTime=false;
				// This replaces contentBean with the callback's list rather than copying it. The
				// flags are cleared first, so later pages append again.
				contentBean = bean;
				mHandler.sendEmptyMessage(4);
			}
		} else {
			mHandler.sendEmptyMessage(1);
		}
	}
	
	/**是否搜索成功*/
	@Override
	public void setOnSearchInfoInterface(List<SearchBean> searchBean, int code) {
		// Only a success code updates searchBean. Any other code leaves the current list in place
		// and reports the failure.
		if (code == XKYYConstants.GetDate_success) {
			this.searchBean = searchBean;
			// Message 2 reads the searchBean field, so it has to be assigned before the message is
			// sent.
			mHandler.sendEmptyMessage(2);
		} else {
			mHandler.sendEmptyMessage(3);
		}
	}

}

/*
 * Shows the variety category (综艺) as a paged grid with pull-to-refresh, plus a row of type tabs
 * that run filtered searches. initView creates an AccessFactory with this fragment as both film
 * and search callback, binds the views and requests page 1. initData then sets the background,
 * stores the screen metrics in XKYYConstants, builds the tab row and attaches the refresh
 * listeners. GetDateAsyncTask performs the requests, and the two callbacks post message codes 0–4
 * to mHandler, which updates the views. contentBean is the list the grid shows, and currentPage is
 * the page to fetch. isSearchFlag blocks paging while a filter is active, and the vedio flags
 * record which filters were "全部".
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
import android.widget.AdapterView;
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
 * 综艺
 * 
 * @ClassName: ArtsFragment
 * 
 */
@SuppressLint("NewApi")
public class ArtsFragment extends BaseFragment implements OnFilmInterface, OnSearchInfoInterface,
		PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {

	private View view; // 主节点view
	private Context mContext; // 上下文对象
	/**
	 * Sent as curPage. It is reset to 1 by header refresh or when every filter is cleared, and
	 * footer refresh increments it.
	 */
	private int currentPage; // 当前页码

	// view组件
	private RelativeLayout loading; // 加载或者刷新
	private LinearLayout filmBg; // 主页布局容器
	private TextView no_date_tip; // 无内容提示
	private LinearLayout search_type1; // 搜索栏的容器
	private ImageView silder; // 上滑划按钮
	private GridView main_content; // 展示的内容
	private PullToRefreshView mPullToRefreshView; // 刷新按钮

	// 数据获取
	private List<HeadScrollBean> contentBean = new ArrayList<HeadScrollBean>(); // 列表数据解析
	/**
	 * Replaced by the search callback, then converted into contentBean when message 2 is handled.
	 */
	private List<SearchBean> searchBean = new ArrayList<SearchBean>(); // 搜索数据解析
	private AccessFactory mFactory; // 数据获取工厂
	private FilmPagerAdapter mAdapter; // 数据适配器

	private LinearLayout columnTitleLayout1; // 总布局
	private HorizontalScrollView columnScrollView1;
	private ImageView animImage1;
	/**
	 * Doubles as the child index in columnTitleLayout1, so the selected tab's TextView can be
	 * found by it.
	 */
	private int currTabIndex1; // 当前标签位置
	/**
	 * Previous selection, used as the starting point of the slide and to reset that tab's color.
	 */
	private int lastTabIndex1; // 上一个位置
	// 标题内容
	private ArrayList<String> array1 = new ArrayList<String>();
	private ArrayList<String> array2 = new ArrayList<String>();
	private ArrayList<String> array3 = new ArrayList<String>();
	// 标识符
	private boolean pull_status = true; // 上滑划状态 true为下调状态 false为上滑划状态
	private String columnName1; // 获取动态标题
	/**
	 * 搜索判断标识符
	 * 
	 */
	private boolean vedioType = false;
	/**
	 * Each flag is set when its filter value is "全部". Only when all three are set does the next
	 * film result replace contentBean (message 4) instead of being appended (message 0).
	 */
	private boolean vedioArea = false;
	private boolean vedioTime = false;
	/**
	 * 是否执行了搜索
	 */
	private boolean isSearchFlag = false;

	public ArtsFragment() {

	}

	public ArtsFragment(Context context) {
		super();
		this.mContext = context;
	}

	/**
	 * 初始化view方法
	 */
	@Override
	public View initView() {
		if (mContext == null) mContext = getActivity(); // 系统重建时用无参构造，取所在的 activity
		view = View.inflate(mContext, R.layout.arts_fragment, null);
		// Passing this twice registers the fragment for both the film-list and the search
		// callbacks.
		mFactory = new AccessFactory(mContext, this, this);
		// 获取控件对象
		currentPage = 1;
		findView();
		// The first page is requested as soon as the view is built; initData runs later.
		getNetDate(currentPage);
		return view;
	}

	private class GetDateAsyncTask extends AsyncTask<String, Void, Void> {

		@Override
		protected Void doInBackground(String... params) {
			// The task takes either a single page URL, or the marker "search" followed by the URL
			// as a second argument, which selects the search call.
			if (params[0].equals("search")) {
				mFactory.getSearchFilmDate(params[1]);
			} else {
				mFactory.getFilmDate(params[0]);
			}
			return null;
		}
	}

	private void getNetDate(int currentPage) {
		try {
			// Empty type, area and time give the unfiltered list. Page size is fixed at 15, so
			// page 2, for example, sends curPage=2&pageSize=15.
			String url = Configs.BaseUrl+"/mobile_app/service/sitenodeNewsservice?functionName=getNodeSearched" + "&node="
					+ URLEncoder.encode("综艺", "UTF-8") + "&type=&area=&time=&curPage=" + currentPage + "&pageSize=15";
			new GetDateAsyncTask().execute(url);
		} catch (UnsupportedEncodingException e1) {
			// If encoding fails, nothing is requested and the loading overlay stays.
			e1.printStackTrace();
		}
	}

	/**
	 * 初始化控件
	 * 
	 * @Title: findView
	 */
	private void findView() {

		filmBg = (LinearLayout) view.findViewById(R.id.ll_film_bg);
		search_type1 = (LinearLayout) view.findViewById(R.id.ll_search_type1);
		silder = (ImageView) view.findViewById(R.id.iv_slider_btn);
		loading = (RelativeLayout) view.findViewById(R.id.rl_pb);
		loading.setBackground(BitmapUtils.readBitMap2Drawable(mContext, R.drawable.background));
		// 设置搜索类型标题
		((TextView) view.findViewById(R.id.tv_search_type)).setText("类型");

		main_content = (GridView) view.findViewById(R.id.gv_content);

		mPullToRefreshView = (PullToRefreshView) view.findViewById(R.id.main_pull_refresh_view);

		no_date_tip = (TextView) view.findViewById(R.id.tv_tip);
	}

	/**
	 * 初始化数据
	 */
	@SuppressLint("NewApi")
	@Override
	public void initData() {
		// 设置页面背景
		filmBg.setBackground(BitmapUtils.readBitMap2Drawable(mContext, R.drawable.background));
		// 设置上滑划条图片变换
		silder.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (pull_status) {
					silder.setBackgroundResource(R.drawable.up_tag);
					pull_status = false;
				} else {
					silder.setBackgroundResource(R.drawable.down_tag);
					pull_status = true;
				}
			}
		});

		// 获取屏幕分辨率
		DisplayMetrics dm = new DisplayMetrics();
		// These shared fields are overwritten with the real screen width and density, replacing
		// the defaults in XKYYConstants.
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		XKYYConstants.screenWidth = dm.widthPixels;
		XKYYConstants.density = dm.density;
		getActivity().getLayoutInflater();

		// 获得标签下面的导航条
		animImage1 = (ImageView) view.findViewById(R.id.column_slide_bar1);
		// 获得滚动内容
		columnScrollView1 = (HorizontalScrollView) view.findViewById(R.id.column_scrollview1);
		// 获得标签上部的
		columnTitleLayout1 = (LinearLayout) view.findViewById(R.id.column_title_layout1);

		// updateResource calls initTab, which uses animImage1 and columnTitleLayout1, so both must
		// be found first.
		updateResource();

		AddMainContent();

		main_content.setOnItemClickListener(gridViewItemListener);

	}

	/**
	 * GridView监听事件
	 */
	private AdapterView.OnItemClickListener gridViewItemListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		}
	};

	/**
	 * 设置刷新监听
	 * 
	 * @Title: AddMainContent
	 */
	private void AddMainContent() {

		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setOnHeaderRefreshListener(this);

	}

	private void updateResource() {

		// 初始化综艺
		array1.clear();
		String[] resource1 = getResources().getStringArray(R.array.all_choice_arts);
		for (String info1 : resource1) {
			array1.add(info1);
			// initTab runs inside the loop, so the row is rebuilt once per entry, and each rebuild
			// first clears the layout. With 3 entries the row is built with 1, then 2, then 3
			// tabs, and only the last build remains.
			initTab();

		}
	}

	/**
	 * 标题动画
	 * 
	 * @Title: initTab
	 */
	@SuppressLint("NewApi")
	private void initTab() {
		columnTitleLayout1.removeAllViews();
		// Each rebuild treats the first tab as selected, matching the highlight color given to tab
		// 0 below.
		currTabIndex1 = 0;
		animImage1.setBackgroundResource(R.drawable.silder_btn);
		// 设置动态标题栏
		for (int i1 = 0; i1 < array1.size(); i1++) {
			columnName1 = array1.get(i1);
			TextView ColumnTextView = new TextView(mContext);
			ColumnTextView.setText(columnName1);
			// The tag carries the tab's index, which the click listener reads back to know which
			// tab was pressed.
			ColumnTextView.setTag(i1);
			ColumnTextView.setPadding(20, 8, 20, 4);
			ColumnTextView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int tabIndex = (Integer) v.getTag();
					lastTabIndex1 = currTabIndex1;
					currTabIndex1 = tabIndex;
					// A click on the tab that is already selected does nothing.
					if (lastTabIndex1 != currTabIndex1 && currTabIndex1 != array1.size()) {
						// 当前标签获取焦点
						showAnimation(1);
					}

				}
			});
			// 设置参数
			ColumnTextView.setTextAppearance(mContext, R.style.column_tx_style);
			if (i1 == 0) {
				ColumnTextView.setTextColor(mContext.getResources().getColor(R.drawable.silder_text_color));
			}
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			columnTitleLayout1.addView(ColumnTextView, params);
		}
	}

	/**
	 * 搜索
	 * 
	 * @param type
	 * @param area
	 * @param time
	 */
	private void getSearchDate(String type, String area, String time) {
		vedioType = false;
		vedioArea = false;
		vedioTime = false;
		isSearchFlag = true;
		String url;
		System.out.println(type + "========" + area + "==============" + time);
		// "全部" (all) is sent as an empty value and recorded in the matching flag. For example,
		// ("全部","","") leaves all three values empty, so the unfiltered list is reloaded from page
		// 1.
		if ("全部".equals(type)) {
			vedioType = true;
			type = "";
		}
		if ("全部".equals(area)) {
			vedioArea = true;
			area = "";
		}
		if ("全部".equals(time)) {
			vedioTime = true;
			time = "";
		}
		System.out.println(type + "========" + area + "==============" + time);
		// With every filter empty there is nothing to search for. isSearchFlag is cleared so that
		// pull-to-refresh paging works again.
		if ("".equals(type) && "".equals(area) && "".equals(time)) {
			isSearchFlag = false;
			// 只有一行筛选，第一页会接在列表后面：先清掉筛选结果，从第一页往后翻
			contentBean.clear();
			currentPage = 1;
			getNetDate(currentPage);
		} else {
			try {
				// The search URL carries no page parameters, so the results arrive as one set.
				// isSearchFlag stays true, which makes the refresh handlers skip paging.
				url = Configs.BaseUrl+"//mobile_app/service/sitenodeNewsservice?functionName=getNodeSearched&type="
						+ URLEncoder.encode(type, "utf-8") + "&area=" + URLEncoder.encode(area, "utf-8") + "&time="
						+ URLEncoder.encode(time, "utf-8") + "&node=" + URLEncoder.encode("综艺", "utf-8");
				new GetDateAsyncTask().execute("search", url);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * 设置选中标题动画
	 * 
	 * @param index
	 * @Title: showAnimation
	 */
	private void showAnimation(int index) {

		switch (index) {
		case 1:
			if (lastTabIndex1 != currTabIndex1) {
				((TextView) columnTitleLayout1.getChildAt(lastTabIndex1)).setTextColor(mContext.getResources().getColor(R.drawable.white));
				// The width of the previously selected tab is the step for both ends. With a width
				// of 120, moving from tab 0 to tab 2 slides the bar from 0 to 240 px.
				int widgetItemWidth1 = ((TextView) columnTitleLayout1.getChildAt(lastTabIndex1)).getWidth();
				int fromX1 = lastTabIndex1 * widgetItemWidth1;
				int toX1 = currTabIndex1 * widgetItemWidth1;
				TranslateAnimation animation1 = new TranslateAnimation(fromX1, toX1, 0f, 0f);
				animation1.setDuration(500);
				// The bar stays at its end position after the animation. The next slide starts
				// from the offset computed for lastTabIndex1.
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
						((TextView) columnTitleLayout1.getChildAt(currTabIndex1)).setTextColor(mContext.getResources()
								.getColor(R.drawable.silder_text_color));
						// The search starts only after the slide ends. It uses the tab's label as
						// the type and no area or time filter.
						lastTabIndex1 = currTabIndex1;
						getSearchDate(array1.get(lastTabIndex1), "", "");
					}
				});
				animImage1.startAnimation(animation1);

			}
			break;
		default:
			break;
		}

	}

	@Override
	public void initLogic() {

	}

	/**
	 * 上滑动布局
	 */
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Runs after a one-second delay. While a filtered search is active, paging is skipped and
		// the footer just closes.
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (!isSearchFlag) {
					currentPage++;
					getNetDate(currentPage);
					if (mAdapter != null) {
						// This runs right after the request is started, before the page has
						// arrived. The new rows appear when message 0 sets a fresh adapter.
						mAdapter.notifyDataSetChanged();
					}
					mPullToRefreshView.onFooterRefreshComplete();
				} else {
					mPullToRefreshView.onFooterRefreshComplete();
				}

			}
		}, 1000);
	}

	/**
	 * 下滑动布局
	 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (!isSearchFlag) {
					// Clearing before page 1 is requested means message 0 appends into an empty
					// list, so the grid ends up with only the fresh first page.
					contentBean.clear();
					currentPage = 1;
					getNetDate(currentPage);
					mPullToRefreshView.onHeaderRefreshComplete();
				} else {
					mPullToRefreshView.onHeaderRefreshComplete();
				}
			}
		}, 1000);
	}

	@Override
	public void setOnFilmInterface(List<HeadScrollBean> bean, int code) {
		if (code == XKYYConstants.GetDate_success) {
			// The page travels inside the message and is appended on the handler's thread. When
			// all three flags are set, the flags are reset and the list is replaced instead.
			if (!vedioType || !vedioArea || !vedioTime) {
				mHandler.obtainMessage(0, bean).sendToTarget();
			} else {
				vedioType = false;
				vedioArea = false;
				vedioTime = false;
				// contentBean now refers to the callback's own list rather than a copy made here.
				contentBean = bean;
				mHandler.sendEmptyMessage(4);
			}

		} else {
			// Any code other than success reports a network failure.
			mHandler.sendEmptyMessage(1);
		}

	}

	@Override
	public void setOnSearchInfoInterface(List<SearchBean> searchBean, int code) {
		if (code == XKYYConstants.GetDate_success) {
			// Stored here, then converted and shown when message 2 is handled.
			this.searchBean = searchBean;
			mHandler.sendEmptyMessage(2);
		} else {
			// A failed search only shows a toast; the loading overlay and the current grid are
			// left as they are.
			mHandler.sendEmptyMessage(3);
		}

	}

	private Handler mHandler = new Handler() {
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// 表格读的就是 contentBean，所以新的一页在主线程里接上
				contentBean.addAll((List<HeadScrollBean>) msg.obj);
				loading.setVisibility(View.GONE);
				// If the list is still empty after appending, the pull view is hidden and the
				// no-content tip is shown.
				if (contentBean.size() == 0) {
					mPullToRefreshView.setVisibility(View.GONE);
					no_date_tip.setVisibility(View.VISIBLE);
				} else {
					// 设置列表展示数据
					mPullToRefreshView.setVisibility(View.VISIBLE);
					no_date_tip.setVisibility(View.GONE);
					// A new adapter is built over the same contentBean list, with "3" passed as
					// its mode argument.
					mAdapter = new FilmPagerAdapter(mContext, contentBean, "3");
					main_content.setAdapter(mAdapter);
				}

				break;

			case 1:
				// A failed page load hides the overlay and shows a network toast; contentBean is
				// left unchanged.
				loading.setVisibility(View.GONE);
				Toast.makeText(mContext, "数据获取失败，请检查网络", Toast.LENGTH_SHORT).show();
				break;
			case 2:
				// Search results replace the list instead of being appended. Each SearchBean is
				// converted into a HeadScrollBean for the same adapter.
				contentBean.clear();
				for (int i = 0; i < searchBean.size(); i++) {
					contentBean.add(ConvertBeanUtils.Search2Head(searchBean.get(i)));
				}
				if (contentBean.size() == 0) {
					mPullToRefreshView.setVisibility(View.GONE);
					no_date_tip.setVisibility(View.VISIBLE);
				} else {
					// 设置列表展示数据
					mPullToRefreshView.setVisibility(View.VISIBLE);
					no_date_tip.setVisibility(View.GONE);
					mAdapter = new FilmPagerAdapter(mContext, contentBean, "3");
					main_content.setAdapter(mAdapter);
				}

				break;
			case 3:
				Toast.makeText(mContext, "搜索失败", Toast.LENGTH_SHORT).show();
				break;
			case 4:
				if (contentBean.size() == 0) {
					mPullToRefreshView.setVisibility(View.GONE);
					no_date_tip.setVisibility(View.VISIBLE);
				} else {
					// 设置列表展示数据
					mPullToRefreshView.setVisibility(View.VISIBLE);
					no_date_tip.setVisibility(View.GONE);
					// Message 4 passes "1" rather than "3" as the adapter's mode argument.
					mAdapter = new FilmPagerAdapter(mContext, contentBean, "1");
					main_content.setAdapter(mAdapter);
				}
				break;
			default:
				break;
			}

		};
	};

}

/*
 * Shows a paged grid of films with three rows of filter tabs, loading data through AccessFactory
 * on an AsyncTask. getNetDate asks for 15 unfiltered films per page, and results come back through
 * the two listener methods this fragment implements. Those methods post to mHandler, which updates
 * contentBean and the GridView on the handler's thread. Tapping a filter tab slides that row's
 * indicator, and when the slide ends getSearchDate either reloads page 1 (every row on "全部") or
 * runs a filter search that replaces the grid. currentPage, contentBean, isSearchFlag and the
 * three vedio flags are shared by these paths; pull-to-refresh only pages or reloads while no
 * search is showing.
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
import android.view.ViewGroup;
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
 * Registers itself as the pull-to-refresh listener (the footer loads the next page, the header
 * reloads) and as both result listeners handed to AccessFactory.
 */
public class FilmFragment extends BaseFragment implements
		PullToRefreshView.OnFooterRefreshListener,
		PullToRefreshView.OnHeaderRefreshListener, OnFilmInterface,
		OnSearchInfoInterface {
	private Context mContext;
	private ImageView animImage1, animImage2, animImage3;
	private HorizontalScrollView columnScrollView1, columnScrollView2,
			columnScrollView3;
	private LinearLayout columnTitleLayout1, columnTitleLayout2,
			columnTitleLayout3;
	/**
	 * In each filter row, currTabIndex is the tab just tapped and lastTabIndex is the tab the
	 * indicator last settled on; showAnimation copies curr into last when the slide ends, and
	 * searches read only the last indices.
	 */
	private int currTabIndex1, lastTabIndex1, currTabIndex2, lastTabIndex2,
			currTabIndex3, lastTabIndex3;
	private AccessFactory mFactory;
	private FilmPagerAdapter mAdapter;
	/**
	 * Backing list of the grid: page results are appended to it, a header refresh clears it, and
	 * search results or an all-"全部" reload replace its contents.
	 */
	private List<HeadScrollBean> contentBean = new ArrayList<HeadScrollBean>();
	/**
	 * Latest search result, set in setOnSearchInfoInterface and converted into contentBean by
	 * handler case 2.
	 */
	private List<SearchBean> searchBean = new ArrayList<SearchBean>();
	private LinearLayout search_type1, search_type2, search_type3, filmBg;;
	private ImageView silder;
	private GridView main_content;
	private PullToRefreshView mPullToRefreshView;
	private RelativeLayout loading;
	// 页数
	private int currentPage;
	// 获取的类型，区域，时间
	private ArrayList<String> array1 = new ArrayList<String>();
	private ArrayList<String> array2 = new ArrayList<String>();
	private ArrayList<String> array3 = new ArrayList<String>();
	/**
	 * True while rows 2 and 3 are hidden; the slider button flips it.
	 */
	private boolean pull_status = true;
	private View view;
	// 各筛选项是否选中“全部”
	private boolean vedioType = false;
	private boolean vedioArea = false;
	private boolean vedioTime = false;
	/**
	 * True while a filter search is on screen; both refresh handlers then just end the refresh
	 * without loading, since a search has no pages.
	 */
	private boolean isSearchFlag = false;

	/**
	 * Each one only ever holds the last label written by its loop in initTab.
	 */
	private String columnName1, columnName2, columnName3;
	// 没有数据的提示
	private TextView no_date_tip;;

	/**
	 * Message codes: 0 appends a page, 1 reports a load error, 2 shows search results, 3 reports a
	 * search error, and 4 shows a list that setOnFilmInterface has already swapped in.
	 */
	private Handler mHandler = new Handler() {

		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 0:

				// 设置数据和更新界面：表格读的就是 contentBean，所以新的一页在主线程里接上
				contentBean.addAll((List<HeadScrollBean>) msg.obj);
				loading.setVisibility(View.GONE);

				// If the list is still empty after the append, the grid is hidden and the no-data
				// tip shown. Otherwise the adapter is built on the first non-empty page, and later
				// pages only call notifyDataSetChanged.
				if (contentBean.size() != 0) {
					mPullToRefreshView.setVisibility(View.VISIBLE);
					no_date_tip.setVisibility(View.GONE);
					if (mAdapter != null) {
						mAdapter.notifyDataSetChanged();
					} else {
						mAdapter = new FilmPagerAdapter(mContext, contentBean,
								"1");
						main_content.setAdapter(mAdapter);
					}
				} else {
					mPullToRefreshView.setVisibility(View.GONE);
					no_date_tip.setVisibility(View.VISIBLE);
				}
				break;

			case 1:
				// 请求错误
				loading.setVisibility(View.GONE);
				Toast.makeText(mContext, "数据获取失败，请检查网络", Toast.LENGTH_SHORT)
						.show();
				break;

			case 2:

				// Search results replace the grid rather than extend it: contentBean is rebuilt
				// item by item through Search2Head, and a new adapter is set even if one exists.
				contentBean.clear();
				for (int i = 0; i < searchBean.size(); i++) {
					contentBean
							.add(ConvertBeanUtils.Search2Head(searchBean.get(i)));
				}
				if (contentBean.size() == 0) {
					mPullToRefreshView.setVisibility(View.GONE);
					no_date_tip.setVisibility(View.VISIBLE);
				} else {
					mPullToRefreshView.setVisibility(View.VISIBLE);
					no_date_tip.setVisibility(View.GONE);
					mAdapter = new FilmPagerAdapter(mContext, contentBean, "1");
					main_content.setAdapter(mAdapter);
				}
				break;
			case 3:
				Toast.makeText(mContext, "搜索失败", Toast.LENGTH_SHORT).show();
				break;
			case 4:
				// contentBean was reassigned to the fetched list in setOnFilmInterface before this
				// message was sent, so this case only toggles views and builds an adapter over
				// that new list object.
				if (contentBean.size() == 0) {
					mPullToRefreshView.setVisibility(View.GONE);
					no_date_tip.setVisibility(View.VISIBLE);
				} else {
					mPullToRefreshView.setVisibility(View.VISIBLE);
					no_date_tip.setVisibility(View.GONE);
					mAdapter = new FilmPagerAdapter(mContext, contentBean, "1");
					main_content.setAdapter(mAdapter);
				}
				break;
			default:
				break;
			}
		};
	};

	/**
	 * The system uses this constructor when it recreates the fragment; mContext then stays null
	 * until initView fills it.
	 */
	public FilmFragment() {

	}

	public FilmFragment(Context context) {
		this.mContext = context;
	}

	@Override
	public View initView() {
		if (mContext == null) mContext = getActivity(); // 系统重建时用无参构造，取所在的 activity
		// initData reads view and the views findView looks up, so this must have run first.
		view = View.inflate(mContext, R.layout.film_fragment, null);
		// The fragment is passed as both the film listener and the search listener, so the factory
		// can report to setOnFilmInterface and setOnSearchInfoInterface.
		mFactory = new AccessFactory(mContext, this, this);
		currentPage = 1;
		findView();
		// 加载第一页数据
		getNetDate(currentPage);
		return view;
	}

	/**
	 * Requests one page of 15 unfiltered films; passing a single argument to execute sends
	 * GetDateAsyncTask down its non-search branch. For curPage 3 the query ends in
	 * "&curPage=3&pageSize=15". If encoding fails, nothing is requested and no message is posted,
	 * so the loading view stays up.
	 */
	private void getNetDate(int curPage) {
		String urlString;
		try {
			urlString = Configs.BaseUrl+"/mobile_app/service/sitenodeNewsservice?"
					+ "functionName=getNodeSearched&node="
					+ URLEncoder.encode("电影", "UTF-8")
					+ "&type=&area=&time=&curPage=" + curPage + "&pageSize=15";
			new GetDateAsyncTask().execute(urlString);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	@SuppressLint("NewApi")
	private void findView() {
		filmBg = (LinearLayout) view.findViewById(R.id.ll_film_bg);
		search_type1 = (LinearLayout) view.findViewById(R.id.ll_search_type1);
		search_type2 = (LinearLayout) view.findViewById(R.id.ll_search_type2);
		search_type3 = (LinearLayout) view.findViewById(R.id.ll_search_type3);
		silder = (ImageView) view.findViewById(R.id.iv_slider_btn);
		loading = (RelativeLayout) view.findViewById(R.id.rl_pb);
		loading.setBackground(BitmapUtils.readBitMap2Drawable(mContext,
				R.drawable.background));
		main_content = (GridView) view.findViewById(R.id.gv_content);
		mPullToRefreshView = (PullToRefreshView) view
				.findViewById(R.id.main_pull_refresh_view);
		no_date_tip = (TextView) view.findViewById(R.id.tv_tip);
	}

	@SuppressLint("NewApi")
	@Override
	public void initData() {
		filmBg.setBackground(BitmapUtils.readBitMap2Drawable(mContext,
				R.drawable.background));
		// Expand/collapse toggle for rows 2 and 3. pull_status starts true, so the first tap shows
		// both rows and switches the icon to up_tag.
		silder.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (pull_status) {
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

		// Screen width and density are stored in static fields of XKYYConstants, where other code
		// can read them.
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		XKYYConstants.screenWidth = dm.widthPixels;
		XKYYConstants.density = dm.density;
		getActivity().getLayoutInflater();
		animImage1 = (ImageView) view.findViewById(R.id.column_slide_bar1);
		animImage2 = (ImageView) view.findViewById(R.id.column_slide_bar2);
		animImage3 = (ImageView) view.findViewById(R.id.column_slide_bar3);
		columnScrollView1 = (HorizontalScrollView) view
				.findViewById(R.id.column_scrollview1);
		columnScrollView2 = (HorizontalScrollView) view
				.findViewById(R.id.column_scrollview2);
		columnScrollView3 = (HorizontalScrollView) view
				.findViewById(R.id.column_scrollview3);
		columnTitleLayout1 = (LinearLayout) view
				.findViewById(R.id.column_title_layout1);
		columnTitleLayout2 = (LinearLayout) view
				.findViewById(R.id.column_title_layout2);
		columnTitleLayout3 = (LinearLayout) view
				.findViewById(R.id.column_title_layout3);
		// updateResource has to follow the lookups above, because initTab clears and refills the
		// tab layouts and slider images just found.
		updateResource();
		AddMainContent();
	}

	/**
	 * 设置下拉刷新和上拉加载的监听器
	 */
	private void AddMainContent() {
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
	}

	/**
	 * 读取筛选项资源并初始化tab
	 */
	private void updateResource() {
		// Clearing first keeps repeated calls from duplicating labels; initTab likewise removes
		// the old tab views.
		array1.clear();
		array2.clear();
		array3.clear();
		// array1 (the first row, passed to searches as type) is filled from all_choice2, and
		// array2 (area) from all_choice1, so row order does not follow the resource names.
		String[] resource1 = getResources().getStringArray(R.array.all_choice2);
		for (int i = 0; i < resource1.length; i++) {
			String name = resource1[i];
			array1.add(name);
		}

		String[] resource2 = getResources().getStringArray(R.array.all_choice1);
		for (int i = 0; i < resource2.length; i++) {
			String name = resource2[i];
			array2.add(name);
		}
		String[] resource3 = getResources().getStringArray(R.array.all_choice3);
		for (int i = 0; i < resource3.length; i++) {
			String name = resource3[i];
			array3.add(name);
		}

		initTab();
	}

	@SuppressLint("NewApi")
	private void initTab() {

		columnTitleLayout1.removeAllViews();
		columnTitleLayout2.removeAllViews();
		columnTitleLayout3.removeAllViews();
		// Each row starts on its first tab, which the loops below color as selected to match index
		// 0.
		currTabIndex1 = 0;
		currTabIndex2 = 0;
		currTabIndex3 = 0;
		animImage1.setBackgroundResource(R.drawable.silder_btn);
		animImage2.setBackgroundResource(R.drawable.silder_btn);
		animImage3.setBackgroundResource(R.drawable.silder_btn);

		for (int i = 0; i < array1.size(); i++) {

			columnName1 = array1.get(i);
			TextView ColumnTextView = new TextView(mContext);
			ColumnTextView.setText(columnName1);
			// The tag holds the tab's position, which the click handler reads back as the new
			// currTabIndex1.
			ColumnTextView.setTag(i);
			ColumnTextView.setPadding(20, 8, 20, 4);
			ColumnTextView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Tapping the tab that is already selected leaves last equal to curr, so
					// neither an animation nor a search follows.
					int tabIndex = (Integer) v.getTag();
					lastTabIndex1 = currTabIndex1;
					currTabIndex1 = tabIndex;
					if (lastTabIndex1 != currTabIndex1
							&& currTabIndex1 != array1.size()) {
						showAnimation(1);
					}
				}
			});
			// The style is applied before the first-tab color so that the style cannot overwrite
			// the highlight color.
			ColumnTextView.setTextAppearance(mContext,
					R.style.column_tx_style);
			if (i == 0) {
				ColumnTextView.setTextColor(mContext.getResources().getColor(
						R.drawable.silder_text_color));
			}
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			columnTitleLayout1.addView(ColumnTextView, params);
		}

		// Built the same way as row 1, for the area row, driving currTabIndex2 and
		// showAnimation(2).
		for (int i = 0; i < array2.size(); i++) {
			columnName2 = array2.get(i);
			TextView ColumnTextView = new TextView(mContext);
			ColumnTextView.setText(columnName2);
			ColumnTextView.setTag(i);
			ColumnTextView.setPadding(20, 8, 20, 4);
			ColumnTextView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					int tabIndex = (Integer) v.getTag();
					lastTabIndex2 = currTabIndex2;
					currTabIndex2 = tabIndex;
					if (lastTabIndex2 != currTabIndex2
							&& currTabIndex2 != array2.size()) {
						showAnimation(2);
					}
				}
			});
			ColumnTextView.setTextAppearance(mContext,
					R.style.column_tx_style);
			if (i == 0) {

				ColumnTextView.setTextColor(mContext.getResources().getColor(
						R.drawable.silder_text_color));

			}
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			columnTitleLayout2.addView(ColumnTextView, params);
		}

		// Built the same way for the time row, driving currTabIndex3 and showAnimation(3).
		for (int i = 0; i < array3.size(); i++) {
			columnName3 = array3.get(i);
			TextView ColumnTextView = new TextView(mContext);
			ColumnTextView.setText(columnName3);
			ColumnTextView.setTag(i);
			ColumnTextView.setPadding(20, 8, 20, 4);
			ColumnTextView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					int tabIndex = (Integer) v.getTag();
					lastTabIndex3 = currTabIndex3;
					currTabIndex3 = tabIndex;
					if (lastTabIndex3 != currTabIndex3
							&& currTabIndex3 != array3.size()) {
						showAnimation(3);
					}
				}
			});
			ColumnTextView.setTextAppearance(mContext,
					R.style.column_tx_style);
			if (i == 0) {

				ColumnTextView.setTextColor(mContext.getResources().getColor(
						R.drawable.silder_text_color));

			}
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			columnTitleLayout3.addView(ColumnTextView, params);
		}
	}

	/**
	 * 获取搜索后的数据
	 * 
	 * @param type
	 * @param area
	 * @param time
	 */
	private void getSearchDate(String type, String area, String time) {
		// Each flag records whether its row chose "全部", and they are cleared first so values from
		// an earlier choice do not carry over; a "全部" option becomes an empty string in the
		// request.
		vedioType = false;
		vedioArea = false;
		vedioTime = false;
		isSearchFlag = true;
		System.out.println(type + "========" + area + "==============" + time);

		if (("全部").equals(type)) {
			vedioType = true;
			type = "";
		}
		if (("全部").equals(area)) {
			vedioArea = true;
			area = "";
		}
		if (("全部").equals(time)) {
			vedioTime = true;
			time = "";
		}
		System.out.println(type + "========" + area + "==============" + time);
		// With all three on "全部" there is no filter: the plain listing is reloaded from page 1,
		// and because all three flags are set, setOnFilmInterface replaces contentBean instead of
		// appending. For example, "全部" in every row gives three empty strings, then getNetDate(1),
		// then handler case 4.
		if (("").equals(type) && ("").equals(area) && ("").equals(time)) {
			isSearchFlag = false;
			currentPage = 1;
			getNetDate(currentPage);
		} else {
			try {
				// Otherwise one unpaged search is sent, and isSearchFlag stays true; the leading
				// "search" argument routes GetDateAsyncTask to getSearchFilmDate with this URL as
				// the second argument.
				String urlString = Configs.BaseUrl+"//mobile_app/service/sitenodeNewsservice?"
						+ "functionName=getNodeSearched&type="
						+ URLEncoder.encode(area, "utf-8") + "&area="
						+ URLEncoder.encode(type + "片", "utf-8") + "&time="
						+ URLEncoder.encode(time, "utf-8") + "&node="
						+ URLEncoder.encode("电影", "utf-8");
				new GetDateAsyncTask().execute("search", urlString);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Slides row i's indicator from its settled tab to the tapped one, and when the slide finishes
	 * runs a search with every row's settled choice.
	 */
	private void showAnimation(int i) {
		switch (i) {
		case 1:
			if (lastTabIndex1 != currTabIndex1) {
				// The indicator takes the previous tab's width, and that same width is used as the
				// step between tabs, so positions assume equal-width tabs. A width of 120 moving
				// from tab 1 to tab 3 gives fromX 120 and toX 360.
				int width1 = ((TextView) columnTitleLayout1
						.getChildAt(lastTabIndex1)).getWidth();
				ViewGroup.LayoutParams params1 = animImage1.getLayoutParams();
				params1.width = width1;
				animImage1.setLayoutParams(params1);
				((TextView) columnTitleLayout1.getChildAt(lastTabIndex1))
						.setTextColor(mContext.getResources().getColor(R.drawable.white));
				int widgetItemWidth1 = ((TextView) columnTitleLayout1
						.getChildAt(lastTabIndex1)).getWidth();
				int fromX1 = lastTabIndex1 * widgetItemWidth1;
				int toX1 = currTabIndex1 * widgetItemWidth1;
				TranslateAnimation animation1 = new TranslateAnimation(fromX1,
						toX1, 0.0F, 0.0F);
				animation1.setDuration(500L);
				// fillAfter keeps the indicator at toX after the 500 ms slide.
				animation1.setFillAfter(true);
				animation1.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
						((TextView) columnTitleLayout1
								.getChildAt(lastTabIndex1))
								.setTextColor(mContext.getResources().getColor(
										R.drawable.gray2));
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						((TextView) columnTitleLayout1
								.getChildAt(currTabIndex1))
								.setTextColor(mContext.getResources().getColor(
										R.drawable.silder_text_color));
						// last is set before searching because getSearchDate takes each row's
						// lastTabIndex. This row's value must now be the new tab, while the other
						// rows already hold their settled choices.
						lastTabIndex1 = currTabIndex1;
						getSearchDate(array1.get(lastTabIndex1),
								array2.get(lastTabIndex2),
								array3.get(lastTabIndex3));
					}
				});
				animImage1.startAnimation(animation1);
			}
			break;
		case 2:
			// Same sequence for row 2, ending in a search with the new area choice.
			if (lastTabIndex2 != currTabIndex2) {
				int width2 = ((TextView) columnTitleLayout2
						.getChildAt(lastTabIndex2)).getWidth();
				ViewGroup.LayoutParams params2 = animImage2.getLayoutParams();
				params2.width = width2;
				animImage2.setLayoutParams(params2);
				((TextView) columnTitleLayout2.getChildAt(lastTabIndex2))
						.setTextColor(mContext.getResources().getColor(R.drawable.white));
				int widgetItemWidth2 = ((TextView) columnTitleLayout2
						.getChildAt(lastTabIndex2)).getWidth();
				int fromX = lastTabIndex2 * widgetItemWidth2;
				int toX = currTabIndex2 * widgetItemWidth2;
				TranslateAnimation animation2 = new TranslateAnimation(fromX,
						toX, 0.0F, 0.0F);
				animation2.setDuration(500L);
				animation2.setFillAfter(true);
				animation2.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
						((TextView) columnTitleLayout2
								.getChildAt(lastTabIndex2))
								.setTextColor(mContext.getResources().getColor(
										R.drawable.gray2));
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						((TextView) columnTitleLayout2
								.getChildAt(currTabIndex2))
								.setTextColor(mContext.getResources().getColor(
										R.drawable.silder_text_color));
						lastTabIndex2 = currTabIndex2;
						getSearchDate(array1.get(lastTabIndex1),
								array2.get(lastTabIndex2),
								array3.get(lastTabIndex3));
					}
				});
				animImage2.startAnimation(animation2);
			}
			break;
		case 3:
			// Same sequence for row 3, ending in a search with the new time choice.
			if (lastTabIndex3 != currTabIndex3) {
				int width3 = ((TextView) columnTitleLayout3
						.getChildAt(lastTabIndex3)).getWidth();
				ViewGroup.LayoutParams params3 = animImage3.getLayoutParams();
				params3.width = width3;
				animImage3.setLayoutParams(params3);
				((TextView) columnTitleLayout3.getChildAt(lastTabIndex3))
						.setTextColor(mContext.getResources().getColor(R.drawable.white));
				int widgetItemWidth3 = ((TextView) columnTitleLayout3
						.getChildAt(lastTabIndex3)).getWidth();
				int fromX3 = lastTabIndex3 * widgetItemWidth3;
				int toX3 = currTabIndex3 * widgetItemWidth3;
				TranslateAnimation animation3 = new TranslateAnimation(fromX3,
						toX3, 0.0F, 0.0F);
				animation3.setDuration(500L);
				animation3.setFillAfter(true);
				animation3.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
						((TextView) columnTitleLayout3
								.getChildAt(lastTabIndex3))
								.setTextColor(mContext.getResources().getColor(
										R.drawable.gray2));
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						((TextView) columnTitleLayout3
								.getChildAt(currTabIndex3))
								.setTextColor(mContext.getResources().getColor(
										R.drawable.silder_text_color));
						lastTabIndex3 = currTabIndex3;
						getSearchDate(array1.get(lastTabIndex1),
								array2.get(lastTabIndex2),
								array3.get(lastTabIndex3));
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
	 * Runs the factory request off the main thread. If the first argument is "search", the second
	 * argument is a search URL; otherwise the first argument is taken as a page URL. Results are
	 * not returned here but arrive through the listener methods.
	 */
	private class GetDateAsyncTask extends AsyncTask<String, Void, Void> {

		@Override
		protected Void doInBackground(String... params) {
			if (params[0].equals("search")) {
				mFactory.getSearchFilmDate(params[1]);
			} else {
				mFactory.getFilmDate(params[0]);
			}
			return null;
		}

	}

	@Override
	public void initLogic() {
	}

	/**
	 * 上拉加载更多
	 */
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// After a one-second delay, requests the next page unless a search is showing. The footer
		// is marked complete at once, before the page arrives; the new items are appended later by
		// handler case 0.
		mPullToRefreshView.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (!isSearchFlag) {
					currentPage++;
					getNetDate(currentPage);
					if (mAdapter != null) {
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
	 * 下拉刷新
	 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Pull-down reload: empties contentBean and requests page 1 again, unless a search result
		// is on screen, in which case it only ends the refresh.
		mPullToRefreshView.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (!isSearchFlag) {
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
		// On success, all three "全部" flags set means a return from a filter to the full listing:
		// the flags are cleared so later pages append, the fetched list replaces contentBean, and
		// case 4 runs. Otherwise the page travels as the message object and case 0 appends it. Any
		// other code posts error case 1.
		if (code == XKYYConstants.GetDate_success) {
			if (vedioType && vedioArea && vedioTime) {
				vedioType = false;
				vedioArea = false;
				vedioTime = false;
				contentBean = bean;
				mHandler.sendEmptyMessage(4);
			} else {
				mHandler.obtainMessage(0, bean).sendToTarget();
			}
		} else {
			mHandler.sendEmptyMessage(1);
		}
	}

	@Override
	public void setOnSearchInfoInterface(List<SearchBean> searchBean, int code) {
		// A failure leaves the current grid unchanged and says so.
		if (code == XKYYConstants.GetDate_success) {
			// The list is kept in the field rather than in the message; handler case 2 reads it
			// and converts each item into contentBean.
			this.searchBean = searchBean;
			mHandler.sendEmptyMessage(2);
		} else {
			mHandler.sendEmptyMessage(3);
		}
	}
}

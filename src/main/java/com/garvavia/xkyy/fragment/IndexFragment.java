/*
 * Builds the home page: a timed picture pager on top and five grids (film, TV, arts, news,
 * cartoon) below, filled from six service feeds. getNetDate clears six loaded flags and starts one
 * background task per feed, and each task asks AccessFactory for its data. The fragment gives
 * itself to the factory as all six listeners. Each listener method keeps its list on success and
 * posts a numbered message to mHandler, which waits until all six flags are set before addDate
 * binds the grids and rebuilds the pager. A Timer then posts message 4 to page the pager, and
 * onPageSelected keeps the dots, the title and picIndex in step.
 */
package com.garvavia.xkyy.fragment;

import com.garvavia.xkyy.application.Configs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garvavia.xkyy.R;
import com.garvavia.xkyy.adapter.ListViewAdapter;
import com.garvavia.xkyy.adapter.TitleImageAdapter;
import com.garvavia.xkyy.base.BaseFragment;
import com.garvavia.xkyy.bean.HeadScrollBean;
import com.garvavia.xkyy.constants.XKYYConstants;
import com.garvavia.xkyy.factory.AccessFactory;
import com.garvavia.xkyy.inter.OnIndexHotArtsInterface;
import com.garvavia.xkyy.inter.OnIndexHotCartonInterface;
import com.garvavia.xkyy.inter.OnIndexHotFilmInterface;
import com.garvavia.xkyy.inter.OnIndexHotNewsInterface;
import com.garvavia.xkyy.inter.OnIndexHotTvInterface;
import com.garvavia.xkyy.inter.OnIndexScrollHeadPicInterface;
import com.garvavia.xkyy.utils.BitmapUtils;
import com.garvavia.xkyy.widget.MyGridView_1;
import com.garvavia.xkyy.widget.PullToRefreshView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class IndexFragment extends BaseFragment implements ViewPager.OnPageChangeListener, OnIndexScrollHeadPicInterface,
OnIndexHotFilmInterface, OnIndexHotTvInterface, OnIndexHotArtsInterface,
OnIndexHotNewsInterface, OnIndexHotCartonInterface{

	/**
	 * Set by the one-argument constructor, or taken from getActivity in initView when the
	 * no-argument constructor was used.
	 */
	private Context mContext;

	private View view;
	// 顶图
	private ViewPager pager;
	private LinearLayout pointLayout;
	private TextView head_title;
	private TitleImageAdapter titleAdapter;
	private List<String> list = new ArrayList<String>();
	// 定时器
	private Timer timer;
	/**
	 * Kept with the timer so initHeadView can cancel both before it schedules a new pair.
	 */
	private MTask task;
	/**
	 * The dot now drawn as selected; onPageSelected turns it back to point_light before it marks
	 * the new one.
	 */
	private ImageView last;
	// 当前滚动图片位置
	private int picIndex;
	// 图片数量
	private int picSize;

	private ScrollView ll_index;
	// 下拉刷新
	private PullToRefreshView fresh;
	// 展示数据
	private MyGridView_1 main_content_film;
	private MyGridView_1 main_content_arts;
	private MyGridView_1 main_content_news;
	private MyGridView_1 main_content_tv;
	private MyGridView_1 main_content_carton;
	// 适配器
	private ListViewAdapter mAdapter;

	// 滚动标题
	private RelativeLayout rl_head_title;
	
	private LinearLayout content;
	private RelativeLayout scroll_pager;
	
	private ProgressBar loading;

	private AccessFactory mFactory;
	
	/**
	 * The pager items. They are replaced only by a successful head feed, so a failed reload shows
	 * the previous pictures.
	 */
	private List<HeadScrollBean> headList = new ArrayList<HeadScrollBean>();
	private List<HeadScrollBean> contentList_film = new ArrayList<HeadScrollBean>();
	private List<HeadScrollBean> contentList_arts = new ArrayList<HeadScrollBean>();
	private List<HeadScrollBean> contentList_tv = new ArrayList<HeadScrollBean>();
	private List<HeadScrollBean> contentList_news = new ArrayList<HeadScrollBean>();
	private List<HeadScrollBean> contentList_carton = new ArrayList<HeadScrollBean>();
	
	/**
	 * One flag per feed. Each is set by its handler case, and getNetDate clears them together.
	 */
	private boolean index_loaded = false;
	private boolean tv_loaded = false;
	private boolean film_loaded = false;
	private boolean arts_loaded = false;
	private boolean news_loaded = false;
	private boolean carton_loaded = false;

	// 数据加载完成后展示，以及顶图滚动
	private Handler mHandler = new Handler() {
		// Created when the fragment's fields are set up, so it uses that thread's looper. Cases 0,
		// 1, 2, 3, 5 and 6 mark news, arts, TV, head pictures, film and cartoon as loaded; case 4
		// is the pager tick from MTask.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				news_loaded = true;
				// The page is filled only once all six flags are true, whichever feed arrives
				// last. getNetDate sets them back to false, so a reload waits for all six again.
				if (index_loaded && tv_loaded && film_loaded && arts_loaded && news_loaded && carton_loaded) {
					addDate();
					ll_index.scrollTo(0, 0);
				}
				break;
			case 1:
				arts_loaded = true;
				if (index_loaded && tv_loaded && film_loaded && arts_loaded && news_loaded && carton_loaded) {
					addDate();
					ll_index.scrollTo(0, 0);
				}
				break;
			case 2:
				tv_loaded = true;
				if (index_loaded && tv_loaded && film_loaded && arts_loaded && news_loaded && carton_loaded) {
					addDate();
					ll_index.scrollTo(0, 0);
				}
				break;
			case 3:
				index_loaded = true;
				if (index_loaded && tv_loaded && film_loaded && arts_loaded && news_loaded && carton_loaded) {
					addDate();
					ll_index.scrollTo(0, 0);
				}
				break;
			case 4:
				// Moves to picIndex, then increments it. onPageSelected also writes picIndex, so a
				// swipe by hand changes where the next tick goes.
				pager.setCurrentItem(picIndex++, true);
				break;
			case 5:
				film_loaded = true;
				if (index_loaded && tv_loaded && film_loaded && arts_loaded && news_loaded && carton_loaded) {
					addDate();
					ll_index.scrollTo(0, 0);
				}
				break;
			case 6:
				carton_loaded = true;
				if (index_loaded && tv_loaded && film_loaded && arts_loaded && news_loaded && carton_loaded) {
					addDate();
					ll_index.scrollTo(0, 0);
				}
				break;
			}
			
			super.handleMessage(msg);
		};
		
		// Runs only when all six flags are true. Each call makes fresh adapters from the current
		// lists, and each grid gets its own type string: 1 film, 2 TV, 3 arts, 4 news, 5 cartoon.
		private void addDate() {
			fresh.onHeaderRefreshComplete();
			ListViewAdapter mAdapter5 = new ListViewAdapter(mContext,
					contentList_carton, "5");
			main_content_carton.setAdapter(mAdapter5);
			ListViewAdapter mAdapter1 = new ListViewAdapter(mContext,
					contentList_film, "1");
			main_content_film.setAdapter(mAdapter1);
			ListViewAdapter mAdapter2 = new ListViewAdapter(mContext,
					contentList_tv, "2");
			main_content_tv.setAdapter(mAdapter2);
			ListViewAdapter mAdapter3 = new ListViewAdapter(mContext,
					contentList_arts, "3");
			main_content_arts.setAdapter(mAdapter3);
			ListViewAdapter mAdapter4 = new ListViewAdapter(mContext,
					contentList_news, "4");
			main_content_news.setAdapter(mAdapter4);
			// Rebuilds the pager from headList and restarts its timer before the pager and grids
			// are made visible again.
			addTitleImage();
			loading.setVisibility(View.GONE);
			scroll_pager.setVisibility(View.VISIBLE);
			content.setVisibility(View.VISIBLE);
		}
	};

	/**
	 * 取得传过来的context
	 * 
	 * @param context
	 */
	public IndexFragment(Context context) {
		this.mContext = context;
	}

	public IndexFragment() {
	}

	/**
	 * 实现界面初始化
	 */
	@Override
	public View initView() {
		if (mContext == null) mContext = getActivity(); // 系统重建时用无参构造，取所在的 activity
		view = View.inflate(mContext, R.layout.index_fragment, null);
		viewInit();
		return view;
	}

	/**
	 * 初始化页面
	 */
	@SuppressLint("NewApi")
	private void viewInit() {
		main_content_film = (MyGridView_1) view.findViewById(R.id.gv_index);
		main_content_arts = (MyGridView_1) view.findViewById(R.id.gv_index_arts);
		main_content_news = (MyGridView_1) view.findViewById(R.id.gv_index_news);
		main_content_tv = (MyGridView_1) view.findViewById(R.id.gv_index_tv);
		main_content_carton = (MyGridView_1) view.findViewById(R.id.gv_index_carton);
		ll_index = (ScrollView) view.findViewById(R.id.ll_index);
		fresh = (PullToRefreshView) view.findViewById(R.id.main_pull_refresh_view);
		fresh.setEnablePullLoadMoreDataStatus(true);
		content = (LinearLayout) view.findViewById(R.id.ll_index_content);
		scroll_pager = (RelativeLayout) view.findViewById(R.id.rl_head_title);
		loading = (ProgressBar) view.findViewById(R.id.progressBar1);
		// The fragment is passed six times, once for each listener interface, so every feed
		// reports back to this object.
		mFactory = new AccessFactory(mContext, this, this, this, this, this, this);
		// Loading starts as soon as the views are found, so addDate can run only after these
		// fields are set.
		getNetDate();
	}

	/**
	 * 实现数据加载，监听
	 */
	@SuppressLint("NewApi")
	@Override
	public void initData() {
		// fresh is assigned in viewInit, so this method needs initView to have run first.
		fresh.setBackground(BitmapUtils.readBitMap2Drawable(mContext,
				R.drawable.background));
		// A pull in either direction reloads all six feeds and hides the pager and grids until the
		// handler shows them again.
		fresh.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {

			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				getNetDate();
				// 显示滚动条
				loading.setVisibility(View.VISIBLE);
				scroll_pager.setVisibility(View.INVISIBLE);
				content.setVisibility(View.INVISIBLE);
			}
		});
		fresh.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {

			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				getNetDate();
				// 显示滚动条
				loading.setVisibility(View.VISIBLE);
				scroll_pager.setVisibility(View.INVISIBLE);
				content.setVisibility(View.INVISIBLE);
			}
		});
	}
	
	private void getNetDate() {
		// All six flags are cleared first, so a reload waits for six new answers before addDate
		// runs again, even after an earlier load has finished.
		index_loaded = tv_loaded = film_loaded = arts_loaded = news_loaded = carton_loaded = false;
		// Each task gets a node attribute code and a URL that ends in the same code, and it checks
		// the code before it calls its factory method: 10000 head pictures, 11100 film, 11200 TV,
		// 11300 arts, 11400 news, 11500 cartoon.
		new GetDateAsyncTask().execute(
				"10000",Configs.BaseUrl+"/mobile_app/service/sitenodeNewsservice?functionName=getNodeRelatedNews&nodeAttr=10000");
		new GetDateAsyncTask1().execute(
				"11100",Configs.BaseUrl+"/mobile_app/service/sitenodeNewsservice?functionName=getNodeRelatedNews&nodeAttr=11100");
		new GetDateAsyncTask2().execute(
				"11200",Configs.BaseUrl+"/mobile_app/service/sitenodeNewsservice?functionName=getNodeRelatedNews&nodeAttr=11200");
		new GetDateAsyncTask3().execute(
				"11300",Configs.BaseUrl+"/mobile_app/service/sitenodeNewsservice?functionName=getNodeRelatedNews&nodeAttr=11300");
		new GetDateAsyncTask4().execute(
				"11400",Configs.BaseUrl+"/mobile_app/service/sitenodeNewsservice?functionName=getNodeRelatedNews&nodeAttr=11400");
		new GetDateAsyncTask5().execute(
				"11500",Configs.BaseUrl+"/mobile_app/service/sitenodeNewsservice?functionName=getNodeRelatedNews&nodeAttr=11500");
	}

	/**
	 * 实现数据逻辑绑定
	 */
	@Override
	public void initLogic() {
	}

	/**
	 * 解析布局文件
	 */
	private void addTitleImage() {
		// Runs after every finished load, so the views are looked up and the page listener is set
		// again on each pass.
		pager = (ViewPager) view.findViewById(R.id.pager);
		rl_head_title = (RelativeLayout) view.findViewById(R.id.rl_head_title);
		// 监听事件
		pager.setOnPageChangeListener(this);
		pointLayout = (LinearLayout) view.findViewById(R.id.points);
		head_title = (TextView) view.findViewById(R.id.title);
		view.setLayoutParams(new ViewPager.LayoutParams());
		initHeadView();
		// Asks the parent views not to intercept the current touch stream, so horizontal swipes
		// reach the pager inside the scroll view.
		pager.requestDisallowInterceptTouchEvent(true);
	}

	/**
	 * 首页Scrollview滚动图
	 */
	private void initHeadView() {
		// headList is null only if a successful callback gave null. An empty list still gets
		// through: picSize becomes 0, handlePoints adds no dots, and the timer is still started.
		if (headList != null) {
			titleAdapter = new TitleImageAdapter(headList, mContext);
			pager.setAdapter(titleAdapter);
			picSize = headList.size();
			// 初始化页面索引值
			picIndex = 0;
			// 初始化头部信息
			handlePoints();
			// Cancelling the old pair keeps a single timer running after a reload. Without it,
			// each refresh would add another one-second tick.
			if (timer != null && task != null) {
				timer.cancel();
				task.cancel();
			}
			timer = new Timer();
			task = new MTask();
			// The first tick comes after 5000 ms and then one every 1000 ms. A tick only posts
			// message 4, so the page change itself runs on the handler's thread.
			timer.schedule(task, 5000, 1000);
		}
	}

	/**
	 * 初始化头部信息
	 */
	private void handlePoints() {
		// Old dots are removed first, so there is one dot per item; going from 5 items to 3 leaves
		// exactly 3 dots.
		if (headList != null && headList.size() > 0) {
			head_title.setText(headList.get(0).getName());
			if (pointLayout.getChildCount() > 0) {
				pointLayout.removeAllViews();
			}
			for (int i = 0; i < headList.size(); i++) {
				ImageView point = new ImageView(mContext);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				// Margins are in pixels: 10 on the left and 10 on the right of each dot.
				params.setMargins(10, 0, 10, 0);
				point.setLayoutParams(params);
				point.setImageResource(R.drawable.point_light);
				pointLayout.addView(point, i);
			}
			// The first dot starts as selected to match page 0, and it is the one onPageSelected
			// clears next.
			last = (ImageView) pointLayout.getChildAt(0);
			last.setImageResource(R.drawable.point);
		}
	}

	/**
	 * 格式化当前时间
	 */
	protected void onLoad() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日   HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis()); // 获取当前时间
		formatter.format(curDate);
	}

	/**
	 * 定时切换顶图
	 */
	private class MTask extends TimerTask {
		/**
		 * A TimerTask runs on the Timer's own thread, so it touches no views and only sends
		 * message 4.
		 */
		@Override
		public void run() {
			Message msg = mHandler.obtainMessage(4);
			mHandler.sendMessage(msg);
		}
	}

	/**
	 * 状态改变监听
	 * 
	 * @param state
	 */
	@Override
	public void onPageScrollStateChanged(int state) {
	}

	/**
	 * 页面滚动监听
	 * 
	 * @param position
	 * @param positionOffset
	 * @param positionOffsetPixels
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	/**
	 * 页面滚动选中监听
	 * 
	 * @param position
	 */
	@Override
	public void onPageSelected(int position) {
		// The size check keeps the modulo from dividing by zero. Page positions can exceed the
		// item count and position % picSize maps them back, so page 7 with 3 items selects dot and
		// title 1.
		if (headList != null && headList.size() > 0) {
			last.setImageResource(R.drawable.point_light);
			((ImageView) pointLayout.getChildAt(position % picSize)).setImageResource(R.drawable.point);
			head_title.setText(headList.get(position % picSize)
					.getName());
			last = (ImageView) pointLayout.getChildAt(position % picSize);
			// The raw position is stored, not the remainder, so the next timer tick goes on from
			// this page.
			picIndex = position;
		}
	}

	/**
	 * 获取首页滚动图片
	 */
	@Override
	public void setOnIndexScrollHeadPicInterface(List<HeadScrollBean> bean, int code) {
		// A failed load keeps the list it had but still sends the message, so the page shows once
		// all six feeds have answered.
		if (code == XKYYConstants.GetDate_success) {
			this.headList = bean;
		}
		mHandler.sendEmptyMessage(3);
	}

	/**
	 * 获取首页中部新闻热点信息爬取信息
	 */
	@Override
	public void setOnIndexHotNewsInterface(List<HeadScrollBean> bean, int code) {
		if (code == XKYYConstants.GetDate_success) {
			this.contentList_news = bean;
		}
		// Message 0 marks the news feed as answered, whether or not the load succeeded.
		mHandler.sendEmptyMessage(0);
	}

	/**
	 * 获取首页中部艺术热点信息爬取信息
	 */
	@Override
	public void setOnIndexHotArtsInterface(List<HeadScrollBean> bean, int code) {
		if (code == XKYYConstants.GetDate_success) {
			this.contentList_arts = bean;
		}
		mHandler.sendEmptyMessage(1);
	}

	/**
	 * 获取首页中部电视剧热点信息爬取信息
	 */
	@Override
	public void setOnIndexHotTvInterface(List<HeadScrollBean> bean, int code) {
		if (code == XKYYConstants.GetDate_success) {
			this.contentList_tv = bean;
		}
		mHandler.sendEmptyMessage(2);
	}

	/**
	 * 获取首页中部电视电影热点信息爬取信息
	 */
	@Override
	public void setOnIndexHotFilmInterface(List<HeadScrollBean> bean, int code) {
		if (code == XKYYConstants.GetDate_success) {
			this.contentList_film = bean;
		}
		mHandler.sendEmptyMessage(5);
	}
	
	/**
	 * 获取首页动漫热点信息爬取信息
	 */
	@Override
	public void setOnIndexHotCartonInterface(List<HeadScrollBean> bean, int code) {
		if (code == XKYYConstants.GetDate_success) {
			this.contentList_carton = bean;
		}
		mHandler.sendEmptyMessage(6);
	}
	
	/**
	 * One task per feed, run off the main thread. The return value is unused, and the page changes
	 * only when a listener method posts to mHandler.
	 */
	private class GetDateAsyncTask extends AsyncTask<String, Void, Void> {

		@Override
		protected Void doInBackground(String... params) {
			if (params[0] == "10000")
				mFactory.getHeadScrollDate(params[1]);
			return null;
		}
		
	}
	
	private class GetDateAsyncTask1 extends AsyncTask<String, Void, Void> {

		@Override
		protected Void doInBackground(String... params) {
			if (params[0] == "11100")
				mFactory.getHotFilmDate(params[1]);
			return null;
		}
		
	}
	
	private class GetDateAsyncTask2 extends AsyncTask<String, Void, Void> {

		@Override
		protected Void doInBackground(String... params) {
			if (params[0] == "11200")
				mFactory.getHotTvDate(params[1]);
			return null;
		}
		
	}
	
	private class GetDateAsyncTask3 extends AsyncTask<String, Void, Void> {

		@Override
		protected Void doInBackground(String... params) {
			if (params[0] == "11300")
				mFactory.getHotArtsDate(params[1]);
			return null;
		}
		
	}
	
	private class GetDateAsyncTask4 extends AsyncTask<String, Void, Void> {

		@Override
		protected Void doInBackground(String... params) {
			if (params[0] == "11400")
				mFactory.getHotNewsDate(params[1]);
			return null;
		}
		
	}
	
	private class GetDateAsyncTask5 extends AsyncTask<String, Void, Void> {

		@Override
		protected Void doInBackground(String... params) {
			if (params[0] == "11500")
				mFactory.getHotCartonDate(params[1]);
			return null;
		}
		
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * 页面销毁时停掉顶图定时器
	 */
	@Override
	public void onDestroy() {
		// Cancelling the Timer stops MTask, so no further message 4 ticks are scheduled after the
		// fragment is destroyed.
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}
}

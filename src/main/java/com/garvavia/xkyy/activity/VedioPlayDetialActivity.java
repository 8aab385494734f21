/*
 * Shows a detail page for one media item and plays its videos in an embedded SurfaceView, or hands
 * off to VideoPlayerActivity on one device/OS combination. Detail data and a VIP check are fetched
 * off the main thread through AccessFactory. Its callbacks store the result bean and post a
 * message code to mHandler, which fills the views, builds the episode grid and calls
 * startPlayMedia. Playback progress is refreshed once a second by mHandler1 while proFlag is true,
 * and viewHandler shows and auto-hides the controller bars. onPause releases the player and
 * remembers the position, and OnPrepared later seeks back to it.
 */
package com.garvavia.xkyy.activity;

import com.garvavia.xkyy.application.Configs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.garvavia.xkyy.R;
import com.garvavia.xkyy.adapter.GridViewTVCountsAdapter;
import com.garvavia.xkyy.adapter.NewsAdapter;
import com.garvavia.xkyy.application.XKYYApplicationManager;
import com.garvavia.xkyy.bean.AddCollectionBean;
import com.garvavia.xkyy.bean.DetialBean;
import com.garvavia.xkyy.bean.UserBean;
import com.garvavia.xkyy.bean.VIPInfoBean;
import com.garvavia.xkyy.bean.VedioDownloadInfo;
import com.garvavia.xkyy.bean.VedioUrlBean;
import com.garvavia.xkyy.constants.XKYYConstants;
import com.garvavia.xkyy.db.op.DownDao;
import com.garvavia.xkyy.factory.AccessFactory;
import com.garvavia.xkyy.inter.OnAddCollectionInterface;
import com.garvavia.xkyy.inter.OnArtsDetialInterface;
import com.garvavia.xkyy.inter.OnCartonDetialInterface;
import com.garvavia.xkyy.inter.OnFilmDetialInterface;
import com.garvavia.xkyy.inter.OnNewsDetialInterface;
import com.garvavia.xkyy.inter.OnTvDetialInterface;
import com.garvavia.xkyy.inter.OnVIPInfoInterface;
import com.garvavia.xkyy.manager.DownloadManage;
import com.garvavia.xkyy.playVedio.MediaListerHelper;
import com.garvavia.xkyy.playVedio.SurfaceOnTouchListener;
import com.garvavia.xkyy.utils.BitmapUtils;
import com.garvavia.xkyy.utils.ImageLoader_2;
import com.garvavia.xkyy.widget.MyGridView;
import com.kindlion.mediaplayer.video.util.DataTools;
import com.kindlion.mediaplayer.video.util.MediaTools;
import com.kindlion.mediaplayer.video.util.MyUtil;
import com.kindlion.mediaplayer.video.util.NetWorkUtil;
import com.kindlion.mediaplayer.video.util.StringUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each detail interface is a callback that AccessFactory invokes with a bean and a result code.
 * MediaListerHelper.CompletionCallBack supplies playNext, OnPrepared and OnSeekCommit, so this
 * activity is also the player's event sink.
 */
public class VedioPlayDetialActivity extends Activity implements MediaListerHelper.CompletionCallBack,
		View.OnClickListener, OnFilmDetialInterface,OnTvDetialInterface,OnArtsDetialInterface,OnAddCollectionInterface,OnNewsDetialInterface,OnCartonDetialInterface,OnVIPInfoInterface {
	/**
	 * Message codes for mHandler. The literals 100 (collection result) and 200 (title refresh) are
	 * also handled there, so new codes must not collide with them.
	 */
	private static final int FILM_CODE_FAILURE = 3;
	private static final int TV_CODE = 4;
	private static final int TV_CODE_FAILURE = 5;
	private static final int ARTS_CODE = 6;
	private static final int ARTS_CODE_FAILURE = 7;
	private static final int NEWS_CODE = 8;
	private static final int NEWS_CODE_FAILURE = 9;
	private static final int FILM_CODE = 10;
	private static final int CARTON_CODE_FAILURE = 11;
	private static final int CARTON_CODE = 12;
	private static final int VIP_SUCCESS = 13;
	private static final int VIP_FAILURE = 14;
	
	private SurfaceView mSurfacesView;
	private MediaPlayer mMediaPlayer;
	private String type;
	private String id;
	private String nodeId;
	private AccessFactory mFactory;
	private VedioPlayDetialActivity mContext;
	private DetialBean mDetialBean;
	private RelativeLayout mediaGroup;
	private ImageView play_control;
	private TextView text_currentTime;
	private TextView text_playerLength;
	private SeekBar seekbar_progress;
	private TextView TipsView;
	private View playController;
	private View titleController;
	private ImageView ImgCheck;
	private ImageView location;
	private ImageView ImgLock;
	private LinearLayout layoutRight;
	private ProgressBar probar;
	MediaListerHelper listenerHelper;
	/**
	 * Turns gestures on the surface into touchCallBack events; its maximum seek length is set from
	 * videoLength once the duration is known.
	 */
	private SurfaceOnTouchListener onTocuchListener;
	private TextView loading_tip;
	private String path;
	/**
	 * Stream URLs in the same order as the detail bean's vod list, so an index here is the same as
	 * position and as a grid item index.
	 */
	private List<String> pathList;
	private ImageView play_btn;
	private ImageView title_pic;
	private RelativeLayout rl_pb;
	private TextView vedioTitle;
	private TextView vedio_desc;
	private TextView vedioName;
	private TextView vedioTotal;
	private ImageView down2Profil;
	private Map<Integer, Boolean> checkMap = new HashMap<Integer,Boolean>();
	private TextView all_count1;
	private TextView all_count2;
	private TextView all_count3;
	private MyGridView tv_counts;
	private LinearLayout background;
	private int vedioSize;
	private List<VedioUrlBean> mDetialBeanList = new ArrayList<VedioUrlBean>();
	private GridViewTVCountsAdapter countsAdapter;
	private String mobile_no;
	private String system_version;
	private List<String> pathList1 = new ArrayList<String>();
	private List<String> pathList2 = new ArrayList<String>();
	private List<String> pathList3 = new ArrayList<String>();
	/**
	 * Set only between surfaceCreated and surfaceDestroyed; the success handlers start playback
	 * only when it is true, because setDisplay needs a live surface holder.
	 */
	private boolean isSurfacesViewDone = false;
	private DownDao downDao;
	/**
	 * Kept as a field, so entries added by earlier download clicks stay in the list that is saved
	 * and passed to DownloadManage.
	 */
	private List<VedioDownloadInfo> downloadInfo = new ArrayList<VedioDownloadInfo>();
	private TextView all_news_count;
	private MyGridView news_counts;
	private NewsAdapter artsAdapter;
	private NewsAdapter newsAdapter;
	private LinearLayout ll_profil;
	private TextView all_arts_count;
	private MyGridView arts_counts;
	private AddCollectionBean mAddCollectionBean;
	private VIPInfoBean mVIPInfoBean;
	private LinearLayout news_layout;
	private LinearLayout arts_layout;
	private LinearLayout tv_count_show;
   
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView adds content, otherwise the
		// platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.play_detial_activity);
		load=new ImageLoader_2(VedioPlayDetialActivity.this);
		mContext = VedioPlayDetialActivity.this;
		mobile_no = android.os.Build.MODEL;
		system_version = android.os.Build.VERSION.RELEASE;
		Intent intent=getIntent();
		Bundle bundle=intent.getExtras();
		// The launching Intent must carry extras with "type", "id" and "nodeId"; initView later
		// parses "type" with Integer.valueOf, so it must be a decimal string.
		type = bundle.getString("type");
		id = bundle.getString("id");
		nodeId = bundle.getString("nodeId");
		// The activity is passed once for every callback interface the factory reports through.
		mFactory=new AccessFactory(VedioPlayDetialActivity.this, VedioPlayDetialActivity.this, VedioPlayDetialActivity.this, VedioPlayDetialActivity.this
				, VedioPlayDetialActivity.this, VedioPlayDetialActivity.this, VedioPlayDetialActivity.this, VedioPlayDetialActivity.this);
	     path = "http://203.0.113.1:8880/u/cms/www/201508/111740427fsp.mp4";
	     getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//设置屏幕常亮
  	     initView();
  	     // On that one model and release the inline player is never created; episode clicks call
  	     // play() instead, which opens VideoPlayerActivity.
  	     if (!((mobile_no.equals("GT-I8552"))&& (system_version.equals("4.1.2")))) {
			  initMediaandSurface();
		}
		// The %S conversion upper-cases nodeId when it is formatted into the query.
		String fileUrl=String.format(Configs.BaseUrl+"/mobile_app/service/sitenodeNewsservice?functionName=getCurrentNews&newsId=%s&nodeId=%S",id,nodeId);
		// Parameter order is type, request URL, news id, matching what doInBackground reads.
		new GetDateAsyncTask().execute(type,fileUrl,id);
		String url=String.format(Configs.BaseUrl+"/mobile_app/service/sitenodeNewsservice?functionName=checkMerge&newsId=%s",id);
		// A separate request whose result decides whether the download-to-profile row is shown.
		new GetDateAsyncTask_1().execute(url);
	}
	
	/**
	 * Runs on a worker thread. The callbacks it triggers only store the bean and post to mHandler,
	 * so view work stays on the main thread whichever thread AccessFactory calls back on.
	 */
	private class GetDateAsyncTask extends AsyncTask<String,Void,Void>{

		@Override
		protected Void doInBackground(String... params) {
			// Type "1" goes to the film request, "2" TV, "3" arts, "4" news, "5" carton. Any other
			// value except "collection" does nothing.
			if (params[0].equals("1")) {
				mFactory.getFilmDetialDate(params[1],params[2]);
			}
			if (params[0].equals("2")) {
				mFactory.getTvDetialDate(params[1],params[2]);
			}
			if (params[0].equals("3")) {
				mFactory.getArtsDetialDate(params[1],params[2] );
			}
			if (params[0].equals("4")) {
				mFactory.getNewsDetialDate(params[1],params[2]);
			}
			if (params[0].equals("5")) {
				mFactory.getCartonDetialDate(params[1],params[2]);                   
			}
			// The collection request is sent with only two parameters, so params[2] must not be
			// read on this path.
			if (params[0].equals("collection")) {
				mFactory.addCollection(params[1]);
			}
			return null;
		}
		
	}
	
	private class GetDateAsyncTask_1 extends AsyncTask<String,Void,Void>{

		@Override
		protected Void doInBackground(String... params) {
			mFactory.getVIPInfo(params[0]);
			return null;
		}
		
	}

	/**
	 * Opens the chosen episode in VideoPlayerActivity instead of playing inline; position must
	 * already hold the clicked index.
	 */
	private void play() {
		if (pathList!=null&&!"".equals(pathList)) {
			Intent intent=new Intent(VedioPlayDetialActivity.this, VideoPlayerActivity.class);
			// Rewrites one host and port in the URL into another before passing it on as
			// "playUrl". URLs that do not contain the first one are passed unchanged.
			String path= pathList.get(position).replace("203.0.113.3:1935", "203.0.113.4:1935");
			intent.putExtra("playUrl", path);
			startActivity(intent);
		}else {
			Toast.makeText(VedioPlayDetialActivity.this, "不能播放视频", Toast.LENGTH_SHORT).show();
		}	
	}

	/**
	 * Rebuilds pathList from the vod list each time. When no bean has arrived yet, it leaves an
	 * empty list, so later size checks see 0 instead of null.
	 */
	private void initData() {
			 pathList = new ArrayList<String>();
		if (mDetialBean!=null&&!"".equals(mDetialBean)) {
			 vedioSize = mDetialBean.getVodList().size();
			for (int i = 0; i < vedioSize; i++) {
				pathList.add(mDetialBean.getVodList().get(i).getUrl());
			}
		}
	}

	/**
	 * Progress loop. Each message 1 schedules requestProgress one second later, and
	 * requestProgress sends message 1 again only while proFlag is true and the handler still
	 * exists. Clearing proFlag stops the loop after the current tick.
	 */
	private Handler mHandler1 = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 1) {
				// Scheduled before any player call, so the loop keeps ticking even if reading the
				// position fails below.
				mHandler1.postDelayed(new Runnable() {

					@Override
					public void run() {
						requestProgress();
					}
				}, 1000);

				if (mMediaPlayer != null && proFlag) {
					long currentposition = 0;
					try {
						// Fills the duration lazily when OnPrepared got 0; once it becomes
						// non-zero, the loading spinner and tip are hidden.
						if (videoLength == 0) {
							videoLength = mMediaPlayer.getDuration();
							String str = StringUtil.longToString(videoLength);
							text_playerLength.setText(str);
							onTocuchListener.setMaxLength(videoLength);
							if (videoLength != 0) {
								probar.setVisibility(View.GONE);
								loading_tip.setVisibility(View.GONE);
							}
						}
						currentposition = mMediaPlayer.getCurrentPosition();
					} catch (Exception ex) {
						ex.printStackTrace();
						// Skips only this tick's UI update; the next tick is already queued.
						return;
					}
					
					String text = StringUtil.longToString(currentposition);// 格式化时间
					text_currentTime.setText(text);

					// Example: position 30000 ms of a 120000 ms video is 0.25, and with a seek bar
					// max of 100 the bar is set to 25.
					double pro = 	(double)currentposition /(double)videoLength;
					int pro_cu = (int) (seekbar_progress.getMax() *pro);
					seekbar_progress.setProgress(pro_cu);
				}

			}
		};
	};

	/**
	 * True while the player is prepared and not waiting for a seek or the next track. It is read
	 * from the handler loop and the seek bar listener, and it gates pause/resume and seek-bar
	 * seeking.
	 */
	volatile boolean proFlag = false;
	/**
	 * Index of the current episode in pathList, shared by startPlayMedia, the title refresh
	 * (message 200) and the resume path.
	 */
	int position = 0;
	
	public boolean isProFlag() {
		return proFlag;
	}

	@Override
	public void playNext() {
		proFlag = false;
		position++;
		startPlayMedia(position);
	}

	@SuppressLint("NewApi")
	private void initView() {
		rl_pb = (RelativeLayout) findViewById(R.id.rl_pb);
		View surView = findViewById(R.id.activity_edumedia_group_ref);
		View picView = findViewById(R.id.gt_play_title);
		// The same device check as onCreate: that combination shows a static picture with a play
		// button instead of the surface.
		if (mobile_no.equals("GT-I8552") && system_version.equals("4.1.2")) {
			surView.setVisibility(View.GONE);
			picView.setVisibility(View.VISIBLE);
		} else {
			surView.setVisibility(View.VISIBLE);
			picView.setVisibility(View.GONE);
		}
		title_pic = (ImageView) findViewById(R.id.iv_vedio_title_pic);
		play_btn = (ImageView) findViewById(R.id.iv_vedio_play);
		play_btn.setOnClickListener(this);
		mSurfacesView = (SurfaceView) findViewById(R.id.acivity_edumedia_surface);
		mediaGroup = (RelativeLayout) findViewById(R.id.activity_edumedia_group);
		play_control = (ImageView) findViewById(R.id.activity_edumedia_imgbtn_paly);
		text_currentTime = (TextView) findViewById(R.id.activity_edumedia_text_time);
		text_playerLength = (TextView) findViewById(R.id.activity_edumedia_text_length);
		seekbar_progress = (SeekBar) findViewById(R.id.activity_edumedia_seekbar);
		TipsView = (TextView) findViewById(R.id.activity_edumedia_text_tips);
		playController = findViewById(R.id.activity_edumedia_controller);
		titleController = findViewById(R.id.activity_edumedia_titlecontroller);
		location = (ImageView) findViewById(R.id.activity_edumedia_location);
		probar = (ProgressBar) findViewById(R.id.activity_edumedia_progressbar);
		loading_tip = (TextView) findViewById(R.id.activity_edumedia_progressbar_tip);
		ImgLock = (ImageView) findViewById(R.id.activity_edumedia_img_lock);
		layoutRight = (LinearLayout) findViewById(R.id.activity_edumedia_layout_right);
		ImgCheck = (ImageView) findViewById(R.id.activity_edumedia_img_check);
		vedioTitle = (TextView) findViewById(R.id.tv_vedio_title);
		vedio_desc = (TextView) findViewById(R.id.tv_vedio_desc);
		TextView back=(TextView) findViewById(R.id.back_view);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		background=(LinearLayout) findViewById(R.id.ll_vedio_play);
		background.setBackground(BitmapUtils.readBitMap2Drawable(VedioPlayDetialActivity.this, R.drawable.background));//给播放页面加上背景图片
		ll_profil = (LinearLayout)findViewById(R.id.ll_profil);
		news_layout = (LinearLayout)findViewById(R.id.ll_news_count_show);
		arts_layout = (LinearLayout)findViewById(R.id.ll_arts_count_show);
		tv_count_show = (LinearLayout)findViewById(R.id.ll_vedio_count_show);
		
		play_control.setOnClickListener(this);
		location.setOnClickListener(this);
		ImgLock.setOnClickListener(this);
		ImgCheck.setOnClickListener(this);
		seekbar_progress.setOnSeekBarChangeListener(new mySeekBarChangeListener());
		text_currentTime.setText("00:00");
		text_playerLength.setText("00:00");
		// Needs type already set, because it hides the profile download control for types 3 and 4.
		downItemInit();
		// Types 1 to 5 reveal their own section; any other number leaves all of them hidden.
		switch (Integer.valueOf(type)) {
		case 1:
			initVedioView();
			break;
		case 2:
			tv_count_show.setVisibility(View.VISIBLE);
			break;
		case 3:
			arts_layout.setVisibility(View.VISIBLE);
			break;
		case 4:
			news_layout.setVisibility(View.VISIBLE);
			break;
		case 5:
			tv_count_show.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}
	}

	
		

	/**
	 * Called only from the ARTS_CODE handler after mDetialBean has been set, since the adapter is
	 * built straight from its vod list.
	 */
	private void ArtsItemInit() {
		initVedioView();
		all_arts_count = (TextView)findViewById(R.id.tv_arts_counts);
		all_arts_count.setVisibility(View.GONE);
		arts_counts = (MyGridView)findViewById(R.id.gv_arts_counts);
		artsAdapter = new NewsAdapter(VedioPlayDetialActivity.this, mDetialBean.getVodList(), "");
		arts_counts.setAdapter(artsAdapter);
		arts_counts.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				TextView tv_count=(TextView) view.findViewById(R.id.tv_tv_counts);
				tv_count.setTextColor(mContext.getResources().getColor(R.color.tv_select));
				artsAdapter.changItemColor(pos);
				artsAdapter.notifyDataSetChanged();
				// Refreshes the title before playback; startPlayMedia also posts 200 for non-film
				// types, so the title is set twice with the same value.
				mHandler.sendEmptyMessage(200);
				startPlayMedia(pos);
			}
		});
		
	}
	
	/**
	 * The same as ArtsItemInit for news, except that on the special device a click opens
	 * VideoPlayerActivity instead of playing inline.
	 */
	private void newsItemInit() {
		initVedioView();
		all_news_count = (TextView)findViewById(R.id.tv_news_counts);
		all_news_count.setVisibility(View.GONE);
		news_counts = (MyGridView)findViewById(R.id.gv_news_counts);
		newsAdapter = new NewsAdapter(VedioPlayDetialActivity.this, mDetialBean.getVodList(), "");
		news_counts.setAdapter(newsAdapter);
		news_counts.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				TextView tv_count=(TextView) view.findViewById(R.id.tv_tv_counts);
				tv_count.setTextColor(mContext.getResources().getColor(R.color.tv_select));
				newsAdapter.changItemColor(pos);
				newsAdapter.notifyDataSetChanged();
				if (mobile_no.equals("GT-I8552") && system_version.equals("4.1.2")) {
					position = pos;
					play();
				}else {
					mHandler.sendEmptyMessage(200);
					startPlayMedia(pos);
				}
			}
		});
		
	}
	
	/**
	 * Fills the shared info block from mDetialBean. It is safe to call before data arrives,
	 * because everything is inside the null check.
	 */
	private void initVedioView() {
		TextView film_name = (TextView) findViewById(R.id.tv_file_name);
		TextView click_count = (TextView) findViewById(R.id.tv_total_number);
		TextView title1 = (TextView) findViewById(R.id.tv_drector_title);
		TextView title2 = (TextView) findViewById(R.id.tv_year_title);
		TextView title3 = (TextView) findViewById(R.id.tv_actor_title);
		TextView title4 = (TextView) findViewById(R.id.tv_location_title);
		TextView title5 = (TextView) findViewById(R.id.tv_desc_title);
		TextView title6 = (TextView) findViewById(R.id.tv_type_title);
		TextView tv_film_drector = (TextView) findViewById(R.id.tv_film_drector);
		TextView tv_film_year = (TextView) findViewById(R.id.tv_film_year);
		TextView tv_film_actor = (TextView) findViewById(R.id.tv_film_actor);
		TextView tv_film_type = (TextView) findViewById(R.id.tv_film_type);
		TextView tv_film_from = (TextView) findViewById(R.id.tv_film_from);
		TextView tv_film_intro = (TextView) findViewById(R.id.tv_film_intro);
		if (mDetialBean != null && !"".equals(mDetialBean)) {
			film_name.setText(mDetialBean.getName());
			System.out.println(mDetialBean.getNewsArgs1()+"------------------------------------>");
			// Prefers newsArgs1 as the poster image and falls back to newsPic when it is null or
			// empty.
			if (mDetialBean.getNewsArgs1()!=null&&!"".equals(mDetialBean.getNewsArgs1())) {
				load.DisplayImage(mDetialBean.getNewsArgs1(), title_pic);
			}else {
				load.DisplayImage(mDetialBean.getNewsPic(), title_pic);
			}
			// Film shows a click count; other types show preTitle in the same view. The
			// description heading text is picked by type.
			if (type.equals("1")) {
				click_count.setText("点击量" + mDetialBean.getClickCount());
				vedio_desc.setText("影片简介");
			}else {
				click_count.setText(mDetialBean.getPreTitle());
			}
			if (type.equals("2")) {
				
				vedio_desc.setText("剧情简介");
			}
			// Arts, news and carton hide the director, year, actor, origin and genre rows and
			// their titles; the values below are still set but stay invisible.
			if (type.equals("3")||type.equals("4")||type.equals("5")) {
				tv_film_actor.setVisibility(View.GONE);
				tv_film_drector.setVisibility(View.GONE);
				tv_film_year.setVisibility(View.GONE);
				tv_film_from.setVisibility(View.GONE);
				tv_film_type.setVisibility(View.GONE);
				title1.setVisibility(View.GONE);
				title2.setVisibility(View.GONE);
				title3.setVisibility(View.GONE);
				title4.setVisibility(View.GONE);
				title6.setVisibility(View.GONE);
				title5.setVisibility(View.GONE);
				if (type.equals("3")) {
					vedio_desc.setText("综艺简介");
				}
				if (type.equals("4")) {
					vedio_desc.setText("新闻简介");
				}
				if (type.equals("5")) {
					vedio_desc.setText("动漫简介");
				}
			}
			tv_film_drector.setText(mDetialBean.getNewsArgs4());
			tv_film_year.setText(mDetialBean.getSubTitle());
			tv_film_actor.setText(mDetialBean.getNewsArgs5());
			// Genre tags arrive joined with "@"; for example "drama@war" is shown as "drama war".
			// A null newsArgs3 would throw here.
			tv_film_type.setText(mDetialBean.getNewsArgs3().replace("@", " "));
			tv_film_from.setText(mDetialBean.getNewsArgs2());
			tv_film_intro.setText(mDetialBean.getNewsAbstract());
		}
	}

	/**
	 * Builds the episode grid for TV and carton. It calls initData itself, so pathList is current
	 * before it is counted.
	 */
	private void tvItemInit() {
		initVedioView();
		all_count1 = (TextView) findViewById(R.id.tv_vedio_counts1);
		all_count2 = (TextView) findViewById(R.id.tv_vedio_counts2);
		all_count3 = (TextView) findViewById(R.id.tv_vedio_counts3);
		LinearLayout counts_item=(LinearLayout) findViewById(R.id.ll_tv_counts);
		tv_counts = (MyGridView) findViewById(R.id.gv_tv_counts);
		initData();
		int counts = pathList.size();
		// With a single episode (or none) the whole episode section is hidden, but the grid below
		// is still populated.
		if (counts<2) {
			tv_count_show.setVisibility(View.GONE);
		}
		counts_item.setVisibility(View.VISIBLE);
		all_count1.setVisibility(View.VISIBLE);
		// Shows the episode range; for 12 episodes the text is "01-12".
		all_count1.setText("01-" + counts);
		countsAdapter = new GridViewTVCountsAdapter(VedioPlayDetialActivity.this, pathList);
		// Highlights the current position so the grid matches the episode being played when it is
		// rebuilt.
		countsAdapter.changItemColor(position);
		tv_counts.setAdapter(countsAdapter);
		tv_counts.setSelector(new ColorDrawable(Color.TRANSPARENT)); // 点击GridView无黄色背景 
		tv_counts.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.rl_tv_count_click);
				TextView unchecked = (TextView) view.findViewById(R.id.tv_tv_counts);
				TextView check = (TextView) view.findViewById(R.id.tv_counts_selected);
				unchecked.setTextColor(mContext.getResources().getColor(R.color.tv_select));
				countsAdapter.changItemColor(pos);
				countsAdapter.notifyDataSetChanged();
				// On the special device a click records the index and opens the external player;
				// otherwise it plays inline and announces the one-based episode number.
				if (mobile_no.equals("GT-I8552") && system_version.equals("4.1.2")) {
					position = pos;
					play();
				}else {
					mHandler.sendEmptyMessage(200);
				Toast.makeText(VedioPlayDetialActivity.this, "开始播放"+(pos+1)+"集", Toast.LENGTH_SHORT).show();
				   startPlayMedia(pos);
				}
			}
		});
	}

	/**
	 * Wires the collection, download and profile-download controls. Profile download is hidden for
	 * arts and news, and whether it shows at all is later decided by the VIP result.
	 */
	private void downItemInit() {
		vedioName = (TextView) findViewById(R.id.tv_file_name);
		vedioTotal = (TextView) findViewById(R.id.tv_total_number);
		down2Profil = (ImageView) findViewById(R.id.iv_down_to_profil);
		LinearLayout collection = (LinearLayout) findViewById(R.id.ll_collection);
		LinearLayout download = (LinearLayout) findViewById(R.id.ll_down_file);
		TextView profilText = (TextView) findViewById(R.id.tv_profil);
		if (type.equals("3")||type.equals("4")) {
			down2Profil.setVisibility(View.INVISIBLE);
			profilText.setVisibility(View.INVISIBLE);
		}
		download.setOnClickListener(this);
		collection.setOnClickListener(this);
		down2Profil.setOnClickListener(this);
	}

	private void initMediaandSurface() {
		// Mode 1 is the same sizing used for portrait in onConfigurationChanged, so the player
		// starts in portrait size.
		MediaTools.changeSize(VedioPlayDetialActivity.this, mSurfacesView, 1);
		mMediaPlayer = new MediaPlayer();
		mSurfacesView.getHolder().setKeepScreenOn(true);
		mSurfacesView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		mSurfacesView.getHolder().removeCallback(surfacecallback); // 回来时换掉上次登记的回调，免得每次建画面都重复取详情、重播
		surfacecallback = new surfaceCallBack();
		mSurfacesView.getHolder().addCallback(surfacecallback);
		// One helper receives every player event and forwards them to this activity's
		// CompletionCallBack methods.
		listenerHelper = new MediaListerHelper(mContext, pathList);
		mMediaPlayer.setOnCompletionListener(listenerHelper);
		mMediaPlayer.setOnErrorListener(listenerHelper);
		mMediaPlayer.setOnSeekCompleteListener(listenerHelper);
		mMediaPlayer.setOnBufferingUpdateListener(listenerHelper);
		mMediaPlayer.setOnPreparedListener(listenerHelper);
		
		// Gestures reach callBackListener below; seek gestures are limited by the max length set
		// in OnPrepared.
		onTocuchListener = new SurfaceOnTouchListener(mContext,callBackListener);
		mSurfacesView.setOnTouchListener(onTocuchListener);
	}
	
	/**
	 * Returns 0 when the player has been released, for example between onPause and the next
	 * prepare.
	 */
	public long getCurrentTime(){
		return mMediaPlayer != null ? mMediaPlayer.getCurrentPosition() : 0;
	}

	/**
	 * Gesture event codes: 1 is a tap, 4 a seek preview, 5 volume, 6 brightness and 3 the end of a
	 * gesture, where data carries the seek target or -1.
	 */
	private SurfaceOnTouchListener.OnTouchChangeLister callBackListener = new SurfaceOnTouchListener.OnTouchChangeLister() {
		
		@Override
		public void touchCallBack(int type, long data) {
			switch (type) {
			// A tap toggles the controller bars and also closes the right-hand panel if it is
			// open.
			case 1:
				showController(false);
				if (layoutRight.getVisibility()==View.VISIBLE) {
					layoutRight.setVisibility(View.GONE);
				}
				break;
			// Shows the previewed time against the total, both formatted by StringUtil.simpleTime,
			// while the finger is still moving.
			case 4:
			{
				if (TipsView.getVisibility()==View.GONE) {
					TipsView.setVisibility(View.VISIBLE);
				}
				String currentStr=StringUtil.simpleTime(data);
				String	maxStr=StringUtil.simpleTime(videoLength);
				TipsView.setText("进度："+currentStr+"/"+maxStr);
				break;
			}
			case 5:
				if (TipsView.getVisibility()==View.GONE) {
					TipsView.setVisibility(View.VISIBLE);
				}
				TipsView.setText("声音："+data);
				
				break;
			case 6:
				if (TipsView.getVisibility()==View.GONE) {
					TipsView.setVisibility(View.VISIBLE);
				}
				TipsView.setText("亮度："+data);
				
				break;
				
			// When the gesture ends the tip is hidden. The seek is applied only when the listener
			// supplied a target, and the spinner stays until OnSeekCommit hides it.
			case 3:{
				if (TipsView.getVisibility()==View.VISIBLE) {
					TipsView.setVisibility(View.GONE);
				}
				if (data!=-1) {
					mMediaPlayer.seekTo((int)data);
					probar.setVisibility(View.VISIBLE);
					loading_tip.setVisibility(View.VISIBLE);
				}
				
				break;
			}
				
			default:
				break;
			}
		}
	};
	
	/**
	 * True always shows the bars and restarts the 5-second hide timer, removing the earlier
	 * pending hide. False toggles: hidden bars are shown with the timer, visible bars are hidden
	 * at once.
	 */
	private void showController(boolean flag) {
		if (flag) {
			viewHandler.removeMessages(2);
			viewHandler.sendEmptyMessage(1);
			viewHandler.sendEmptyMessageDelayed(2, 5000);
		}else {
			if (playController.getVisibility()==View.GONE) {
				viewHandler.removeMessages(2);
				viewHandler.sendEmptyMessage(1);
				viewHandler.sendEmptyMessageDelayed(2, 5000);
			}else {
				viewHandler.sendEmptyMessage(2);
			}
		}
	}

	/**
	 * Message 1 slides both bars in and message 2 slides them out. The visibility checks stop a
	 * repeated message from replaying the animation.
	 */
	private Handler viewHandler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			if (msg.what==1) {
				
				if (playController.getVisibility()==View.GONE) {
					playController.startAnimation(AnimationUtils.loadAnimation(mContext,R.anim.in_from_bottom));
					titleController.startAnimation(AnimationUtils.loadAnimation(mContext,R.anim.in_from_top));
					titleController.setVisibility(View.VISIBLE);
					playController.setVisibility(View.VISIBLE);
				}
			}else if(msg.what==2){
				if (playController.getVisibility()==View.VISIBLE) {
					playController.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.out_to_bottomt));
					playController.setVisibility(View.GONE);
					titleController.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.out_to_top));
					titleController.setVisibility(View.GONE);
				}
			}
		}
	};

	/**
	 * Records pos as the current episode, then prepares the player asynchronously; OnPrepared
	 * continues once the stream is ready. Nothing is loaded when the network is down or pos is
	 * past the end of pathList.
	 */
	private void startPlayMedia(int pos) {
		position = pos;
		try {
			showController(true);
			boolean netflag = NetWorkUtil.isNetworkConnected(mContext);
			if (netflag) {
				if (pos < pathList.size()) {
					if (!"1".equals(type)) {
						mHandler.sendEmptyMessage(200);
						if ("2".equals(type)||"5".equals(type)) {
							// Index 0 is skipped because tvItemInit already highlights the
							// starting position when the grid is built.
							if (position != 0) {
								countsAdapter.changItemColor(position);
								countsAdapter.notifyDataSetChanged();
							}
						}if ("3".equals(type)) {
							if (position != 0) {
								artsAdapter.changItemColor(position);
								artsAdapter.notifyDataSetChanged();
							}
						}if ("4".equals(type)) {
							if (position != 0) {
								newsAdapter.changItemColor(position);
								newsAdapter.notifyDataSetChanged();
							}
						}
					}
					String urlPath = pathList.get(pos);
					// MediaPlayer accepts setDataSource only in the idle state, so the reused
					// player is reset first.
					mMediaPlayer.reset();
					mMediaPlayer.setDataSource(urlPath);
					mMediaPlayer.setDisplay(mSurfacesView.getHolder());
					// The spinner shown here is hidden in OnPrepared, or after OnSeekCommit when a
					// resume seek is pending.
					mMediaPlayer.prepareAsync();
					probar.setVisibility(View.VISIBLE);
					loading_tip.setVisibility(View.VISIBLE);
				
				} else {
					text_currentTime.setText("00:00");
					text_playerLength.setText("00:00");
					Toast.makeText(mContext, "没有下一个了！", Toast.LENGTH_SHORT).show();
				}
				
			} else {
				Toast.makeText(mContext, "当前网络不可用！", 3000).show();
			}

		} catch (IOException ex) {
			ex.printStackTrace();
			Log.e("报错：", ex.getMessage() + ";" + ex.getClass());
			Toast.makeText(mContext, "加载视频失败！", 3000).show();
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("报错：", e.getMessage() + ";" + e.getClass());
			Toast.makeText(mContext, "加载视频失败！", 3000).show();
		}

	}

	/**
	 * Set by onPause only when a player existed, so onResume knows playback has to be rebuilt.
	 */
	boolean isOnPause = false;

	@Override
	protected void onResume() {
		if (isOnPause && mMediaPlayer != null) {
			startPlayMedia(position);
		} else if (isOnPause && mMediaPlayer == null) {
			initMediaandSurface();
		}
		isOnPause = false;
		super.onResume();
	}

	long lastPosition = 0;

	@Override
	protected void onPause() {
		if (mMediaPlayer != null) {
			lastPosition = mMediaPlayer.getCurrentPosition();
			isOnPause = true;
			mMediaPlayer.release();
			mMediaPlayer=null;
		}
		super.onPause();
	}

	surfaceCallBack surfacecallback;
	private ImageLoader_2 load;

	/**
	 * Playback depends on the surface lifetime: creation marks it ready and triggers a fresh
	 * detail load, and destruction stops the player.
	 */
	private class surfaceCallBack implements SurfaceHolder.Callback {

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width,
				int height) {

		}

		@Override
		public void surfaceCreated(SurfaceHolder sufaceholder) {
			isSurfacesViewDone = true;
			String fileUrl=String.format(Configs.BaseUrl+"/mobile_app/service/sitenodeNewsservice?functionName=getCurrentNews&newsId=%s&nodeId=%S",id,nodeId);
			new GetDateAsyncTask().execute(type,fileUrl,id);
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder sufaceholder) {
			isSurfacesViewDone = false;
			if (mMediaPlayer != null) {
				mMediaPlayer.stop();
			}
		}

	}
	/**
	 * Duration in milliseconds; 0 means not known yet, and the progress loop then retries reading
	 * it.
	 */
	long videoLength = 0;

	@Override
	protected void onDestroy() {
		mHandler1=null; // onPause 可能已释放播放器，进度刷新也要在这里停
		if (mMediaPlayer != null) {
			mMediaPlayer.release();
			mMediaPlayer=null;
		}
		super.onDestroy();
	}

	@Override
	public void OnPrepared(MediaPlayer mediaPlaer) {
		// When the field was cleared, the player that raised the event is adopted.
		if (mMediaPlayer==null) {
			mMediaPlayer = mediaPlaer;
		}
		proFlag=true;
		try {
			videoLength = mMediaPlayer.getDuration();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		if (videoLength!=0) {
			String str=StringUtil.longToString(videoLength);
			text_playerLength.setText(str);
			onTocuchListener.setMaxLength(videoLength);
			probar.setVisibility(View.GONE);
			loading_tip.setVisibility(View.GONE);
		  // Example: a pause at 45000 ms leaves lastPosition 45000, so the player seeks there and
		  // the bar is set to 45000/videoLength of its max. The loop is paused until the seek
		  // completes.
		  if (lastPosition!=0) {
			  mMediaPlayer.seekTo((int)lastPosition);
			  double pro =(double)lastPosition
					  	/(double)videoLength;
			  int pro_cu=(int)(seekbar_progress.getMax()*pro);
			  seekbar_progress.setProgress(pro_cu);
			  // Cleared so that OnSeekCommit will set it again and restart the progress loop once
			  // the resume seek lands.
			  proFlag=false;
				probar.setVisibility(View.VISIBLE);
				loading_tip.setVisibility(View.VISIBLE);
		}else {
			requestProgress();
			}
		    lastPosition=0;
		}else{
			// With no known duration, gesture seeking gets the largest int as its limit, so it is
			// not capped.
			onTocuchListener.setMaxLength(Integer.MAX_VALUE);
			if (lastPosition!=0) {
				mMediaPlayer.seekTo((int)lastPosition);
				double pro =(double)lastPosition
						  	/(double)videoLength;
				int pro_cu=(int)(seekbar_progress.getMax()*pro);
				seekbar_progress.setProgress(pro_cu);
				proFlag=false;
				probar.setVisibility(View.VISIBLE);
				loading_tip.setVisibility(View.VISIBLE);
			}else {
				requestProgress();
			}
			lastPosition=0;
		}
	}

	public long getVideoLength() {
		return videoLength;
	}

	/**
	 * Only starts a tick when playback is live and the activity has not been destroyed; it is also
	 * the re-entry point of the one-second loop.
	 */
	private void requestProgress(){
		if (proFlag&&mHandler1!=null) {
			mHandler1.sendEmptyMessage(1);
		}
	}
	
	
	boolean lockFlag=false;
	boolean landeceflag=false;
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_vedio_play:
			play();
			break;
		case R.id.iv_down_to_profil:
             Toast.makeText(mContext, "暂未开放", Toast.LENGTH_SHORT).show();
			break;
		case R.id.ll_collection:
			UserBean clientUser = XKYYApplicationManager.getClientUser();
			// Collection needs a signed-in user; the result comes back through
			// setOnAddCollectionInterface as message 100.
			if (clientUser!=null&&!"".equals(clientUser)) {
				String url=String.format(Configs.BaseUrl+"//mobile_app/service/sitenodeNewsservice?functionName=getToolCollect&type=%s&username=%s&newsId=%s",clientUser.getType(),clientUser.getUsername(),id);
				// The "collection" type makes GetDateAsyncTask call addCollection with just the
				// URL.
				new GetDateAsyncTask().execute("collection",url);
			}else {
				Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
			}
			
			break;
		case R.id.ll_down_file:
			// Films download directly here; every other numbered type opens the download-detail
			// page to choose items.
			switch (Integer.valueOf(type)) {
			case 1:
				// Only the first vod entry is downloaded for a film, and it must carry a non-empty
				// download URL.
				if (mDetialBean!=null&&!"".equals(mDetialBean)&&mDetialBean.getVodList().size()!=0) {
					if (mDetialBean.getVodList().get(0).getDownloadUrl()!=null&&!"".equals(mDetialBean.getVodList().get(0).getDownloadUrl())) {
						// The local path is the external storage directory with the file name from
						// the URL appended directly; the id string must parse as an int, or
						// parseInt throws.
						VedioDownloadInfo downInfo = new VedioDownloadInfo(Integer.parseInt(mDetialBean.getId()), mDetialBean.getName(),
								mDetialBean.getNewsAbstract(), mDetialBean.getNewsArgs1(),
								mDetialBean.getNewsArgs2(), mDetialBean.getNewsurl(),
								mDetialBean.getSubTitle(), mDetialBean.getNewsArgs4(),
								mDetialBean.getVodList().get(0).getDownloadUrl(),
								Environment.getExternalStorageDirectory() + StringUtil.getFileName(mDetialBean.getVodList().get(0).getDownloadUrl()),
								0, 0, 0, 1, "电影");
						downloadInfo.add(downInfo);
						downDao = new DownDao(VedioPlayDetialActivity.this);
						// Checked against the id and URL, so an entry already recorded is not
						// queued a second time.
						boolean isNewFile = downDao.isNewFile(id,mDetialBean.getVodList().get(0).getDownloadUrl());
						if (isNewFile) {
							downDao.saveInfos(downloadInfo, VedioPlayDetialActivity.this);
							downDao.closeDb();
							DownloadManage.getInstance().download(downloadInfo);
							Toast.makeText(VedioPlayDetialActivity.this, "开始下载", Toast.LENGTH_SHORT).show();
						}else {
							Toast.makeText(VedioPlayDetialActivity.this, "视频已在下载列表中..", Toast.LENGTH_SHORT).show();
						}
					}else {
						Toast.makeText(VedioPlayDetialActivity.this, "当前视频还不能下载..", Toast.LENGTH_SHORT).show();
					}
				}else {
					Toast.makeText(VedioPlayDetialActivity.this, "请稍后重试", Toast.LENGTH_SHORT).show();
				}
				break;
			case 2:
				godownPage();
				break;
			case 3:
				godownPage();
				break;
			case 4:
				godownPage();
				break;
			case 5:
				godownPage();
				break;

			default:
				break;
			}
			break;
		case R.id.activity_edumedia_img_lock:
			// The lock state is toggled on each click and its icon swapped to match; the bars are
			// shown so the change is visible.
			showController(true);
			lockFlag=!lockFlag;
			new MyUtil().setScreenLock(this, lockFlag);
			if (lockFlag) {
				ImgLock.setImageResource(R.drawable.locked);
			} else {
				ImgLock.setImageResource(R.drawable.lock);
			}
			break;
		case R.id.activity_edumedia_img_check:
			// Opens the right-hand panel only when it is closed; closing happens through a tap on
			// the video or an orientation change.
			if (layoutRight.getVisibility()==View.GONE) {
				showController(false);
			    WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			    int screenWidth = wm.getDefaultDisplay().getWidth();
				RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams) layoutRight.getLayoutParams();
				// The panel takes half the screen width; for example 1080 px gives 540 px.
				params.width=screenWidth/2;
				 
				layoutRight.setVisibility(View.VISIBLE);
			}
			 
			break;
		case R.id.activity_edumedia_imgbtn_paly:
			showController(true);
			pauseMedia(view);
			break;
		case R.id.activity_edumedia_location:
			// Each click flips between the two screen modes handled by MyUtil.
			landeceflag=!landeceflag;
			new MyUtil().setScreenMode(this, landeceflag);
			break;  
		default:
			break;
		}
	}

	/**
	 * Needs loaded details with at least one vod entry; the whole bean is passed to
	 * DownDetialActivity as an extra.
	 */
	private void godownPage() {
		if (mDetialBean!=null&&!"".equals(mDetialBean)&&mDetialBean.getVodList().size()!=0) {
			Intent intent = new Intent(VedioPlayDetialActivity.this,DownDetialActivity.class);
			intent.putExtra("type", type);
			intent.putExtra("vedioDetial", mDetialBean);
			startActivity(intent);
		}else {
			Toast.makeText(VedioPlayDetialActivity.this, "请稍后重试", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Ignored until the player is prepared; after that each call toggles between pause and start
	 * and swaps the button icon.
	 */
	private void pauseMedia(View view) {
		if (mMediaPlayer != null && proFlag) {
			if (mMediaPlayer.isPlaying()) {
				mMediaPlayer.pause();
				play_control.setImageResource(R.drawable.btn_play);
			} else {
				mMediaPlayer.start();
				play_control.setImageResource(R.drawable.btn_pause);
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		ViewGroup.LayoutParams params = mediaGroup.getLayoutParams();
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			params.height = WindowManager.LayoutParams.MATCH_PARENT;
			MediaTools.changeSize(VedioPlayDetialActivity.this,mSurfacesView,0);
			if (layoutRight.getVisibility()==View.VISIBLE) {
				layoutRight.setVisibility(View.GONE);
			}
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			// 200 dp converted for the current screen density; at a density of 2.0 this is 400 px.
			int dp2px = DataTools.dip2px(this, 200);
			params.height = dp2px;
			MediaTools.changeSize(VedioPlayDetialActivity.this,mSurfacesView,1);
			if (layoutRight.getVisibility()==View.VISIBLE) {
				layoutRight.setVisibility(View.GONE);
			}
		}
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Only changes made by the user seek; programmatic updates from the progress loop arrive with
	 * fromUser false and are ignored.
	 */
	private class mySeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
		boolean flag = false;

		@Override
		public void onProgressChanged(SeekBar seekbar, int progress,
				boolean fromUser) {
			if (mMediaPlayer != null && proFlag) {
				flag = fromUser;
				if (fromUser) {
					probar.setVisibility(View.VISIBLE);
					loading_tip.setVisibility(View.VISIBLE);
					// Example: progress 500 of a max of 1000 on a 120000 ms video seeks to 60000
					// ms.
					long length = getVideoLength();
					double percent = progress / (double) seekbar.getMax();
					int value = (int) (length * percent);
					mMediaPlayer.seekTo(value);
				}
			}
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {

		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {

		}
	}

	/**
	 * Main-thread handler for all results. It overrides dispatchMessage, so every message,
	 * including any posted Runnable, goes through this switch.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void dispatchMessage(android.os.Message msg) {
			switch (msg.what) {
			case FILM_CODE_FAILURE:
				rl_pb.setVisibility(View.GONE);
				Toast.makeText(VedioPlayDetialActivity.this, "数据错误，请检查网络", Toast.LENGTH_SHORT).show();
				break;
			case TV_CODE:
				rl_pb.setVisibility(View.GONE);
				// On the special device the views and grid are filled but no inline playback
				// starts; the user chooses an episode to open externally.
				if (mobile_no.equals("GT-I8552") && system_version.equals("4.1.2")) {
					if (mDetialBean!=null&&!"".equals(mDetialBean)) {
						initData();
					}
					initVedioView();
					initData();
					tvItemInit();
				}else {
					if (mDetialBean!=null&&!"".equals(mDetialBean)) {
						vedioTitle.setText(mDetialBean.getName()+(position+1)+"集"); // 设置电视剧名字
					}
					initVedioView();
					initData();
					tvItemInit();
					// Starts playback only when the surface exists; otherwise the later
					// surfaceCreated fetch calls this handler again.
					if (isSurfacesViewDone) {
						startPlayMedia(position);
					}else {
						Toast.makeText(VedioPlayDetialActivity.this, "数据加载中，请稍等", Toast.LENGTH_SHORT).show();
					}
				}
				break;
			case TV_CODE_FAILURE:
				rl_pb.setVisibility(View.GONE);
				Toast.makeText(VedioPlayDetialActivity.this, "数据错误，请检查网络", Toast.LENGTH_SHORT).show();
				break;
			case ARTS_CODE_FAILURE:
				rl_pb.setVisibility(View.GONE);
				Toast.makeText(VedioPlayDetialActivity.this, "数据错误，请检查网络", Toast.LENGTH_SHORT).show();
				break;
			case ARTS_CODE:
				rl_pb.setVisibility(View.GONE);
				if (mobile_no.equals("GT-I8552") && system_version.equals("4.1.2")) {
					if (mDetialBean!=null&&!"".equals(mDetialBean)) {
						initData();
					}
					initVedioView();
					initData();
					ArtsItemInit();
				}else {
					if (mDetialBean!=null&&!"".equals(mDetialBean)) {
						// Uses the vod entry at the current position as the title, so the vod list
						// must hold at least position+1 entries.
						vedioTitle.setText(mDetialBean.getVodList().get(position).getTitle());
					}
					initVedioView();
					initData();
					ArtsItemInit();
					if (isSurfacesViewDone) {
						startPlayMedia(position);
					}else {
						Toast.makeText(VedioPlayDetialActivity.this, "数据加载中，请稍等", Toast.LENGTH_SHORT).show();
					}
				}
				break;
			case NEWS_CODE_FAILURE:
				rl_pb.setVisibility(View.GONE);
				Toast.makeText(VedioPlayDetialActivity.this, "数据错误，请检查网络", Toast.LENGTH_SHORT).show();
				break;
			case NEWS_CODE:
				rl_pb.setVisibility(View.GONE);
				if (mobile_no.equals("GT-I8552") && system_version.equals("4.1.2")) {
					if (mDetialBean!=null&&!"".equals(mDetialBean)) {
						initData();
					}
					initVedioView();
					initData();
					newsItemInit();
				}else {
					if (mDetialBean!=null&&!"".equals(mDetialBean)) {
						vedioTitle.setText(mDetialBean.getVodList().get(position).getTitle());
					}
					initVedioView();
					initData();
					newsItemInit();
					if (isSurfacesViewDone) {
						startPlayMedia(position);
					}else {
						Toast.makeText(VedioPlayDetialActivity.this, "数据加载中，请稍等", Toast.LENGTH_SHORT).show();
					}
				}
				break;
			case FILM_CODE:
				rl_pb.setVisibility(View.GONE);
				if (mobile_no.equals("GT-I8552") && system_version.equals("4.1.2")) {
					if (mDetialBean!=null&&!"".equals(mDetialBean)) {
						initData();
					}
					initVedioView();
					initData();
				}else {
					if (mDetialBean!=null&&!"".equals(mDetialBean)) {
						initData();
						vedioTitle.setText(mDetialBean.getName());
					}
					initVedioView();
					initData();
					if (isSurfacesViewDone) {
						startPlayMedia(position);
					}else {
						Toast.makeText(VedioPlayDetialActivity.this, "数据加载中，请稍等", Toast.LENGTH_SHORT).show();
					}
				}
				break;
			// Title refresh: TV and carton show the series name with the one-based episode number,
			// and other types show the vod item title at position.
			case 200:
				if (mDetialBean!=null&&!"".equals(mDetialBean)) {
					if (type.equals("2")||type.equals("5")) {
						vedioTitle.setText(mDetialBean.getName()+(position+1)+"集"); // 设置电视剧名字
					}else {
						vedioTitle.setText(mDetialBean.getVodList().get(position).getTitle());
					}
				}
				break;
			case CARTON_CODE_FAILURE:
				rl_pb.setVisibility(View.GONE);
				Toast.makeText(VedioPlayDetialActivity.this, "数据错误，请检查网络", Toast.LENGTH_SHORT).show();
				break;
			case CARTON_CODE:
				rl_pb.setVisibility(View.GONE);
				if (mobile_no.equals("GT-I8552") && system_version.equals("4.1.2")) {
					if (mDetialBean!=null&&!"".equals(mDetialBean)) {
						initData();
					}
					initVedioView();
					initData();
					tvItemInit();
				}else {
					if (mDetialBean!=null&&!"".equals(mDetialBean)) {
						vedioTitle.setText(mDetialBean.getName()+(position+1)+"集"); // 设置电视剧名字
					}
					initVedioView();
					initData();
					tvItemInit();
					if (isSurfacesViewDone) {
						startPlayMedia(position);
					}else { 
						Toast.makeText(VedioPlayDetialActivity.this, "数据加载中，请稍等", Toast.LENGTH_SHORT).show();
					}
				}
				break;
			// Shows the server message whatever the result code was.
			case 100://添加收藏返回结果
				Toast.makeText(VedioPlayDetialActivity.this, mAddCollectionBean.getMessage(), Toast.LENGTH_SHORT).show();
				
				break;
			// Only the value "1" from the VIP check shows the profile-download row; any other
			// value, or a failed request, hides it while keeping its space.
			case VIP_SUCCESS:
				if ("1".equals(mVIPInfoBean.getCan())) {
					ll_profil.setVisibility(View.VISIBLE);
				}else {
					ll_profil.setVisibility(View.INVISIBLE);
				}
				break;
			case VIP_FAILURE:
				ll_profil.setVisibility(View.INVISIBLE);
				break;
			default:
				break;
			}
		};
	};
	
	@Override
	public void setOnNewsDetialInterface(DetialBean detialBean, int code) {
		if (code==XKYYConstants.GetDate_success) {
			mDetialBean=detialBean;
			mHandler.sendEmptyMessage(NEWS_CODE);
		}else {
			mHandler.sendEmptyMessage(NEWS_CODE_FAILURE);
		}
	}
	
	@Override
	public void setOnArtsDetialInterface(DetialBean detialBean, int code) {
		if (code==XKYYConstants.GetDate_success) {
			mDetialBean=detialBean;
			mHandler.sendEmptyMessage(ARTS_CODE);
		}else {
			mHandler.sendEmptyMessage(ARTS_CODE_FAILURE);
		}
	}

	@Override
	public void setOnTvDetialInterface(DetialBean detialBean, int code) {
		if (code==XKYYConstants.GetDate_success) {
			mDetialBean=detialBean;
			mHandler.sendEmptyMessage(TV_CODE);
		}else {
			mHandler.sendEmptyMessage(TV_CODE_FAILURE);
		}
	}

	@Override
	public void setOnFilmDetialInterface(DetialBean detialBean, int code) {
		if (code==XKYYConstants.GetDate_success) {
			mDetialBean=detialBean;
			mHandler.sendEmptyMessage(FILM_CODE);
		}else {
			mHandler.sendEmptyMessage(FILM_CODE_FAILURE);
		}
	}
	
	@Override
	public void OnSeekCommit() {
		  probar.setVisibility(View.GONE);
		  loading_tip.setVisibility(View.GONE);
		  if (!proFlag) {
			  proFlag=true;
			  requestProgress();
		   }
	}

	@Override
	public void setOnAddCollectionInterface(AddCollectionBean bean,
			int code) {
		mAddCollectionBean=bean;
	    mHandler.sendEmptyMessage(100);
	}
	
	@Override
	public void setOnCartonDetialInterface(DetialBean detialBean, int code) {
		if (code==XKYYConstants.GetDate_success) {
			mDetialBean=detialBean;
			mHandler.sendEmptyMessage(CARTON_CODE);
		}else {
			mHandler.sendEmptyMessage(CARTON_CODE_FAILURE);
		}
		
	}

	@Override
	public void setOnVIPInfoInterface(VIPInfoBean bean, int code) {
		if (code==XKYYConstants.GetDate_success) {
			mVIPInfoBean=bean;
			mHandler.sendEmptyMessage(VIP_SUCCESS);
		}else{
			mHandler.sendEmptyMessage(VIP_FAILURE);
		}
	}

}

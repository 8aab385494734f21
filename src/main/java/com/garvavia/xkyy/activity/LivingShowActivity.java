/*
 * Shows one channel: a video pane plays the channel's live stream or a chosen replay, and below it
 * is a seven-day programme schedule. onCreate puts the live URL at pathList[0], builds the day
 * tabs and the player, then fetches the schedule in the background. The success callback passes
 * the schedule to mHandler, which on the main thread starts playback and builds one list page per
 * day. Playback waits until both the schedule and the drawing surface exist, and whichever arrives
 * second starts it. On one checked device model and OS release no in-page player is built, and row
 * clicks and the poster button open VideoPlayerActivity instead.
 */
package com.garvavia.xkyy.activity;

import com.garvavia.xkyy.application.Configs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.TextView.BufferType;
import android.widget.Toast;

import com.garvavia.xkyy.R;
import com.garvavia.xkyy.adapter.LivingContentAdapter;
import com.garvavia.xkyy.adapter.LivingContentAdapter1;
import com.garvavia.xkyy.adapter.LivingContentAdapter2;
import com.garvavia.xkyy.adapter.LivingContentAdapter3;
import com.garvavia.xkyy.adapter.LivingContentAdapter4;
import com.garvavia.xkyy.adapter.LivingContentAdapter5;
import com.garvavia.xkyy.adapter.LivingContentAdapter6;
import com.garvavia.xkyy.bean.ChannelBean;
import com.garvavia.xkyy.bean.DateDealBillBean;
import com.garvavia.xkyy.bean.DateDealBillChild;
import com.garvavia.xkyy.constants.XKYYConstants;
import com.garvavia.xkyy.factory.AccessFactory;
import com.garvavia.xkyy.inter.OnChanelDetialInterface;
import com.garvavia.xkyy.playVedio.MediaListerHelper;
import com.garvavia.xkyy.playVedio.MediaListerHelperLiving;
import com.garvavia.xkyy.playVedio.SurfaceOnTouchListenerLiving;
import com.garvavia.xkyy.playVedio.SurfaceOnTouchListenerLiving.OnTouchChangeLister1;
import com.garvavia.xkyy.utils.BitmapUtils;
import com.garvavia.xkyy.utils.DateUtils;
import com.garvavia.xkyy.utils.ImageLoader_2;
import com.garvavia.xkyy.widget.LivingScrollView;
import com.garvavia.xkyy.widget.LivingScrollView.MyScrollviewListener;
import com.kindlion.mediaplayer.video.util.DataTools;
import com.kindlion.mediaplayer.video.util.MediaTools;
import com.kindlion.mediaplayer.video.util.MyUtil;
import com.kindlion.mediaplayer.video.util.NetWorkUtil;
import com.kindlion.mediaplayer.video.util.StringUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener and as the schedule callback passed to AccessFactory. pathList
 * and position are shared by the row handlers, playNext, startPlayMedia and the surface callback,
 * so all of them must agree on which entry is playing.
 */
public class LivingShowActivity extends FragmentActivity implements
		MediaListerHelper.CompletionCallBack, OnClickListener, OnChanelDetialInterface {

	/**
	 * Container of the video pane; onConfigurationChanged sets its height to fill the screen in
	 * landscape and to 200 dp in portrait.
	 */
	private RelativeLayout mediaGroup;
	private SurfaceView mSurfacesView;
	private ImageView play_control;
	private TextView text_currentTime;
	private TextView text_playerLength;
	private SeekBar seekbar_progress;
	private TextView TipsView;
	private View playController;
	private View titleController;

	/**
	 * The spinner and its tip are shown while a source prepares or a seek is pending. They are
	 * hidden by OnPrepared, OnSeekCommit or the refresh loop once playback position or length is
	 * known.
	 */
	private ProgressBar probar;
	private TextView loading_tip;
	private ImageView ImgLock;
	/**
	 * Side panel opened by the check button at half the screen width; a tap on the video or any
	 * orientation change hides it again.
	 */
	private LinearLayout layoutRight;
	private ImageView ImgCheck;
	private ImageView location;
	/**
	 * Null on the device-check path, after onPause and after onDestroy; initMediaandSurface
	 * creates a new one, and every use below checks for null first.
	 */
	private MediaPlayer mMediaPlayer;

	/**
	 * One adapter per day page, index matching the tab; changItemColor plus notifyDataSetChanged
	 * marks the clicked row on that page only.
	 */
	private LivingContentAdapter adapter;
	private LivingContentAdapter1 adapter1;
	private LivingContentAdapter2 adapter2;
	private LivingContentAdapter3 adapter3;
	private LivingContentAdapter4 adapter4;
	private LivingContentAdapter5 adapter5;
	private LivingContentAdapter6 adapter6;
	
	/**
	 * Rows of day page 0 to 6 respectively; contentAdapter replaces each with the children of the
	 * matching schedule entry, and each page's click handler reads its own list by row position.
	 */
	private List<DateDealBillChild> list = new ArrayList<DateDealBillChild>();
	private List<DateDealBillChild> list1 = new ArrayList<DateDealBillChild>();
	private List<DateDealBillChild> list2 = new ArrayList<DateDealBillChild>();
	private List<DateDealBillChild> list3 = new ArrayList<DateDealBillChild>();
	private List<DateDealBillChild> list4 = new ArrayList<DateDealBillChild>();
	private List<DateDealBillChild> list5 = new ArrayList<DateDealBillChild>();
	private List<DateDealBillChild> list6 = new ArrayList<DateDealBillChild>();
	/**
	 * Null until the schedule callback succeeds; surfaceCreated tests it for null to know whether
	 * the schedule has arrived, and contentAdapter reads entries 0 through 6.
	 */
	private List<DateDealBillBean> mDateDealBillBean;

	/**
	 * Date text shown under each day tab, today first, then one to six days back, all built with
	 * getNewMonthAndDate.
	 */
	private String[] days = new String[] { DateUtils.getNewMonthAndDate(0).getDays(),
		DateUtils.getNewMonthAndDate(-1).getDays(), DateUtils.getNewMonthAndDate(-2).getDays(), DateUtils.getNewMonthAndDate(-3).getDays(),
		DateUtils.getNewMonthAndDate(-4).getDays(), DateUtils.getNewMonthAndDate(-5).getDays(), DateUtils.getNewMonthAndDate(-6).getDays()
		};
	
	/**
	 * Passed to AccessFactory; it matches days for today but builds the six earlier entries with
	 * getNewDate instead.
	 */
	private String[] days1 = new String[] { DateUtils.getNewMonthAndDate(0).getDays(),
		DateUtils.getNewDate(-1).getDays(), DateUtils.getNewDate(-2).getDays(), DateUtils.getNewDate(-3).getDays(),
		DateUtils.getNewDate(-4).getDays(), DateUtils.getNewDate(-5).getDays(), DateUtils.getNewDate(-6).getDays()
	};

	private SurfaceOnTouchListenerLiving onTocuchListener;
	private AccessFactory mFactory;
	/**
	 * True only after a source is prepared and while no seek restore is pending; the seek bar,
	 * pause button and one-second refresh loop all do nothing while it is false.
	 */
	volatile boolean proFlag = false;												// 是否进度条刷新数据

	/**
	 * Set only by the surface callback. Schedule arrival starts live playback only while this is
	 * true; a surface created after the schedule starts it itself.
	 */
	private boolean isSurfacesViewDone = false;
	/**
	 * Index of the checked day tab, written by the tab listener.
	 */
	private int currentItem = 0;
	/**
	 * Width of each of the seven tabs, computed once in onCreate from the screen width.
	 */
	private int indicatorWidth;
	private LinearLayout bg, body_layout;
	
	/**
	 * Compared against one fixed model and release pair throughout this class to choose between
	 * the in-page player and VideoPlayerActivity.
	 */
	private String mobile_no;
	private String system_version;
	private ImageView title_pic;
	private ImageLoader_2 load;
	private TextView vedio_title;
	private ImageView play_btn;
	private RelativeLayout loading;
	private ChannelBean bean;
	/**
	 * The channel's HLS address; it becomes pathList[0], the entry every live row plays.
	 */
	private String path;
	/**
	 * Playable URLs in click order: index 0 is the live stream and each replay click appends its
	 * M3U8 address, so the list only grows.
	 */
	private List<String> pathList;
	/**
	 * Horizontal pager holding the seven day pages; it is kept in step with radioGroup in both
	 * directions.
	 */
	private LivingScrollView livingList;
	private RadioGroup radioGroup;
	/**
	 * Chooses the OnPrepared branch and the refresh-loop branch. It starts true because
	 * pathList[0] is live, becomes false on a replay row and true again on a live row.
	 */
	private boolean isLive = true;
	/**
	 * Index into pathList of the last entry played from it; a live row plays index 0 and leaves it
	 * unchanged, so isLive tells which one is on.
	 */
	int position = 0;													// 当前播放位置
	/**
	 * Requires a serializable ChannelBean under the "channelInfo" extra, as bean is dereferenced
	 * right after. The init order matters: initView1 sets bg for initDate, initView finds the
	 * surface for initMediaandSurface, and the fetch starts last once mFactory exists.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.living_activity);
		Intent intent = getIntent();
		bean = (ChannelBean) intent.getExtras().getSerializable("channelInfo");
		mFactory = new AccessFactory(this, this, days1);
		
		path = bean.getAddressHLSURL();
		
		mobile_no = android.os.Build.MODEL;
		system_version = android.os.Build.VERSION.RELEASE;
		
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);										// 获得屏幕宽高
		// Splits the screen into seven tabs less a 5 px margin each; a 1080 px wide screen gives
		// 1080 / 7 = 154, minus 5, so 149 px.
		indicatorWidth = (dm.widthPixels) / 7 - 5;
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);   // 屏幕常亮
		pathList = new ArrayList<String>();
		// Index 0 is reserved for the live stream; live rows always call startPlayMedia(0) and
		// replay rows append after it.
		pathList.add(path);
		initView1();
		initView();
		initDate();
		// Only the in-page path gets a MediaPlayer and surface callback; on the checked device
		// mMediaPlayer stays null and isSurfacesViewDone stays false.
		if(!mobile_no.equals("GT-I8552") || !system_version.equals("4.1.2")) initMediaandSurface();
		getNetDate();
	}
	
	/**
	 * Launches the standalone player for pathList[position]. The title comes from list[pos], or from
	 * the channel when position is 0 or no list is given.
	 */
	private void play(List<DateDealBillChild> list, int pos){
		// pathList is created in onCreate and only appended to, so this guard does not stop a
		// launch once onCreate has run.
		if(pathList == null || "".equals(pathList)){
			Toast.makeText(LivingShowActivity.this, "不能播放视频", Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent(LivingShowActivity.this, VideoPlayerActivity.class);
		// Rewrites one fixed host and port in the URL to another before handing it over, and
		// always labels the stream as live for the player screen.
		intent.putExtra("playUrl", pathList.get(position).replace("203.0.113.1:1935", "203.0.113.2:1935"));
		intent.putExtra("type", "live");
		if(position == 0 || list == null){
			intent.putExtra("vedio_name", bean.getName());
		} else {
			intent.putExtra("vedio_name", list.get(pos).getName());
		}
		startActivity(intent);
	}
	
	/**
	 * curdate is sent empty; the result arrives through setOnChanelDetialInterface, not through
	 * this task.
	 */
	private void getNetDate() {
		String url = String
				.format(Configs.BaseUrl+"/mobile_app/service/channelservice?functionName=getCurrentChannel&channelId=%s&curdate=%s",
						bean.getId(), "");
		new GetDateAsynicTask().execute(url);		//获取节目信息
	}

	@SuppressLint("NewApi")
	private void initDate() {
		// Loads the page background from a resource through BitmapUtils; bg must already be set by
		// initView1.
		bg.setBackground(BitmapUtils.readBitMap2Drawable(this,
				R.drawable.background));
	}

	@SuppressLint("NewApi")
	private void initView() {
		View surView = findViewById(R.id.activity_edumedia_group_ref);
		View picView = findViewById(R.id.gt_play_title);
		// On the checked device the surface group is hidden and a poster with a play button is
		// shown instead; other devices get the surface and no poster.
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
		// 获取相关组件的对象
		mSurfacesView = (SurfaceView) findViewById(R.id.acivity_edumedia_surface);
		mediaGroup = (RelativeLayout) findViewById(R.id.activity_edumedia_group);
		play_control = (ImageView) findViewById(R.id.activity_edumedia_imgbtn_paly);

		TextView back = (TextView) findViewById(R.id.back_view);
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Pause button, seek bar and time labels start hidden because playback starts on the live
		// stream; replay rows show them and live rows hide them again.
		play_control.setVisibility(View.INVISIBLE);
		text_currentTime = (TextView) findViewById(R.id.activity_edumedia_text_time);
		text_playerLength = (TextView) findViewById(R.id.activity_edumedia_text_length);
		seekbar_progress = (SeekBar) findViewById(R.id.activity_edumedia_seekbar);
		seekbar_progress.setVisibility(View.INVISIBLE);
		TipsView = (TextView) findViewById(R.id.activity_edumedia_text_tips);

		playController = findViewById(R.id.activity_edumedia_controller);
		titleController = findViewById(R.id.activity_edumedia_titlecontroller);
		location = (ImageView) findViewById(R.id.activity_edumedia_location);

		probar = (ProgressBar) findViewById(R.id.activity_edumedia_progressbar);
		loading_tip = (TextView) findViewById(R.id.activity_edumedia_progressbar_tip);
		ImgLock = (ImageView) findViewById(R.id.activity_edumedia_img_lock);
		layoutRight = (LinearLayout) findViewById(R.id.activity_edumedia_layout_right);
		ImgCheck = (ImageView) findViewById(R.id.activity_edumedia_img_check);
		vedio_title = (TextView) findViewById(R.id.tv_vedio_title);
		play_control.setOnClickListener(this);
		location.setOnClickListener(this);
		ImgLock.setOnClickListener(this);
		ImgCheck.setOnClickListener(this);
		// Seeks are ignored until proFlag is set, so dragging before the source is prepared has no
		// effect.
		seekbar_progress.setOnSeekBarChangeListener(new mySeekBarChangeListener()); // 注册进度条监听器

		text_currentTime.setVisibility(View.INVISIBLE);
		text_playerLength.setVisibility(View.INVISIBLE);
		
		loading = (RelativeLayout) findViewById(R.id.rl_pb);
		loading.setBackground(BitmapUtils
				.readBitMap2Drawable(this, R.drawable.background));
	}
	
	/**
	 * Builds the day tabs and the pager; it runs before the schedule arrives, so pages are filled
	 * later by contentAdapter.
	 */
	private void initView1(){
		bg = (LinearLayout) findViewById(R.id.ll_living_show_bg);
		body_layout = (LinearLayout) findViewById(R.id.body_layout);
		
		radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
		livingList = new LivingScrollView(this);

		String[] weekdays = new String[] { "今天",
				DateUtils.getNewDate(-1).getWeekday(), DateUtils.getNewDate(-2).getWeekday(),
				DateUtils.getNewDate(-3).getWeekday(), DateUtils.getNewDate(-4).getWeekday(),
				DateUtils.getNewDate(-5).getWeekday(), DateUtils.getNewDate(-6).getWeekday()
		};
		// Seven empty placeholder images give the pager its seven positions before any content
		// exists; contentAdapter later inserts the real pages at indexes 0 to 6 ahead of them.
		for (int i = 0; i < weekdays.length; i++) {
			ImageView image = new ImageView(this);
			image.setBackgroundResource(0);
			livingList.addView(image);
		}
		for (int i = 0; i < weekdays.length; i++) {
			RadioButton rbtn = (RadioButton) this.getLayoutInflater().inflate(
					R.layout.nav_radiogroup_item1, null);	
			rbtn.setId(i);
			// Each label is the weekday, a newline, then the date, for example today's tab starts
			// with the two characters 今天 followed by a newline.
			SpannableString styledText = new SpannableString(weekdays[i] + "\n" + days[i]);
			// The spans assume a two-character weekday and at least five date characters: style0
			// covers characters 0 to 1 and style1 covers 2 to 7, the newline and the next five,
			// and setSpan throws if the text is shorter than eight characters.
			styledText.setSpan(new TextAppearanceSpan(this, R.style.style0), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			styledText.setSpan(new TextAppearanceSpan(this, R.style.style1), 2, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			rbtn.setText(styledText,BufferType.SPANNABLE);

			// Fixed tab width from indicatorWidth so all seven tabs fit across the screen.
			rbtn.setLayoutParams(new LayoutParams(indicatorWidth,
					LayoutParams.MATCH_PARENT));
			radioGroup.addView(rbtn);
			rbtn.setTag(i);
			// The tag holds the tab index; a newly checked tab records it in currentItem and
			// scrolls the pager to the same page.
			rbtn.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {

					if (isChecked) {
						currentItem = (Integer) buttonView.getTag();
						livingList.moveToDest((Integer) buttonView.getTag());
					}
				}
			});
		}
		// Checks the first tab at start, so the pager opens on today.
		radioGroup.getChildAt(0).performClick();

		// When the user swipes the pager, this checks the matching tab, which fires the tab
		// listener above; tabs and pages stay in step whichever one the user moves.
		livingList.setListener(new MyScrollviewListener() {
			@Override
			public void moveToDest(int dest) {
				((RadioButton) radioGroup.getChildAt(dest)).setChecked(true);
			}
		});
		
	}

	@SuppressLint("NewApi")
	private void contentAdapter() {
		load = new ImageLoader_2(this);
		title_pic.setBackground(BitmapUtils.readBitMap2Drawable(this, R.drawable.live_bg));
		// An empty schedule builds no pages; a non-empty one must hold at least seven entries,
		// because entries 0 through 6 are read without further checks.
		if (mDateDealBillBean.size() > 0) {
			list = mDateDealBillBean.get(0).getChilds();
			View contentView = getLayoutInflater().inflate(
					R.layout.living_content, null);
			// Inserting at index 0 puts the page in front of the placeholder images added by
			// initView1.
			livingList.addView(contentView, 0);
	
			ListView contentList = (ListView) contentView
					.findViewById(R.id.lv_living_content);
	
			adapter = new LivingContentAdapter(this, list);
			contentList.setAdapter(adapter);
	
			contentList.setOnItemClickListener(new OnItemClickListener() {

				// Row handling depends on the row type: "vod" appends the replay URL and plays it,
				// "live" plays pathList[0], any other type shows a not-started-yet toast. The same
				// handler body is repeated for every day page with that page's list and adapter.
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int pos, long id) {

					// On the checked device the in-page controls are still toggled, but the video
					// itself is opened in VideoPlayerActivity.
					if(mobile_no.equals("GT-I8552") && system_version.equals("4.1.2")){
						if("vod".equals(list.get(pos).getType())){
							isLive = false;
							seekbar_progress.setVisibility(View.VISIBLE);
							text_currentTime.setVisibility(View.VISIBLE);
							text_currentTime.setText("00:00");
							text_playerLength.setVisibility(View.VISIBLE);
							play_control.setVisibility(View.VISIBLE);
							adapter.changItemColor(pos);
							adapter.notifyDataSetChanged();
							// Appending before playNext makes the new URL the last entry, so the
							// position step in playNext lands on it.
							pathList.add(list.get(pos).getM3U8());
							// On this path playNext only advances position by one, which keeps
							// position equal to the index of the URL just appended; for example
							// pathList [live, a] with position 0 becomes position 1.
							playNext();
							
							// Launches the player for pathList[position], titled with this row's
							// name since position is at least 1 here.
							play(list, pos);
						} else if("live".equals(list.get(pos).getType())){
							isLive = true;
							seekbar_progress.setVisibility(View.INVISIBLE);
							text_currentTime.setVisibility(View.INVISIBLE);
							text_playerLength.setVisibility(View.INVISIBLE);
							play_control.setVisibility(View.INVISIBLE);
							adapter.changItemColor(pos);
							adapter.notifyDataSetChanged();
							// On this path startPlayMedia(0) opens VideoPlayerActivity for the
							// live URL titled with the channel name, and position is left on the
							// last replay.
							startPlayMedia(0);
							Toast.makeText(LivingShowActivity.this, "正在播放", Toast.LENGTH_SHORT).show();
				
						} else{
							// Rows whose type is neither "vod" nor "live" only show this toast and
							// change nothing else.
							Toast.makeText(LivingShowActivity.this, "还未开始", Toast.LENGTH_SHORT).show();
						}
					} else{
						if("vod".equals(list.get(pos).getType())){
							isLive = false;
							seekbar_progress.setVisibility(View.VISIBLE);
							text_currentTime.setVisibility(View.VISIBLE);
							text_currentTime.setText("00:00");
							text_playerLength.setVisibility(View.VISIBLE);
							play_control.setVisibility(View.VISIBLE);
							adapter.changItemColor(pos);
							adapter.notifyDataSetChanged();
							// With pathList [live] and position 0, this makes the size 2; playNext
							// sees position 0 is not size - 1, so it moves to 1 and plays the new
							// entry.
							pathList.add(list.get(pos).getM3U8());
							playNext();
							
							// 发消息更改标题
							Message msg = Message.obtain();
							msg.what = 201;
							msg.obj = list.get(pos).getName();
							mHandler.sendMessage(msg);
						} else if("live".equals(list.get(pos).getType())){
							isLive = true;
							seekbar_progress.setVisibility(View.INVISIBLE);
							text_currentTime.setVisibility(View.INVISIBLE);
							text_playerLength.setVisibility(View.INVISIBLE);
							play_control.setVisibility(View.INVISIBLE);
							adapter.changItemColor(pos);
							adapter.notifyDataSetChanged();
							// Replays pathList[0] on the in-page player; position keeps pointing
							// at the last replay, which is why surfaceCreated uses isLive to pick
							// the index.
							startPlayMedia(0);
							
							//发消息更改标题
							Message msg = Message.obtain();
							msg.what = 201;
							msg.obj = list.get(pos).getName();
							mHandler.sendMessage(msg);
							Toast.makeText(LivingShowActivity.this, "正在播放", Toast.LENGTH_SHORT).show();
				
						} else{
							Toast.makeText(LivingShowActivity.this, "还未开始", Toast.LENGTH_SHORT).show();
						}
					}
				}

			});	
		
			// Day page 1, built and handled like page 0 but with list1 and adapter1.
			list1 = mDateDealBillBean.get(1).getChilds();
			View contentView1 = getLayoutInflater().inflate(
					R.layout.living_content, null);
			livingList.addView(contentView1, 1);
					
			ListView contentList1 = (ListView) contentView1
			.findViewById(R.id.lv_living_content);
			adapter1 = new LivingContentAdapter1(LivingShowActivity.this, list1);
			contentList1.setAdapter(adapter1);
			contentList1.setOnItemClickListener(new OnItemClickListener() {
			
							@Override
							public void onItemClick(
									AdapterView<?> parent,
									View view, int pos, long id) {
			
								if(mobile_no.equals("GT-I8552") && system_version.equals("4.1.2")){
									if("vod".equals(list1.get(pos).getType())){
										isLive = false;
										seekbar_progress.setVisibility(View.VISIBLE);
										text_currentTime.setVisibility(View.VISIBLE);
										text_currentTime.setText("00:00");
										text_playerLength.setVisibility(View.VISIBLE);
										play_control.setVisibility(View.VISIBLE);
										adapter1.changItemColor(pos);
										adapter1.notifyDataSetChanged();
										pathList.add(list1.get(pos).getM3U8());
										playNext();
										play(list1, pos);
									} else if("live".equals(list1.get(pos).getType())){
										isLive = true;
										seekbar_progress.setVisibility(View.INVISIBLE);
										text_currentTime.setVisibility(View.INVISIBLE);
										text_playerLength.setVisibility(View.INVISIBLE);
										play_control.setVisibility(View.INVISIBLE);
										adapter1.changItemColor(pos);
										adapter1.notifyDataSetChanged();
										startPlayMedia(0);
										Toast.makeText(LivingShowActivity.this, "正在播放", Toast.LENGTH_SHORT).show();
									} else{
										Toast.makeText(LivingShowActivity.this, "还未开始", Toast.LENGTH_SHORT).show();
									}
								} else{
									if("vod".equals(list1.get(pos).getType())){
										isLive = false;
										seekbar_progress.setVisibility(View.VISIBLE);
										text_currentTime.setVisibility(View.VISIBLE);
										text_currentTime.setText("00:00");
										text_playerLength.setVisibility(View.VISIBLE);
										play_control.setVisibility(View.VISIBLE);
										adapter1.changItemColor(pos);
										adapter1.notifyDataSetChanged();
										pathList.add(list1.get(pos).getM3U8());
										playNext();
										
										//发消息更改标题
										Message msg = Message.obtain();
										msg.what = 201;
										msg.obj = list1.get(pos).getName();
										mHandler.sendMessage(msg);
									} else if("live".equals(list1.get(pos).getType())){
										isLive = true;
										seekbar_progress.setVisibility(View.INVISIBLE);
										text_currentTime.setVisibility(View.INVISIBLE);
										text_playerLength.setVisibility(View.INVISIBLE);
										play_control.setVisibility(View.INVISIBLE);
										adapter1.changItemColor(pos);
										adapter1.notifyDataSetChanged();
										startPlayMedia(0);
										
										//发消息更改标题
										Message msg = Message.obtain();
										msg.what = 201;
										msg.obj = list1.get(pos).getName();
										mHandler.sendMessage(msg);
										Toast.makeText(LivingShowActivity.this, "正在播放", Toast.LENGTH_SHORT).show();
									} else{
										Toast.makeText(LivingShowActivity.this, "还未开始", Toast.LENGTH_SHORT).show();
									}
								}
							}
			});

			// Day page 2, built and handled like page 0 but with list2 and adapter2.
			list2 = mDateDealBillBean.get(2).getChilds();
			View contentView2 = getLayoutInflater().inflate(R.layout.living_content, null);
			livingList.addView(contentView2, 2);

			ListView contentList2 = (ListView) contentView2
			.findViewById(R.id.lv_living_content);
			adapter2 = new LivingContentAdapter2(
					LivingShowActivity.this, list2);
			contentList2.setAdapter(adapter2);
			contentList2.setOnItemClickListener(new OnItemClickListener() {
			
							@Override
							public void onItemClick(
									AdapterView<?> parent,
									View view, int pos, long id) {
			
								if(mobile_no.equals("GT-I8552") && system_version.equals("4.1.2")){
									if("vod".equals(list2.get(pos).getType())){
										isLive = false;
										seekbar_progress.setVisibility(View.VISIBLE);
										text_currentTime.setVisibility(View.VISIBLE);
										text_currentTime.setText("00:00");
										text_playerLength.setVisibility(View.VISIBLE);
										play_control.setVisibility(View.VISIBLE);
										adapter2.changItemColor(pos);
										adapter2.notifyDataSetChanged();
										pathList.add(list2.get(pos).getM3U8());
										playNext();
										play(list2, pos);
										} else if("live".equals(list2.get(pos).getType())){
											isLive = true;
											seekbar_progress.setVisibility(View.INVISIBLE);
											text_currentTime.setVisibility(View.INVISIBLE);
											text_playerLength.setVisibility(View.INVISIBLE);
											play_control.setVisibility(View.INVISIBLE);
											adapter2.changItemColor(pos);
											adapter2.notifyDataSetChanged();
											startPlayMedia(0);
											Toast.makeText(LivingShowActivity.this, "正在播放", Toast.LENGTH_SHORT).show();
										} else{
											Toast.makeText(LivingShowActivity.this, "还未开始", Toast.LENGTH_SHORT).show();
									}
								} else{
									if("vod".equals(list2.get(pos).getType())){
										isLive = false;
										seekbar_progress.setVisibility(View.VISIBLE);
										text_currentTime.setVisibility(View.VISIBLE);
										text_currentTime.setText("00:00");
										text_playerLength.setVisibility(View.VISIBLE);
										play_control.setVisibility(View.VISIBLE);
										adapter2.changItemColor(pos);
										adapter2.notifyDataSetChanged();
										pathList.add(list2.get(pos).getM3U8());
										playNext();
										
										//发消息更改标题
										Message msg = Message.obtain();
										msg.what = 201;
										msg.obj = list2.get(pos).getName();
										mHandler.sendMessage(msg);
									} else if("live".equals(list2.get(pos).getType())){
										isLive = true;
										seekbar_progress.setVisibility(View.INVISIBLE);
										text_currentTime.setVisibility(View.INVISIBLE);
										text_playerLength.setVisibility(View.INVISIBLE);
										play_control.setVisibility(View.INVISIBLE);
										adapter2.changItemColor(pos);
										adapter2.notifyDataSetChanged();
										startPlayMedia(0);
										
										//发消息更改标题
										Message msg = Message.obtain();
										msg.what = 201;
										msg.obj = list2.get(pos).getName();
										mHandler.sendMessage(msg);
										Toast.makeText(LivingShowActivity.this, "正在播放", Toast.LENGTH_SHORT).show();
									} else{
										Toast.makeText(LivingShowActivity.this, "还未开始", Toast.LENGTH_SHORT).show();
									}
								}
							}
			});		
		
			// Day page 3; in its handler the title message is sent before playNext, but the
			// handler applies it later, so the effect matches the other pages.
			list3 = mDateDealBillBean.get(3).getChilds();
			View contentView3 = getLayoutInflater().inflate(
					R.layout.living_content, null);
			livingList.addView(contentView3, 3);

			ListView contentList3 = (ListView) contentView3
			.findViewById(R.id.lv_living_content);
			adapter3 = new LivingContentAdapter3(
					LivingShowActivity.this, list3);
			contentList3.setAdapter(adapter3);
			contentList3.setOnItemClickListener(new OnItemClickListener() {
			
							@Override
							public void onItemClick(
									AdapterView<?> parent,
									View view, int pos, long id) {
			
								if(mobile_no.equals("GT-I8552") && system_version.equals("4.1.2")){
									if("vod".equals(list3.get(pos).getType())){
										isLive = false;
										seekbar_progress.setVisibility(View.VISIBLE);
										text_currentTime.setVisibility(View.VISIBLE);
										text_currentTime.setText("00:00");
										text_playerLength.setVisibility(View.VISIBLE);
										play_control.setVisibility(View.VISIBLE);
										adapter3.changItemColor(pos);
										adapter3.notifyDataSetChanged();
										pathList.add(list3.get(pos).getM3U8());
										playNext();
										play(list3, pos);
										} else if("live".equals(list3.get(pos).getType())){
											isLive = true;
											seekbar_progress.setVisibility(View.INVISIBLE);
											text_currentTime.setVisibility(View.INVISIBLE);
											text_playerLength.setVisibility(View.INVISIBLE);
											play_control.setVisibility(View.INVISIBLE);
											adapter3.changItemColor(pos);
											adapter3.notifyDataSetChanged();
											startPlayMedia(0);
											Toast.makeText(LivingShowActivity.this, "正在播放", Toast.LENGTH_SHORT).show();
										} else{
											Toast.makeText(LivingShowActivity.this, "还未开始", Toast.LENGTH_SHORT).show();
									}
								} else{
									if("vod".equals(list3.get(pos).getType())){
										isLive = false;
										seekbar_progress.setVisibility(View.VISIBLE);
										text_currentTime.setVisibility(View.VISIBLE);
										text_currentTime.setText("00:00");
										text_playerLength.setVisibility(View.VISIBLE);
										play_control.setVisibility(View.VISIBLE);
										adapter3.changItemColor(pos);
										adapter3.notifyDataSetChanged();
										pathList.add(list3.get(pos).getM3U8());
										//发消息更改标题
										Message msg = Message.obtain();
										msg.what = 201;
										msg.obj = list3.get(pos).getName();
										mHandler.sendMessage(msg);
										playNext();
									} else if("live".equals(list3.get(pos).getType())){
										isLive = true;
										seekbar_progress.setVisibility(View.INVISIBLE);
										text_currentTime.setVisibility(View.INVISIBLE);
										text_playerLength.setVisibility(View.INVISIBLE);
										play_control.setVisibility(View.INVISIBLE);
										adapter3.changItemColor(pos);
										adapter3.notifyDataSetChanged();
										startPlayMedia(0);
										
										//发消息更改标题
										Message msg = Message.obtain();
										msg.what = 201;
										msg.obj = list3.get(pos).getName();
										mHandler.sendMessage(msg);
										Toast.makeText(LivingShowActivity.this, "正在播放", Toast.LENGTH_SHORT).show();
									} else{
										Toast.makeText(LivingShowActivity.this, "还未开始", Toast.LENGTH_SHORT).show();
									}
								}
							}
			});		
		
			// Day page 4, built and handled like page 3 with list4 and adapter4.
			list4 = mDateDealBillBean.get(4).getChilds();
			View contentView4 = getLayoutInflater().inflate(R.layout.living_content, null);
			livingList.addView(contentView4, 4);

			ListView contentList4 = (ListView) contentView4
			.findViewById(R.id.lv_living_content);
			adapter4 = new LivingContentAdapter4(
					LivingShowActivity.this, list4);
			contentList4.setAdapter(adapter4);
			contentList4.setOnItemClickListener(new OnItemClickListener() {
			
							@Override
							public void onItemClick(
									AdapterView<?> parent,
									View view, int pos, long id) {
			
								if(mobile_no.equals("GT-I8552") && system_version.equals("4.1.2")){
									if("vod".equals(list4.get(pos).getType())){
										isLive = false;
										seekbar_progress.setVisibility(View.VISIBLE);
										text_currentTime.setVisibility(View.VISIBLE);
										text_currentTime.setText("00:00");
										text_playerLength.setVisibility(View.VISIBLE);
										play_control.setVisibility(View.VISIBLE);
										adapter4.changItemColor(pos);
										adapter4.notifyDataSetChanged();
										pathList.add(list4.get(pos).getM3U8());
										playNext();
										play(list4, pos);
										} else if("live".equals(list4.get(pos).getType())){
											isLive = true;
											seekbar_progress.setVisibility(View.INVISIBLE);
											text_currentTime.setVisibility(View.INVISIBLE);
											text_playerLength.setVisibility(View.INVISIBLE);
											play_control.setVisibility(View.INVISIBLE);
											adapter4.changItemColor(pos);
											adapter4.notifyDataSetChanged();
											startPlayMedia(0);
											Toast.makeText(LivingShowActivity.this, "正在播放", Toast.LENGTH_SHORT).show();
										} else{
											Toast.makeText(LivingShowActivity.this, "还未开始", Toast.LENGTH_SHORT).show();
									}
								} else{
									if("vod".equals(list4.get(pos).getType())){
										isLive = false;
										seekbar_progress.setVisibility(View.VISIBLE);
										text_currentTime.setVisibility(View.VISIBLE);
										text_currentTime.setText("00:00");
										text_playerLength.setVisibility(View.VISIBLE);
										play_control.setVisibility(View.VISIBLE);
										adapter4.changItemColor(pos);
										adapter4.notifyDataSetChanged();
										pathList.add(list4.get(pos).getM3U8());
										
										//发消息更改标题
										Message msg = Message.obtain();
										msg.what = 201;
										msg.obj = list4.get(pos).getName();
										mHandler.sendMessage(msg);
										playNext();
									} else if("live".equals(list4.get(pos).getType())){
										isLive = true;
										seekbar_progress.setVisibility(View.INVISIBLE);
										text_currentTime.setVisibility(View.INVISIBLE);
										text_playerLength.setVisibility(View.INVISIBLE);
										play_control.setVisibility(View.INVISIBLE);
										adapter4.changItemColor(pos);
										adapter4.notifyDataSetChanged();
										startPlayMedia(0);
										
										//发消息更改标题
										Message msg = Message.obtain();
										msg.what = 201;
										msg.obj = list4.get(pos).getName();
										mHandler.sendMessage(msg);
										Toast.makeText(LivingShowActivity.this, "正在播放", Toast.LENGTH_SHORT).show();
									} else{
										Toast.makeText(LivingShowActivity.this, "还未开始", Toast.LENGTH_SHORT).show();
									}
								}
							}
			});		
		
			// Day page 5, built and handled like page 3 with list5 and adapter5.
			list5 = mDateDealBillBean.get(5).getChilds();
			View contentView5 = getLayoutInflater().inflate(R.layout.living_content, null);
			livingList.addView(contentView5, 5);

			ListView contentList5 = (ListView) contentView5
			.findViewById(R.id.lv_living_content);
			adapter5 = new LivingContentAdapter5(
					LivingShowActivity.this, list5);
			contentList5.setAdapter(adapter5);
			contentList5.setOnItemClickListener(new OnItemClickListener() {
			
							@Override
							public void onItemClick(
									AdapterView<?> parent,
									View view, int pos, long id) {
			
								if(mobile_no.equals("GT-I8552") && system_version.equals("4.1.2")){
									
									if("vod".equals(list5.get(pos).getType())){
										isLive = false;
										seekbar_progress.setVisibility(View.VISIBLE);
										text_currentTime.setVisibility(View.VISIBLE);
										text_currentTime.setText("00:00");
										text_playerLength.setVisibility(View.VISIBLE);
										play_control.setVisibility(View.VISIBLE);
										adapter5.changItemColor(pos);
										adapter5.notifyDataSetChanged();
										pathList.add(list5.get(pos).getM3U8());
										playNext();
										play(list5, pos);
										} else if("live".equals(list5.get(pos).getType())){
											isLive = true;
											seekbar_progress.setVisibility(View.INVISIBLE);
											text_currentTime.setVisibility(View.INVISIBLE);
											text_playerLength.setVisibility(View.INVISIBLE);
											play_control.setVisibility(View.INVISIBLE);
											adapter5.changItemColor(pos);
											adapter5.notifyDataSetChanged();
											startPlayMedia(0);
											Toast.makeText(LivingShowActivity.this, "正在播放", Toast.LENGTH_SHORT).show();
										} else{
											Toast.makeText(LivingShowActivity.this, "还未开始", Toast.LENGTH_SHORT).show();
									}	
								} else {
									if("vod".equals(list5.get(pos).getType())){
										isLive = false;
										seekbar_progress.setVisibility(View.VISIBLE);
										text_currentTime.setVisibility(View.VISIBLE);
										text_currentTime.setText("00:00");
										text_playerLength.setVisibility(View.VISIBLE);
										play_control.setVisibility(View.VISIBLE);
										adapter5.changItemColor(pos);
										adapter5.notifyDataSetChanged();
										pathList.add(list5.get(pos).getM3U8());
										
										//发消息更改标题
										Message msg = Message.obtain();
										msg.what = 201;
										msg.obj = list5.get(pos).getName();
										mHandler.sendMessage(msg);
										playNext();
									} else if("live".equals(list5.get(pos).getType())){
										isLive = true;
										seekbar_progress.setVisibility(View.INVISIBLE);
										text_currentTime.setVisibility(View.INVISIBLE);
										text_playerLength.setVisibility(View.INVISIBLE);
										play_control.setVisibility(View.INVISIBLE);
										adapter5.changItemColor(pos);
										adapter5.notifyDataSetChanged();
										startPlayMedia(0);
										
										//发消息更改标题
										Message msg = Message.obtain();
										msg.what = 201;
										msg.obj = list5.get(pos).getName();
										mHandler.sendMessage(msg);
										Toast.makeText(LivingShowActivity.this, "正在播放", Toast.LENGTH_SHORT).show();
									} else{
										Toast.makeText(LivingShowActivity.this, "还未开始", Toast.LENGTH_SHORT).show();
									}
								}
							}
			});		
		
			// Day page 6, the last entry read, built and handled like page 0 with list6 and
			// adapter6.
			list6 = mDateDealBillBean.get(6).getChilds();
			View contentView6 = getLayoutInflater().inflate(
					R.layout.living_content, null);
			livingList.addView(contentView6, 6);
			
			ListView contentList6 = (ListView) contentView6
			.findViewById(R.id.lv_living_content);
			adapter6 = new LivingContentAdapter6(
					LivingShowActivity.this, list6);
			contentList6.setAdapter(adapter6);
			contentList6.setOnItemClickListener(new OnItemClickListener() {
			
				@Override
				public void onItemClick(
						AdapterView<?> parent,
						View view, int pos, long id) {
					
					if(mobile_no.equals("GT-I8552") && system_version.equals("4.1.2")){
						if("vod".equals(list6.get(pos).getType())){
							isLive = false;
							seekbar_progress.setVisibility(View.VISIBLE);
							text_currentTime.setVisibility(View.VISIBLE);
							text_currentTime.setText("00:00");
							text_playerLength.setVisibility(View.VISIBLE);
							play_control.setVisibility(View.VISIBLE);
							adapter6.changItemColor(pos);
							adapter6.notifyDataSetChanged();
							pathList.add(list6.get(pos).getM3U8());
							playNext();
							
							play(list6, pos);
						} else if("live".equals(list6.get(pos).getType())){
							isLive = true;
							seekbar_progress.setVisibility(View.INVISIBLE);
							text_currentTime.setVisibility(View.INVISIBLE);
							text_playerLength.setVisibility(View.INVISIBLE);
							play_control.setVisibility(View.INVISIBLE);
							adapter6.changItemColor(pos);
							adapter6.notifyDataSetChanged();
							startPlayMedia(0);
							Toast.makeText(LivingShowActivity.this, "正在播放", Toast.LENGTH_SHORT).show();
				
						} else{
							Toast.makeText(LivingShowActivity.this, "还未开始", Toast.LENGTH_SHORT).show();
						}
					} else{
						if("vod".equals(list6.get(pos).getType())){
							isLive = false;
							seekbar_progress.setVisibility(View.VISIBLE);
							text_currentTime.setVisibility(View.VISIBLE);
							text_currentTime.setText("00:00");
							text_playerLength.setVisibility(View.VISIBLE);
							play_control.setVisibility(View.VISIBLE);
							adapter6.changItemColor(pos);
							adapter6.notifyDataSetChanged();
							pathList.add(list6.get(pos).getM3U8());
							
							//发消息更改标题
							Message msg = Message.obtain();
							msg.what = 201;
							msg.obj = list6.get(pos).getName();
							mHandler.sendMessage(msg);
							playNext();
						} else if("live".equals(list6.get(pos).getType())){
							isLive = true;
							seekbar_progress.setVisibility(View.INVISIBLE);
							text_currentTime.setVisibility(View.INVISIBLE);
							text_playerLength.setVisibility(View.INVISIBLE);
							play_control.setVisibility(View.INVISIBLE);
							adapter6.changItemColor(pos);
							adapter6.notifyDataSetChanged();
							startPlayMedia(0);
							
							//发消息更改标题
							Message msg = Message.obtain();
							msg.what = 201;
							msg.obj = list6.get(pos).getName();
							mHandler.sendMessage(msg);
							Toast.makeText(LivingShowActivity.this, "正在播放", Toast.LENGTH_SHORT).show();
						} else{
							Toast.makeText(LivingShowActivity.this, "还未开始", Toast.LENGTH_SHORT).show();
						}
					}
				}
			});					
		}
		
		// The pager is attached even when the schedule is empty, so the tabs still have their
		// placeholder pages.
		body_layout.addView(livingList);
	}

	

	// 对控制器的各个按钮绑定事件
	@Override
	public void onClick(View v) {
		// Handles the poster play button, pause, rotation and lock toggles, and the side-panel
		// button; all other views registered here fall through to the default case.
		switch (v.getId()) {
		// 播放按钮
		case R.id.iv_vedio_play:
			// The poster play button always passes a null list, so the title comes from the
			// channel.
			play(null, 0);
			break;
		case R.id.activity_edumedia_imgbtn_paly:
			showController(false);
			pauseMedia(v); // 进行暂停操作
			break;
		// 屏幕旋转锁定
		case R.id.activity_edumedia_location:
			// Flips the rotation mode and lets MyUtil apply it to this activity; each press
			// switches between the two modes.
			landeceflag = landeceflag ? false : true; // 进行取反
			new MyUtil().setScreenMode(this, landeceflag); // 设置屏幕旋转/锁定
			break;
		// 屏幕方向锁定
		case R.id.activity_edumedia_img_lock:
			showController(false);
			// Flips the orientation lock, applies it, and swaps the icon so it shows the current
			// state.
			lockFlag = lockFlag ? false : true; // 进行取反
			new MyUtil().setScreenLock(this, lockFlag); // 设置方向锁
			if (lockFlag == true) {
				ImgLock.setImageResource(R.drawable.locked);
			} else {
				ImgLock.setImageResource(R.drawable.lock);
			}
			break;
		// 点击播放列表按钮
		case R.id.activity_edumedia_img_check:
			// Opens the panel only when it is hidden; its width becomes half the screen width, for
			// example 540 px on a 1080 px screen.
			if (layoutRight.getVisibility() == View.GONE) {
				showController(false);
				// 获取屏幕的长和宽
				WindowManager wm = (WindowManager) this
						.getSystemService(Context.WINDOW_SERVICE);
				int screenWidth = wm.getDefaultDisplay().getWidth();
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutRight
						.getLayoutParams();
				params.width = screenWidth / 2; // 设置为屏幕宽度的一半
				layoutRight.setVisibility(View.VISIBLE);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Turns a user drag into a seek; progress set by the refresh loop arrives with fromUser false
	 * and is not sent back to the player.
	 */
	private class mySeekBarChangeListener implements OnSeekBarChangeListener { // 进度条监听器

		boolean flag = false;

		@Override
		public void onProgressChanged(SeekBar seekbar, int progress,
				boolean fromUser) {
			// A prepared player is required; before OnPrepared, or while a seek restore is
			// pending, drags move the bar without seeking.
			if (mMediaPlayer != null && proFlag) {
				flag = fromUser;
				if (fromUser) {
					probar.setVisibility(View.VISIBLE);
					loading_tip.setVisibility(View.VISIBLE);
					long length = getVideoLength(); // 得到视频总长度
					double percent = (double) progress / seekbar.getMax(); // 计算播放进度百分比
					// Maps bar progress to milliseconds: with a 600000 ms video, max 100 and
					// progress 25, the target is 600000 × 0.25 = 150000 ms. The spinner shown
					// above stays until OnSeekCommit hides it.
					int value = (int) (length * percent); // 计算新的播放位置
					mMediaPlayer.seekTo(value); // 设置播放器的播放位置
				}
			}
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) { // 监听开始拖动进度条
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) { // 监听停止拖动进度条
		}

	}

	/**
	 * Exposes whether the player is prepared and progress refresh is allowed.
	 */
	public boolean isProFlag() {
		return proFlag;
	}

	/**
	 * Kept as fields so a later initMediaandSurface call can remove the earlier surface callback
	 * before registering a new one.
	 */
	private MediaListerHelperLiving listenerHelper;
	surfaceCallBack surfacecallback;
	// 初始化并且加载视频的方法
	private void initMediaandSurface() {
		MediaTools.changeSize(this, mSurfacesView, 1);
		mSurfacesView.getHolder().setKeepScreenOn(true);
		mSurfacesView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		mSurfacesView.getHolder().removeCallback(surfacecallback); // 回来时换掉上次登记的回调，免得每次建画面都重复开播
		surfacecallback = new surfaceCallBack();
		mSurfacesView.getHolder().addCallback(surfacecallback);

		// A fresh player is needed each time because onPause releases and nulls the previous one.
		mMediaPlayer = new MediaPlayer();

		// 视频播放监听
		listenerHelper = new MediaListerHelperLiving(this, pathList);
		mMediaPlayer.setOnCompletionListener(listenerHelper);
		mMediaPlayer.setOnErrorListener(listenerHelper);
		mMediaPlayer.setOnSeekCompleteListener(listenerHelper);
		mMediaPlayer.setOnBufferingUpdateListener(listenerHelper);
		mMediaPlayer.setOnPreparedListener(listenerHelper);

		// 设置Surface响应
		onTocuchListener = new SurfaceOnTouchListenerLiving(this,
				callBackListener);
		mSurfacesView.setOnTouchListener(onTocuchListener);
	}

	/**
	 * Tracks whether a drawing surface exists and starts or stops playback with it.
	 */
	private class surfaceCallBack implements SurfaceHolder.Callback {

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width,
				int height) {
		}

		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			isSurfacesViewDone = true;
			// 节目表已到：播正在看的（直播或回放），离开后回来也从这里接着播；点直播行时 position 留在回放上
			if (mDateDealBillBean != null) startPlayMedia(isLive ? 0 : position);
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			// Playback stops once the display target is gone. Recreating the surface starts it again
			// once the schedule has arrived.
			isSurfacesViewDone = false;
			if (mMediaPlayer != null) {
				mMediaPlayer.stop();
			}
		}
	}

	// 定义Surface监听回调方法，目前只有单击调用
	private OnTouchChangeLister1 callBackListener = new OnTouchChangeLister1() {
		// Only a finger lift on the video is handled: it toggles the controller and closes the
		// side panel if open.
		public void touchCallBack(int action, long value) {
			switch (action) {
			case MotionEvent.ACTION_UP: // 在视频播放区域单击，调用此方法
				showController(false);
				if (layoutRight.getVisibility() == View.VISIBLE) {
					layoutRight.setVisibility(View.GONE);
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Runs on the main thread; message 1 slides the controller in only if hidden and message 2
	 * slides it out only if visible, so repeated messages do nothing.
	 */
	private Handler viewHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) { // 显示控制器
				if (playController.getVisibility() == View.GONE) {
					playController.startAnimation(AnimationUtils.loadAnimation(
							LivingShowActivity.this, R.anim.in_from_bottom));
					titleController.startAnimation(AnimationUtils.loadAnimation(
							LivingShowActivity.this, R.anim.in_from_top));
					titleController.setVisibility(View.VISIBLE);
					playController.setVisibility(View.VISIBLE);
				}
			} else if (msg.what == 2) { // 隐藏控制器
				if (playController.getVisibility() == View.VISIBLE) {
					playController
							.startAnimation(AnimationUtils.loadAnimation(
									LivingShowActivity.this, R.anim.out_to_bottomt));
					playController.setVisibility(View.GONE);
					titleController
							.startAnimation(AnimationUtils.loadAnimation(
									LivingShowActivity.this, R.anim.out_to_top));
					titleController.setVisibility(View.GONE);
				}
			}
		}
	};

	/**
	 * 
	 * @param flag
	 *            : true，主动操作，延迟5秒后隐藏控制器 false，被动操作，被单击触发。 若已显示，立即隐藏；若未显示，延迟5秒后隐藏。
	 */
	private void showController(boolean flag) {
		// Removing pending hide messages first keeps an earlier delayed hide from cutting the new
		// five-second window short. When the controller is already visible and flag is false, it
		// is hidden at once.
		if (flag == true) {
			viewHandler.removeMessages(2); // 先移去之前的隐藏控制器消息
			viewHandler.sendEmptyMessage(1); // 即时显示控制器
			viewHandler.sendEmptyMessageDelayed(2, 5000); // 发送一个延迟消息，此消息用来隐藏控制器
		} else {
			if (playController.getVisibility() == View.GONE) {
				viewHandler.removeMessages(2); // 先移去之前的隐藏控制器消息
				viewHandler.sendEmptyMessage(1); // 即时显示控制器
				viewHandler.sendEmptyMessageDelayed(2, 5000); // 发送一个延迟消息，此消息用来隐藏控制器
			} else {
				viewHandler.sendEmptyMessage(2); // 隐藏控制器
			}
		}
	}

	/**
	 * Current playback position in milliseconds, or 0 when there is no player.
	 */
	public long getCurrentTime() {
		if (mMediaPlayer != null) {
			return mMediaPlayer.getCurrentPosition();
		} else {
			return 0;
		}
	}

	// 暂停/播放
	private void pauseMedia(View view) {
		// Requires a prepared player; the icon is set to the action that the next press will
		// perform.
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

	/**
	 * Both flags start false and are flipped by their buttons in onClick.
	 */
	boolean lockFlag = false; // 是否锁定屏幕方向
	boolean landeceflag = false; // 屏幕模式切换标志
	/**
	 * Set by onPause, consumed once by OnPrepared and then reset to 0; a saved position of exactly
	 * 0 therefore means nothing is restored.
	 */
	long lastPosition = 0; // 画面切换时，记录之前的位置

	// 定义一个oncompletion回调方法
	public void playNext() {
		// On the checked device there is no in-page player, so only position advances, in step
		// with the URL the row handler appended.
		if (mobile_no.equals("GT-I8552") && system_version.equals("4.1.2")) {
			position += 1;
		} else {
			// When position is already the last entry, both time labels are reset and a no-next
			// toast is shown instead of playing anything.
			if (position == pathList.size() - 1) {
				text_currentTime.setText("00:00");
				text_playerLength.setText("00:00");
				Toast.makeText(this, "没有下一个了...", Toast.LENGTH_SHORT).show();
			} else {
				// Clearing proFlag before the switch blocks seeks, pause and refresh until
				// OnPrepared runs for the new source.
				proFlag = false;
				position += 1;
				startPlayMedia(position);
			}
		}
	}

	// 定义一个OnPreparedListener回调方法
	boolean isOnPause = false;
	/**
	 * Length of the current source in milliseconds, 0 until the player reports a nonzero duration;
	 * the refresh loop retries while it is 0 on a replay.
	 */
	long videoLength = 0;

	/**
	 * Runs after prepareAsync finishes. It marks the player ready, reads the length, then either
	 * restores the position saved by onPause or starts the refresh loop; live and replay differ
	 * only in that a replay with zero length skips the length labels.
	 */
	public void OnPrepared(MediaPlayer mediaPlaer) {

		if (isLive) {
			if (mMediaPlayer == null) {
				mMediaPlayer = mediaPlaer; // 给对象赋值
			}
			proFlag = true;
			try {
				videoLength = mMediaPlayer.getDuration();
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			String str = StringUtil.longToString(videoLength);
			text_playerLength.setText(str);
			onTocuchListener.setMaxLength(videoLength); // 给透明触摸监听器传视频总长度
			// 视频初次进入时，不执行此句！
			if (lastPosition != 0) { // 之前的画面切换，记录了播放位置
				// Restores the point saved in onPause: 95000 ms into a 600000 ms video with bar
				// max 100 sets progress to 15 (0.158 × 100, truncated).
				mMediaPlayer.seekTo((int) lastPosition); // 将画面切换至原视频的位置
				double pro = (double) lastPosition / videoLength;
				int pro_cu = (int) (seekbar_progress.getMax() * pro);
				seekbar_progress.setProgress(pro_cu); // 进度条加载特效
				// proFlag stays false until OnSeekCommit, which hides the spinner and starts the
				// refresh loop; until then drags and pause are ignored.
				proFlag = false;
				probar.setVisibility(View.VISIBLE);
				loading_tip.setVisibility(View.VISIBLE);
			} else {
				requestProgress(); // 开始执行进度条刷新方法
			}
			// Clearing it makes the restore happen once; the next prepare starts at the beginning
			// unless onPause saves a new position.
			lastPosition = 0; // 切换或处理完之后，将位置恢复至0，用来进行下一次画面切换
		} else {
			if (mMediaPlayer == null) {
				mMediaPlayer = mediaPlaer; // 给对象赋值
			}
			proFlag = true;
			try {
				videoLength = mMediaPlayer.getDuration();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			// A nonzero duration lets the labels, touch listener and spinner be set now; otherwise
			// the refresh loop fills them in once a duration appears.
			if (videoLength != 0) {// 在文件系统中能够正确得到播放长度的文件
				String str = StringUtil.longToString(videoLength);
				text_playerLength.setText(str);
				onTocuchListener.setMaxLength(videoLength); // 给透明触摸监听器传视频总长度
				probar.setVisibility(View.GONE);
				loading_tip.setVisibility(View.GONE);

				if (lastPosition != 0) { // 之前的画面切换，记录了播放位置
					mMediaPlayer.seekTo((int) lastPosition); // 将画面切换至原视频的位置
					double pro = (double) lastPosition / videoLength;
					int pro_cu = (int) (seekbar_progress.getMax() * pro);
					seekbar_progress.setProgress(pro_cu); // 进度条加载特效
					proFlag = false;
					probar.setVisibility(View.VISIBLE);
					loading_tip.setVisibility(View.VISIBLE);
				} else {
					requestProgress(); // 开始执行进度条刷新方法
				}
				lastPosition = 0; // 切换或处理完之后，将位置恢复至0，用来进行下一次画面切换

			} else {// 在文件系统中不能正确得到播放时常的视频
				// With no known length the touch listener gets Integer.MAX_VALUE as its bound.
				onTocuchListener.setMaxLength(Integer.MAX_VALUE); // 给透明触摸监听器传视频总长度

				if (lastPosition != 0) { // 之前的画面切换，记录了播放位置
					mMediaPlayer.seekTo((int) lastPosition); // 将画面切换至原视频的位置
					// Here videoLength is 0, so the double division gives Infinity for any saved
					// position above 0; the cast to int yields Integer.MAX_VALUE and the bar is
					// set past its maximum.
					double pro = (double) lastPosition / videoLength;
					int pro_cu = (int) (seekbar_progress.getMax() * pro);
					seekbar_progress.setProgress(pro_cu); // 进度条加载特效
					proFlag = false;
					probar.setVisibility(View.VISIBLE);
					loading_tip.setVisibility(View.VISIBLE);
				} else {
					requestProgress(); // 开始执行进度条刷新方法
				}
				lastPosition = 0; // 切换或处理完之后，将位置恢复至0，用来进行下一次画面切换
			}
		}
	}

	/**
	 * On the device-check path, where no MediaPlayer exists, hands pathList[pos] to
	 * VideoPlayerActivity instead. pos must index pathList. A bad index, a null player or a bad
	 * source all land in the catch blocks and show the load-failure toast.
	 */
	private void startPlayMedia(int pos) {
		// The in-page path requires mMediaPlayer to exist, which initMediaandSurface ensures
		// outside the checked device.
		if(!mobile_no.equals("GT-I8552") || !system_version.equals("4.1.2")){
			try {
				// With flag false this toggles: a visible controller is hidden, a hidden one is
				// shown for five seconds.
				showController(false); // 显示控制器
				boolean netflag = NetWorkUtil.isNetworkConnected(this);
				if (netflag) { // 网络可用的情况计算代码
					String urlPath = pathList.get(pos);
					// reset returns the player to its idle state so a new data source can be set,
					// whether it was playing, stopped or freshly created.
					mMediaPlayer.reset();
					mMediaPlayer.setDataSource(urlPath);
					mMediaPlayer.setDisplay(mSurfacesView.getHolder()); // 绑定视频
					// The spinner stays until OnPrepared or the refresh loop hides it.
					mMediaPlayer.prepareAsync(); // 调用异步加载,当文件完整的时候,会调用它设置的
													// 准备监听
					probar.setVisibility(View.VISIBLE);
					loading_tip.setVisibility(View.VISIBLE);
				} else {
					Toast.makeText(this, "当前网络不可用！", 3000).show();
				}
			} catch (IOException ex) {
				ex.printStackTrace();
				Log.e("报错：",
						ex.getMessage() + ";" + ex.getClass());
				Toast.makeText(this, "加载视频失败！", 3000).show();
			} catch (Exception e) {
				e.printStackTrace();
				Log.e("报错：",
						e.getMessage() + ";" + e.getClass());
				Toast.makeText(this, "加载视频失败！", 3000).show();
			}
		} else {
			// 这台机型只有直播行走到这里（pos 为 0），交给全屏播放器；position 不动
			Intent intent = new Intent(LivingShowActivity.this, VideoPlayerActivity.class);
			// Always titled with the channel name, since on this path only live rows call here,
			// with pos 0.
			intent.putExtra("playUrl", pathList.get(pos).replace("203.0.113.1:1935", "203.0.113.2:1935"));
			intent.putExtra("type", "live");
			intent.putExtra("vedio_name", bean.getName());
			startActivity(intent);
		}
	}

	// 屏幕切换
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// 设置状态栏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// The activity handles rotation itself here, so views and player survive; only the pane
		// height and surface size change.
		ViewGroup.LayoutParams params = mediaGroup.getLayoutParams();

		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			params.height = ViewGroup.LayoutParams.MATCH_PARENT;
			MediaTools.changeSize(this, mSurfacesView, 0);
			if (layoutRight.getVisibility() == View.VISIBLE) {
				layoutRight.setVisibility(View.GONE);
			}
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			// 200 dp converted to pixels for this screen's density, the same pane height in
			// portrait on any device.
			int dp2px = DataTools.dip2px(this, 200);
			params.height = dp2px;
			MediaTools.changeSize(this, mSurfacesView, 1);
			if (layoutRight.getVisibility() == View.VISIBLE) {
				layoutRight.setVisibility(View.GONE); // 竖屏时隐藏右侧栏
			}
		}
		// The superclass call comes after the layout changes, as in the original order of these
		// steps.
		super.onConfigurationChanged(newConfig);
	}

	public long getVideoLength() { // 返回视频总长度
		return videoLength;
	}

	// 微调成功！
	public void OnSeekCommit() {
		// Called when a seek finishes; it hides the spinner and, if a restore seek had cleared
		// proFlag, marks the player ready again and restarts the refresh loop.
		probar.setVisibility(View.GONE);
		loading_tip.setVisibility(View.GONE);
		// Skipped when proFlag is already true, so a user seek does not start a second refresh
		// loop.
		if (proFlag == false) {
			proFlag = true;
			requestProgress();
		}
	}

	@Override
	protected void onResume() {
		// onPause leaves the player null, so a normal return goes to the second branch, which
		// rebuilds the player; playback then restarts from surfaceCreated and OnPrepared restores
		// lastPosition.
		if (isOnPause && mMediaPlayer != null) {
			startPlayMedia(position);
		} else if (isOnPause && mMediaPlayer == null) {
			initMediaandSurface(); // 再次执行绑定所有监听器
		}
		isOnPause = false; // 设置返回标志为false
		super.onResume();
	}

	@Override
	protected void onPause() {
		// The player is released on every pause and rebuilt on resume, so no player is held while
		// the activity is in the background.
		if (mMediaPlayer != null) { // 不为空，释放播放器
			// Saved before release, because the position cannot be read from a released player.
			lastPosition = mMediaPlayer.getCurrentPosition(); // 记录当前播放位置
			isOnPause = true; // 设置返回标志位
			mMediaPlayer.release(); // 释放播放器
			mMediaPlayer = null;
		}
		super.onPause();
	}

	// 发送一次进度条刷新消息
	private void requestProgress() {
		// One refresh tick is sent only while proFlag is true and the activity is not destroyed;
		// each tick schedules the next one, so clearing proFlag ends the loop within a second.
		if (proFlag && mHandler1 != null) {
			mHandler1.sendEmptyMessage(1);
		}
	}

	/**
	 * Progress refresh loop on the main thread: each message 1 schedules the next request one
	 * second later, then updates the spinner, length and current time from the player.
	 */
	private Handler mHandler1 = new Handler() {
		public void handleMessage(Message msg) {
			long currentposition;
			if (msg.what == 1) { // 进度条进行刷新
				// The next tick is scheduled first, so an exception in the read below, which
				// returns early, does not end the loop.
				mHandler1.postDelayed(new Runnable() {
					@Override
					public void run() {
						requestProgress(); // 每隔1秒，循环修改一次进度条
					}
				}, 1000);
				if (mMediaPlayer != null && proFlag) {
					try {
						currentposition = mMediaPlayer.getCurrentPosition(); // 获取当前播放位置
						if(isLive){
							// A live stream counts as loaded once its position moves past 0, and
							// only then is the spinner hidden.
							if (currentposition != 0) {
								probar.setVisibility(View.GONE);
								loading_tip.setVisibility(View.GONE); // 加载条进度,当播放位置为0时，即加载中
							}
						} else {
							// Replays whose length was 0 at prepare time retry getDuration on each
							// tick until it reports a nonzero value.
							if (videoLength == 0) { // 为了在接收不到得到视频总长度的返回值下，不影响视频的播放
								videoLength = mMediaPlayer.getDuration();
								String str = StringUtil.longToString(videoLength); // 设置时间进度字段
								text_playerLength.setText(str);
								onTocuchListener.setMaxLength(videoLength); // 给透明触摸监听器传视频总长度
								if (videoLength != 0) {
									probar.setVisibility(View.GONE);
									loading_tip.setVisibility(View.GONE);
								}
							}
						}
						
					} catch (Exception ex) {
						ex.printStackTrace();
						return;
					}
					String str = StringUtil.longToString(currentposition);
					text_currentTime.setText(str); // 设置前面进度时间

					// Position over length, scaled to the bar: 30000 ms into a 600000 ms video
					// with max 100 gives progress 5.
					double pro = (double) currentposition / videoLength; // 得到进度百分比例
					int pro_cu = (int) (seekbar_progress.getMax() * pro); // 根据进度百分比修改进度条
					seekbar_progress.setProgress(pro_cu); // 更新界面的进度条
				}
			}
		}
	};

	/**
	 * Nulling mHandler1 makes requestProgress skip any tick still queued, since it checks the
	 * handler for null first.
	 */
	@Override
	protected void onDestroy() { // 程序退出时，释放Mediaplayer
		mHandler1 = null; // onPause 可能已释放播放器，进度刷新也要在这里停
		if (mMediaPlayer != null) {
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
		super.onDestroy();
	}

	/**
	 * Runs the schedule request off the main thread; params[0] is the URL built in getNetDate, and
	 * the outcome comes back through setOnChanelDetialInterface.
	 */
	private class GetDateAsynicTask extends AsyncTask<String, Void, Void> {

		@Override
		protected Void doInBackground(String... params) {
			mFactory.getChanelDetial(params[0]);
			return null;
		}

	}

	/**
	 * Main-thread handler: 201 sets the title from msg.obj, and 0 hides the loading cover, starts
	 * playback if the surface is ready and builds the day pages.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 201:
				vedio_title.setText(msg.obj.toString());
				break;
			case 0:
				loading.setVisibility(View.GONE);
				// Live playback starts here only if the surface already exists; otherwise
				// surfaceCreated starts it.
				if(isSurfacesViewDone) startPlayMedia(position);
				// Runs after the playback start, so the pages and their click handlers exist only
				// from here on.
				contentAdapter();
				break;
			}
		};
	};

	/**
	 * The bean parameter shadows the channel field, so only the schedule list is stored here. The
	 * work is handed to mHandler so views are touched on the main thread.
	 */
	@Override
	public void setOnChanelDetialInterface(List<DateDealBillBean> bean,
			int code) {
		// Only the success code is handled; any other code leaves the schedule null and the
		// loading cover visible.
		if (code == XKYYConstants.GetDate_success) {
			mDateDealBillBean = bean;
			mHandler.sendEmptyMessage(0);
		}
	}

}

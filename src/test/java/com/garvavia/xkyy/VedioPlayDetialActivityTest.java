package com.garvavia.xkyy;

import static com.garvavia.xkyy.Host.waitFor;
import static com.garvavia.xkyy.Host.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.garvavia.xkyy.activity.DownDetialActivity;
import com.garvavia.xkyy.activity.VedioPlayDetialActivity;
import com.garvavia.xkyy.activity.VideoPlayerActivity;
import com.garvavia.xkyy.application.XKYYApplicationManager;
import com.garvavia.xkyy.bean.UserBean;
import com.garvavia.xkyy.bean.VedioDownloadInfo;
import com.garvavia.xkyy.db.op.DownDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * 节目详情页，对着服务端替身运行
 */
@RunWith(RobolectricTestRunner.class)
public class VedioPlayDetialActivityTest {
	/**
	 * Holds whichever MediaPlayer was created last, so after an episode change or a return to the
	 * page the assertions read the newest player, not the first.
	 */
	private ShadowMediaPlayer player;
	private ActivityController<VedioPlayDetialActivity> controller;
	private VedioPlayDetialActivity activity;

	@Before
	public void setUp() {
		StandIn.url();
		Host.prepare();
		ShadowMediaPlayer.setCreateListener((mp, shadow) -> player = shadow);
		// 保存登录用户要用 context（程序里由 LoginActivity 设置）；别的测试可能留下登录状态
		XKYYApplicationManager.setContext(RuntimeEnvironment.getApplication());
		XKYYApplicationManager.setClientUser(null);
	}

	// —— 各项工作 ——

	@Test
	public void opensEachTypeWithItsPanelAndPlaysTheFirstVideo() {
		// Each row is type, programme id, nodeId, expected name and expected description; the type
		// numbers 1 to 5 drive the panel checks below.
		String[][] items = { { "1", "101", "12100", "长城之外", "影片简介" }, { "2", "201", "12200", "家有新篇", "剧情简介" },
				{ "3", "301", "12300", "快乐周末", "综艺简介" }, { "4", "401", "12400", "今日要闻", "新闻简介" },
				{ "5", "501", "12500", "小熊历险记", "动漫简介" } };
		// open() replaces controller and activity each time without destroying the previous page,
		// so every assertion in the loop reads the page just opened.
		for (String[] it : items) {
			open(it[0], it[1], it[2]);
			assertEquals(it[3], text(R.id.tv_file_name));
			assertEquals(it[4], text(R.id.tv_vedio_desc));
			// The intro starts with the name in title marks, e.g. 《长城之外》 for the film row.
			assertTrue(text(R.id.tv_film_intro).startsWith("《" + it[3] + "》"));
			assertEquals(View.GONE, view(R.id.rl_pb).getVisibility());
			// The first list entry starts at once: programme 101 plays 101_1.
			assertPlaying(it[1] + "_1");
			// The title picture arrives asynchronously, so this polls until the ImageView has a
			// drawable instead of asserting straight away.
			waitFor(() -> ((ImageView) view(R.id.iv_vedio_title_pic)).getDrawable() != null);
			int type = Integer.parseInt(it[0]);
			// 只有电影、电视剧有导演等信息；选集在电视剧和动漫，综艺、新闻各有条目列表
			assertEquals(type <= 2, view(R.id.tv_film_drector).isShown());
			assertEquals(type == 2 || type == 5, view(R.id.ll_vedio_count_show).isShown());
			assertEquals(type == 3, view(R.id.ll_arts_count_show).isShown());
			assertEquals(type == 4, view(R.id.ll_news_count_show).isShown());
			// The zone-download icon is visible for types 1, 2 and 5 and not for 3 and 4.
			assertEquals(type != 3 && type != 4, view(R.id.iv_down_to_profil).getVisibility() == View.VISIBLE);
			if (type == 1) {
				// Only the film is checked here; its total label carries a click count such as
				// 点击量12345.
				assertTrue(text(R.id.tv_total_number).matches("点击量\\d+"));
			}
		}
		// Runs after the loop, so it reads the last page opened, anime 501, whose label gives the
		// episode total.
		assertEquals("全5集", text(R.id.tv_total_number));
	}

	@Test
	public void picksAnEpisodeAndPlaysOnToTheEndOfTheList() {
		// 详情在页面排好版后才到：页面仍停在顶上，名字看得见，不被选集表挤出去
		List<Runnable> tasks = new ArrayList<Runnable>();
		// Holding the AsyncTasks lets open() finish layout before any detail response exists; the
		// executor is restored before the held tasks run, so tasks they start use the normal
		// executor.
		ShadowPausedAsyncTask.overrideExecutor(tasks::add);
		open("2", "201", "12200");
		ShadowPausedAsyncTask.overrideExecutor(null);
		tasks.forEach(Runnable::run);
		settle();
		assertEquals(0, ((View) view(R.id.tv_file_name).getParent().getParent()).getScrollY());
		// The range label reads 01-12 and the grid holds one cell per episode in that range, 12
		// here.
		assertEquals("01-12", text(R.id.tv_vedio_counts1));
		GridView grid = (GridView) view(R.id.gv_tv_counts);
		assertEquals(12, grid.getChildCount());
		// Position 2 is the third cell, so the toast and title name episode 3 and the player
		// switches to 201_3.
		grid.performItemClick(grid.getChildAt(2), 2, 2);
		// Idling lets the posted toast and title update run before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("开始播放3集", ShadowToast.getTextOfLatestToast());
		assertEquals("家有新篇3集", text(R.id.tv_vedio_title));
		assertEquals(color(R.color.tv_select), ((TextView) grid.getChildAt(2).findViewById(R.id.tv_tv_counts)).getCurrentTextColor());
		assertPlaying("201_3");
		// Running the clock past the end of 201_3 makes the page move on to 201_4 by itself.
		playToEnd();
		assertPlaying("201_4");
		assertEquals("家有新篇4集", text(R.id.tv_vedio_title));

		// A second open() switches to a news programme, whose cells are labelled 片段N rather than
		// N集.
		open("4", "402", "12400");
		GridView news = (GridView) view(R.id.gv_news_counts);
		assertEquals("片段2", ((TextView) news.getChildAt(1).findViewById(R.id.tv_tv_counts)).getText().toString());
		news.performItemClick(news.getChildAt(1), 1, 1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("片段2", text(R.id.tv_vedio_title));
		assertEquals(color(R.color.tv_select), ((TextView) news.getChildAt(1).findViewById(R.id.tv_tv_counts)).getCurrentTextColor());
		assertPlaying("402_2");
		playToEnd();
		// Ending 402_2 gives the no-next toast because the news list has no entry after it.
		assertEquals("没有下一个了！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void controlsThePlayer() {
		open("1", "101", "12100");
		View surface = view(R.id.acivity_edumedia_surface);
		View bar = view(R.id.activity_edumedia_controller);
		// 开播时控制栏出现，5 秒后自动隐藏；单击画面显示 / 隐藏
		assertEquals(View.VISIBLE, bar.getVisibility());
		// idleFor advances the paused main looper's clock, so the 5-second hide timer fires
		// without a real wait.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(View.GONE, bar.getVisibility());
		// touch() with equal start and end points sends DOWN and UP only, so the surface sees a
		// tap.
		touch(surface, 100, 90, 100, 90, false);
		assertEquals(View.VISIBLE, bar.getVisibility());
		assertEquals(View.VISIBLE, view(R.id.activity_edumedia_titlecontroller).getVisibility());
		touch(surface, 100, 90, 100, 90, false);
		assertEquals(View.GONE, bar.getVisibility());
		// The length label comes from the 120000 ms duration, shown as 02:00.
		assertEquals("02:00", text(R.id.activity_edumedia_text_length));

		// 暂停 / 播放
		ImageView play = (ImageView) view(R.id.activity_edumedia_imgbtn_paly);
		play.performClick();
		assertEquals(ShadowMediaPlayer.State.PAUSED, player.getState());
		// While paused the button shows the play icon.
		assertEquals(R.drawable.btn_play, shadowOf(play.getDrawable()).getCreatedFromResId());
		play.performClick();
		assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
		shadowOf(Looper.getMainLooper()).idle();

		// 进度条：点在正中间 → 1 分钟处
		SeekBar seek = (SeekBar) view(R.id.activity_edumedia_seekbar);
		// Tapping the SeekBar centre seeks to half of 2:00; the check allows 3000 ms either way.
		touch(seek, seek.getWidth() / 2f, seek.getHeight() / 2f, seek.getWidth() / 2f, seek.getHeight() / 2f, false);
		assertEquals(60000, activity.getCurrentTime(), 3000);

		// 横向拖 1/4 个画面宽 = 45 秒，拖动中显示进度，松开跳转
		int w = surface.getWidth();
		// keepDown leaves the finger down so the tip can be read; after touchUp, 60000 + 45000 =
		// 105000 ms is expected.
		touch(surface, 10, 90, 10 + w / 4f, 90, true);
		assertEquals(View.VISIBLE, view(R.id.activity_edumedia_text_tips).getVisibility());
		assertTrue(text(R.id.activity_edumedia_text_tips).startsWith("进度："));
		assertTrue(text(R.id.activity_edumedia_text_tips).endsWith("/2:00"));
		touchUp(surface, 10 + w / 4f, 90);
		assertEquals(View.GONE, view(R.id.activity_edumedia_text_tips).getVisibility());
		assertEquals(105000, activity.getCurrentTime(), 3000);
		// 右半边上下滑是声音，左半边是亮度
		touch(surface, w - 10, 150, w - 10, 20, true);
		assertTrue(text(R.id.activity_edumedia_text_tips).startsWith("声音："));
		touchUp(surface, w - 10, 20);
		touch(surface, 10, 150, 10, 20, true);
		assertTrue(text(R.id.activity_edumedia_text_tips).startsWith("亮度："));
		touchUp(surface, 10, 20);

		lockAndRotate(controller);
		// After the landscape change the player surface takes the full height too.
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, surface.getLayoutParams().height);

		// 选集面板：打开占半屏，单击画面关闭
		View right = view(R.id.activity_edumedia_layout_right);
		view(R.id.activity_edumedia_img_check).performClick();
		assertEquals(View.VISIBLE, right.getVisibility());
		// Only a positive width is checked, not an exact half of the screen.
		assertTrue(right.getLayoutParams().width > 0);
		touch(surface, 100, 90, 100, 90, false);
		assertEquals(View.GONE, right.getVisibility());

		view(R.id.back_view).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void goesOnFromWhereItLeftOffOnReturn() {
		open("1", "101", "12100");
		// 30 s of simulated playback gives a non-zero position to resume from.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		long at = activity.getCurrentTime();
		leaveAndReturn(controller);
		assertPlaying("101_1");
		// After leaving and returning, the position must be within 2000 ms of the one saved, about
		// 30000 ms here.
		assertEquals(at, activity.getCurrentTime(), 2000);
	}

	@Test
	public void stopsTheProgressClockWhenClosed() {
		open("1", "101", "12100");
		// Full teardown in lifecycle order: pause, stop, destroy.
		controller.pause().stop().destroy();
		// 关掉后，主线程里不再有每秒一次的进度刷新排着
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		// getNextScheduledTaskTime is Duration.ZERO when nothing is queued, so a one-second
		// refresh still running would fail this.
		assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
	}

	@Test
	public void addsToFavouritesWhenLoggedIn() {
		open("1", "102", "12100");
		UserBean user = new UserBean();
		user.setType("zhuanqu");
		// The nanoTime suffix gives a username that has no favourites from earlier tests, so the
		// first click must succeed.
		user.setUsername("detail" + System.nanoTime());
		XKYYApplicationManager.setClientUser(user);
		// The user is set after open(), so the page must read the logged-in user at click time.
		view(R.id.ll_collection).performClick();
		settle();
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		view(R.id.ll_collection).performClick();
		settle();
		assertEquals("已收藏过该节目", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void favouritesBeforeTheDetailArrives() {
		// 详情请求还没回来就点收藏
		List<Runnable> tasks = new ArrayList<Runnable>();
		// Detail tasks are held, so the click below reaches the page before the detail request has
		// run.
		ShadowPausedAsyncTask.overrideExecutor(tasks::add);
		open("1", "105", "12100");
		UserBean user = new UserBean();
		user.setType("zhuanqu");
		user.setUsername("early" + System.nanoTime());
		XKYYApplicationManager.setClientUser(user);
		view(R.id.ll_collection).performClick();
		ShadowPausedAsyncTask.overrideExecutor(null);
		// The held tasks run only after the click, and the favourite must still be recorded once
		// they finish.
		tasks.forEach(Runnable::run);
		settle();
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void downloadsAFilmUnderItsOwnName() {
		open("1", "101", "12100");
		view(R.id.ll_down_file).performClick();
		assertEquals("开始下载", ShadowToast.getTextOfLatestToast());
		List<VedioDownloadInfo> done = finished("101", 1);
		// The save path ends with programme id and episode, 101_1.mp4, and the downloaded file
		// must be non-empty.
		assertTrue(done.get(0).getSavepath().endsWith("/101_1.mp4"));
		assertTrue(new File(done.get(0).getSavepath()).length() > 0);
	}

	@Test
	public void downloadsChosenEpisodesOfASeries() {
		DownDetialActivity down = downPage(downIntent("5", "502", "12500"));
		// Anime 502 has 8 episodes, so the range label reads 01-8.
		assertEquals("01-8", ((TextView) down.findViewById(R.id.tv_vedio_counts)).getText().toString());
		GridView grid = (GridView) down.findViewById(R.id.gv_tv_counts);
		assertEquals("2集", ((TextView) grid.getChildAt(1).findViewById(R.id.tv_tv_counts)).getText().toString());
		// Positions 1 and 3 select episodes 2 and 4, giving 已选择 2.
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		grid.performItemClick(grid.getChildAt(3), 3, 3);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("已选择 2", ((TextView) down.findViewById(R.id.tv_down_number)).getText().toString());
		assertEquals(View.VISIBLE, grid.getChildAt(1).findViewById(R.id.tv_counts_selected).getVisibility());
		down.findViewById(R.id.tv_down).performClick();
		assertEquals("开始下载", ShadowToast.getTextOfLatestToast());
		// Records come back in DownDao's order, here episode 2 before episode 4.
		List<VedioDownloadInfo> done = finished("502", 2);
		assertTrue(done.get(0).getSavepath().endsWith("/502_2.mp4"));
		assertTrue(done.get(1).getSavepath().endsWith("/502_4.mp4"));
		assertEquals("动漫", done.get(0).getType());
	}

	@Test
	public void showsTheZoneRowOnlyWhenMergeIsAllowed() {
		open("1", "101", "12100");
		assertEquals(View.VISIBLE, view(R.id.ll_profil).getVisibility());
		// The icon only answers with a not-yet-open toast.
		view(R.id.iv_down_to_profil).performClick();
		assertEquals("暂未开放", ShadowToast.getTextOfLatestToast());
		open("1", "103", "12100");
		// Programme 103 of the same type hides the row with INVISIBLE, which keeps its space in
		// the layout.
		assertEquals(View.INVISIBLE, view(R.id.ll_profil).getVisibility());
	}

	@Test
	public void playsFullScreenOnTheOneDeviceWithoutEmbeddedPlayer() {
		// With these two build values the page treats the device as lacking the embedded player:
		// the inline player group is GONE and play starts the full-screen activity.
		ShadowBuild.setModel("GT-I8552");
		ShadowBuild.setVersionRelease("4.1.2");
		open("1", "101", "12100");
		assertEquals(View.GONE, view(R.id.activity_edumedia_group_ref).getVisibility());
		view(R.id.iv_vedio_play).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(VideoPlayerActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(StandIn.url() + "/media/vod/101_1.mp4", next.getStringExtra("playUrl"));

		// Robolectric only records started intents, so the full-screen activity is built from the
		// recorded intent by hand.
		VideoPlayerActivity full = Robolectric.buildActivity(VideoPlayerActivity.class, next).setup().get();
		ShadowVideoView video = shadowOf((VideoView) full.findViewById(R.id.vv_cache_vedio));
		assertEquals(next.getStringExtra("playUrl"), video.getVideoPath());
		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
		// A vod URL gets fast-forward controls; the live intent below, with type live, must not.
		assertTrue(fastForward(full));

		Intent live = new Intent(full, VideoPlayerActivity.class).putExtra("playUrl", StandIn.url() + "/live/11.m3u8")
				.putExtra("type", "live").putExtra("vedio_name", "CCTV-1综合");
		VideoPlayerActivity liveScreen = Robolectric.buildActivity(VideoPlayerActivity.class, live).setup().get();
		// shows() searches the whole window for a visible TextView carrying the channel name.
		assertTrue(shows(liveScreen.getWindow().getDecorView(), "CCTV-1综合"));
		assertFalse(fastForward(liveScreen));
	}

	// —— 规则 ——

	@Test
	public void favouritesNeedALogin() {
		// setUp cleared the client user, so the click meets no login.
		open("3", "301", "12300");
		view(R.id.ll_collection).performClick();
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void queuedFilmOrEpisodeIsNotQueuedAgain() {
		open("1", "104", "12100");
		view(R.id.ll_down_file).performClick();
		view(R.id.ll_down_file).performClick();
		// A second click while 104 is already queued is refused with the already-in-list toast.
		assertEquals("视频已在下载列表中..", ShadowToast.getTextOfLatestToast());
		// Waits for exactly one finished record of 104.
		finished("104", 1);

		Intent intent = downIntent("2", "202", "12200");
		DownDetialActivity down = downPage(intent);
		GridView grid = (GridView) down.findViewById(R.id.gv_tv_counts);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		down.findViewById(R.id.tv_down).performClick();
		finished("202", 1);
		// The same intent is launched again once episode 1 has finished downloading.
		down = downPage(intent);
		down.findViewById(R.id.tv_down).performClick();
		assertEquals("请选择下载剧集", ShadowToast.getTextOfLatestToast());
		grid = (GridView) down.findViewById(R.id.gv_tv_counts);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		// An episode already downloaded cannot be selected again; clicking it gives this toast.
		assertEquals("第1集，已在下载列表中", ShadowToast.getTextOfLatestToast());
	}

	// —— 帮助方法 ——

	/** 锁定方向；旋转，横屏时播放区铺满（直播页的播放器控件与详情页相同） */
	static void lockAndRotate(ActivityController<? extends Activity> controller) {
		Activity activity = controller.get();
		ImageView lock = (ImageView) activity.findViewById(R.id.activity_edumedia_img_lock);
		// The first click locks the current portrait orientation; the second unlocks to SENSOR.
		lock.performClick();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
		assertEquals(R.drawable.locked, shadowOf(lock.getDrawable()).getCreatedFromResId());
		lock.performClick();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, activity.getRequestedOrientation());
		// The location button requests landscape.
		activity.findViewById(R.id.activity_edumedia_location).performClick();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
		// Robolectric only records the requested orientation, so a landscape configuration is
		// applied by hand for the page to relayout.
		Configuration land = new Configuration(activity.getResources().getConfiguration());
		land.orientation = Configuration.ORIENTATION_LANDSCAPE;
		controller.configurationChange(land);
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, activity.findViewById(R.id.activity_edumedia_group).getLayoutParams().height);
	}

	/** 离开（画面随之销毁）再回来，画面重新建好（直播页也用） */
	static void leaveAndReturn(ActivityController<? extends Activity> controller) {
		// Pause and stop alone leave the fake surface alive, so surfaceDestroyed is sent to each
		// callback by hand.
		controller.pause().stop();
		SurfaceView surface = (SurfaceView) controller.get().findViewById(R.id.acivity_edumedia_surface);
		// The callback list is copied first because a callback may remove itself from the holder
		// while the loop runs.
		for (SurfaceHolder.Callback callback : new ArrayList<>(shadowOf(surface).getFakeSurfaceHolder().getCallbacks())) {
			callback.surfaceDestroyed(surface.getHolder());
		}
		// Restart then resume follows the stopped state before the surfaces are set up again and
		// the page settles.
		controller.restart().resume();
		Host.createSurfaces(controller.get());
		settle();
	}

	// 像各个节目格子那样带上 type / id / nodeId 打开详情页，等两次详情请求和 checkMerge 都回来
	private void open(String type, String id, String nodeId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VedioPlayDetialActivity.class);
		intent.putExtra("type", type);
		intent.putExtra("id", id);
		intent.putExtra("nodeId", nodeId);
		// setup() runs create, start, postCreate, resume and visible, so the page is laid out
		// before surfaces and requests are handled.
		controller = Robolectric.buildActivity(VedioPlayDetialActivity.class, intent).setup();
		activity = controller.get();
		Host.createSurfaces(activity);
		settle();
	}

	// 剧集在详情页点下载，打开的是选集下载页
	private Intent downIntent(String type, String id, String nodeId) {
		open(type, id, nodeId);
		view(R.id.ll_down_file).performClick();
		// For a series or anime the click starts DownDetialActivity instead of queueing; the
		// intent is returned unlaunched so one test can open that page more than once.
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(DownDetialActivity.class.getName(), next.getComponent().getClassName());
		return next;
	}

	private static DownDetialActivity downPage(Intent intent) {
		DownDetialActivity down = Robolectric.buildActivity(DownDetialActivity.class, intent).setup().get();
		// Idling runs what the page posted during setup, so its grid and labels are filled before
		// the caller reads them.
		shadowOf(Looper.getMainLooper()).idle();
		return down;
	}

	// 等下载管理器把这个节目的 count 集都下载完（状态 5）
	private List<VedioDownloadInfo> finished(String id, int count) {
		DownDao dao = new DownDao(activity);
		// Polls until exactly count records for this id are in state 5; the list is then read
		// again for the return value and the database closed.
		waitFor(() -> dao.getfulFileById(id, "5").size() == count);
		List<VedioDownloadInfo> done = dao.getfulFileById(id, "5");
		dao.closeDb();
		return done;
	}

	private void assertPlaying(String file) {
		assertNotNull(player);
		assertEquals(DataSource.toDataSource(StandIn.url() + "/media/vod/" + file + ".mp4"), player.getDataSource());
		assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
	}

	// 让时钟走完这段 2 分钟的视频
	private void playToEnd() {
		// Idles the remaining time plus 10 ms: at 30000 ms it idles 90010 ms, just past the end so
		// completion fires.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(120000 - activity.getCurrentTime() + 10));
	}

	private void touch(View v, float x0, float y0, float x1, float y1, boolean keepDown) {
		// All events share down time t; MOVEs carry event times t+50 and t+100 and the UP t+150,
		// while the clock itself does not advance.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
		// A touch that ends where it began sends no MOVE, so the view sees a plain tap.
		if (x1 != x0 || y1 != y0) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2, 0));
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x1, y1, 0));
		}
		if (!keepDown) {
			touchUp(v, x1, y1);
		}
	}

	private void touchUp(View v, float x, float y) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x, y, 0));
		// Idling after UP runs any seek or hide work the release posted, so callers can assert at
		// once.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static boolean fastForward(VideoPlayerActivity a) {
		// Reads VideoView's private MediaController field, then that controller's private
		// mUseFastForward flag, which records whether it was built with fast-forward and rewind
		// buttons.
		Object mc = ReflectionHelpers.getField(a.findViewById(R.id.vv_cache_vedio), "mMediaController");
		return ReflectionHelpers.<Boolean>getField(mc, "mUseFastForward");
	}

	private static boolean shows(View v, String text) {
		// Depth-first: a TextView matches only with exactly equal text and isShown true, meaning
		// it and its ancestors are visible.
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) {
			return true;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				if (shows(((ViewGroup) v).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	private View view(int id) {
		return activity.findViewById(id);
	}

	private String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}

	private int color(int id) {
		return activity.getResources().getColor(id);
	}
}

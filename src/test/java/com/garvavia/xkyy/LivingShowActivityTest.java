/*
 * Tests LivingShowActivity for channel 11: the live HLS stream, the seven-day schedule shown as
 * pages inside a LivingScrollView with a RadioGroup of day tabs, replays started from earlier
 * rows, touch handling on the player and the day pages, and the full-screen path on one device
 * model. setUp records every ShadowMediaPlayer through a create listener and holds back the
 * AsyncTasks until the surface exists, so tests begin with the schedule loaded and the live stream
 * requested. click, swipe and touch emulate a finger, and settle advances the clock by 1.5 s.
 */
package com.garvavia.xkyy;

import static com.garvavia.xkyy.Host.waitFor;
import static com.garvavia.xkyy.VedioPlayDetialActivityTest.leaveAndReturn;
import static com.garvavia.xkyy.VedioPlayDetialActivityTest.lockAndRotate;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garvavia.xkyy.activity.LivingShowActivity;
import com.garvavia.xkyy.activity.VideoPlayerActivity;
import com.garvavia.xkyy.bean.ChannelBean;
import com.garvavia.xkyy.bean.DateDealBillBean;
import com.garvavia.xkyy.bean.DateDealBillChild;
import com.garvavia.xkyy.constants.XKYYConstants;
import com.garvavia.xkyy.widget.LivingScrollView;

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
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** 频道页：直播流、七天节目表、回放，对着服务端替身运行 */
@RunWith(RobolectricTestRunner.class)
public class LivingShowActivityTest {
	/**
	 * Indexed by DayOfWeek value mod 7: Monday 1 to Saturday 6, with Sunday 7 mapping to 0.
	 */
	private static final String[] WEEK = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };
	private String live;
	/**
	 * Reassigned each time the activity creates a MediaPlayer, so assertPlaying always checks the
	 * most recently created player.
	 */
	private ShadowMediaPlayer player;
	private ActivityController<LivingShowActivity> controller;
	private LivingShowActivity activity;
	private Intent intent;

	@Before
	public void setUp() throws Exception {
		live = StandIn.url() + "/media/live/11/index.m3u8";
		Host.prepare();
		ShadowMediaPlayer.setCreateListener((mp, shadow) -> player = shadow);
		// 像真机一样，画面先于节目表就绪：节目表请求等 surfaceCreated 之后再跑
		List<Runnable> tasks = new ArrayList<Runnable>();
		// Each AsyncTask's runnable is only added to the list here; the tasks run in the forEach
		// below, after createSurfaces.
		ShadowPausedAsyncTask.overrideExecutor(tasks::add);
		ChannelBean bean = new ChannelBean();
		bean.setId("11");
		bean.setName("CCTV-1综合");
		bean.setAddressHLSURL(live);
		intent = new Intent(RuntimeEnvironment.getApplication(), LivingShowActivity.class);
		intent.putExtra("channelInfo", bean);
		// setup takes the activity through create, start, postCreate, resume and visible.
		controller = Robolectric.buildActivity(LivingShowActivity.class, intent).setup();
		activity = controller.get();
		Host.createSurfaces(activity);
		tasks.forEach(Runnable::run);
		// rl_pb turning GONE is what the tests take as the schedule having arrived.
		waitFor(() -> view(R.id.rl_pb).getVisibility() == View.GONE);
	}

	@Test
	public void showsLiveStreamAndTheWeekSchedule() {
		assertPlaying(live);
		RadioGroup tabs = (RadioGroup) view(R.id.radioGroup);
		assertEquals(7, tabs.getChildCount());
		assertTrue(tab(0).isChecked());
		for (int d = 0; d < 7; d++) {
			LocalDate day = LocalDate.now().minusDays(d);
			// Example: on a Wednesday, d = 1 is Tuesday, whose getValue is 2, giving WEEK[2] "周二";
			// d = 0 is always 今天.
			String label = d == 0 ? "今天" : WEEK[day.getDayOfWeek().getValue() % 7];
			assertEquals(label + "\n" + day.format(DateTimeFormatter.ofPattern("MM-dd")), tab(d).getText().toString());
			ListView list = page(d);
			// The server answers twelve programmes per day, the first at 00:00.
			assertEquals(12, list.getCount());
			View first = list.getChildAt(0);
			assertEquals("00:00", text(first, R.id.tv_time));
			assertEquals("夜间剧场", text(first, R.id.tv_name));
			// 状态一栏整个在屏幕里，不压在右边的滚动条下
			int[] at = new int[2];
			View status = first.findViewById(R.id.tv_living_status);
			status.getLocationOnScreen(at);
			// Days sit side by side, one list width each, so at[0] mod the width gives the status
			// column's x inside its own page. For example, with width 480 and page 3 at x 1440 +
			// 400, the result is 400, and that plus the status width must end before the
			// scrollbar.
			assertTrue(at[0] % list.getWidth() + status.getWidth() <= list.getWidth() - list.getVerticalScrollbarWidth());
			StringBuilder marks = new StringBuilder();
			for (int k = 0; k < 12; k++) {
				// getView with a null convertView builds every row, including rows scrolled off
				// screen, which getChildAt cannot reach.
				marks.append(text(list.getAdapter().getView(k, null, list), R.id.tv_living_status)).append(',');
			}
			// 今天：之前的回放，当前的正在播放，之后的还未开始；以前的日子全是回放
			assertTrue(marks.toString(), marks.toString().matches(d == 0 ? "(回放,)*正在播放,(还未开始,)*" : "(回放,){12}"));
		}
	}

	@Test
	public void playsOnceBothScheduleAndSurfaceAreThereAndAgainOnReturn() {
		// 节目表先到、画面后就绪：画面一好就播直播
		ShadowPausedAsyncTask.overrideExecutor(null);
		controller = Robolectric.buildActivity(LivingShowActivity.class, intent).setup();
		activity = controller.get();
		waitFor(() -> view(R.id.rl_pb).getVisibility() == View.GONE);
		Host.createSurfaces(activity);
		// This settle is the class's own 1.5 s idleFor, not Host.settle.
		settle();
		assertPlaying(live);
		// 看一段回放，离开再回来：同一段回放从离开处接着播
		String yesterday = LocalDate.now().minusDays(1).format(DateTimeFormatter.BASIC_ISO_DATE);
		tab(1).performClick();
		// Row 2 of yesterday is the programme whose replay URL ends in _0800.
		click(page(1), 2);
		// Advancing 30 s of clock lets the started replay report a position greater than zero.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		long at = activity.getCurrentTime();
		assertTrue(at > 0);
		controller.pause();
		SurfaceView surface = (SurfaceView) view(R.id.acivity_edumedia_surface);
		// A paused activity loses its surface on a device, so surfaceDestroyed is fired before the
		// resume and the new surfaceCreated.
		for (SurfaceHolder.Callback callback : new ArrayList<>(shadowOf(surface).getFakeSurfaceHolder().getCallbacks())) {
			callback.surfaceDestroyed(surface.getHolder());
		}
		controller.resume();
		Host.createSurfaces(activity);
		settle();
		assertPlaying(StandIn.url() + "/media/replay/11/" + yesterday + "_0800.m3u8");
		// On return the position must be within 2000 ms of where playback was left.
		assertEquals(at, activity.getCurrentTime(), 2000);
	}

	@Test
	public void aLiveStreamWatchedAfterAReplayIsWhatComesBack() {
		// 看了回放再点回直播，离开再回来仍是直播
		tab(1).performClick();
		click(page(1), 2);
		tab(0).performClick();
		click(page(0), liveRow());
		// The live row was chosen last, so it is what must be playing after leaving and returning.
		leaveAndReturn(controller);
		assertPlaying(live);
	}

	@Test
	public void stopsTheProgressClockWhenClosed() {
		controller.pause().stop().destroy();
		// 关掉后，主线程里不再有每秒一次的进度刷新排着
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		// Duration.ZERO from getNextScheduledTaskTime means no task is left scheduled on the main
		// looper.
		assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
	}

	@Test
	public void scheduleInTwoGroupsShowsEveryProgramme() {
		// 服务器把一天的节目分成两组回答：两组都列出来
		reopen(2);
		assertEquals(12, page(1).getCount());
		assertEquals("夜间剧场", text(page(1).getChildAt(0), R.id.tv_name));
	}

	@Test
	public void daysWithoutProgrammesOpenEmpty() {
		// 服务器回答空数组（这天没有节目）：频道页照常打开、播直播，各天的列表为空
		reopen(0);
		// The reopened activity has no surface yet; it starts the live stream only once
		// surfaceCreated fires.
		Host.createSurfaces(activity);
		settle();
		assertPlaying(live);
		assertEquals(0, page(1).getCount());
	}

	@Test
	public void dayTabsAndSwipesShowThatDay() {
		// The first child of body_layout is the day pager that holds the seven lists.
		LivingScrollView days = (LivingScrollView) ((LinearLayout) view(R.id.body_layout)).getChildAt(0);
		int w = days.getWidth();
		assertTrue(w > 0);
		tab(3).performClick();
		settle();
		// Each day is one page of width w, so day 3 sits at scrollX 3w.
		assertEquals(3 * w, days.getScrollX());
		assertTrue(tab(3).isChecked());
		// 向左滑过四分之一页翻到后一天，向右滑回来；滑得太短留在原页
		swipe(days, w * 0.8f, w * 0.3f);
		assertEquals(4 * w, days.getScrollX());
		assertTrue(tab(4).isChecked());
		swipe(days, w * 0.3f, w * 0.8f);
		assertEquals(3 * w, days.getScrollX());
		assertTrue(tab(3).isChecked());
		swipe(days, w * 0.5f, w * 0.4f);
		assertEquals(3 * w, days.getScrollX());
		// 最后一天再往后滑停在第七页，后面的占位页到不了
		tab(6).performClick();
		settle();
		// A 0.7w swipe from the seventh day still ends at 6w.
		swipe(days, w * 0.8f, w * 0.1f);
		assertEquals(6 * w, days.getScrollX());
		assertTrue(tab(6).isChecked());
	}

	@Test
	public void rowsPlayReplayGoLiveOrSayNotStarted() {
		String yesterday = LocalDate.now().minusDays(1).format(DateTimeFormatter.BASIC_ISO_DATE);
		tab(1).performClick();
		click(page(1), 2);
		assertPlaying(StandIn.url() + "/media/replay/11/" + yesterday + "_0800.m3u8");
		assertEquals("生活早知道", text(activity.getWindow().getDecorView(), R.id.tv_vedio_title));
		for (int id : new int[] { R.id.activity_edumedia_seekbar, R.id.activity_edumedia_text_time, R.id.activity_edumedia_text_length,
				R.id.activity_edumedia_imgbtn_paly }) {
			assertEquals(View.VISIBLE, view(id).getVisibility());
		}
		// 今天正在播放的一行回到直播流，收起进度控制
		tab(0).performClick();
		ListView today = page(0);
		int now = 0;
		// Rows are built through the adapter and scanned until one reports 正在播放.
		while (!"正在播放".equals(text(today.getAdapter().getView(now, null, today), R.id.tv_living_status))) {
			now++;
		}
		click(today, now);
		assertPlaying(live);
		assertEquals("正在播放", ShadowToast.getTextOfLatestToast());
		assertEquals(View.INVISIBLE, view(R.id.activity_edumedia_seekbar).getVisibility());
		assertEquals(View.INVISIBLE, view(R.id.activity_edumedia_imgbtn_paly).getVisibility());
		// There are 12 rows, so only when the live row is before index 11 is there a later
		// not-started row to tap.
		if (now < 11) {
			click(today, now + 1);
			assertEquals("还未开始", ShadowToast.getTextOfLatestToast());
			assertPlaying(live);
		}
	}

	@Test
	public void aLiveRowOnAnEarlierDayIsTitledFromThatDay() {
		// 节目跨过半夜：每天最后一个节目都还在播
		List<DateDealBillBean> week = new ArrayList<DateDealBillBean>();
		// Each of the seven days gets one live programme starting at 23:00, named with its day
		// offset.
		for (int d = 0; d < 7; d++) {
			DateDealBillChild row = new DateDealBillChild();
			row.setStartTime("23:00:00");
			row.setName("跨夜剧场" + d);
			row.setType("live");
			week.add(new DateDealBillBean());
			week.get(d).setChilds(new ArrayList<DateDealBillChild>(Collections.singletonList(row)));
		}
		// setUp's executor still adds AsyncTasks to a list that is never run, so this activity
		// gets its schedule only from the setOnChanelDetialInterface call below.
		controller = Robolectric.buildActivity(LivingShowActivity.class, intent).setup();
		activity = controller.get();
		activity.setOnChanelDetialInterface(week, XKYYConstants.GetDate_success);
		Host.createSurfaces(activity);
		settle();
		tab(1).performClick();
		click(page(1), 0);
		assertPlaying(live);
		// The title must come from day 1's own row, 跨夜剧场1, not from today's.
		assertEquals("跨夜剧场1", text(activity.getWindow().getDecorView(), R.id.tv_vedio_title));
	}

	@Test
	public void theOneDeviceWithoutEmbeddedPlayerPlaysALiveRowFullScreen() {
		openOnTheOneDevice();
		// On this model the live row starts VideoPlayerActivity with the stream URL and channel
		// name instead of playing inline.
		click(page(0), liveRow());
		assertEquals("正在播放", ShadowToast.getTextOfLatestToast());
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(VideoPlayerActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(live, next.getStringExtra("playUrl"));
		assertEquals("CCTV-1综合", next.getStringExtra("vedio_name"));
	}

	@Test
	public void theOneDeviceWithoutEmbeddedPlayerPlaysTheReplayAgainFromThePoster() {
		// 这台机型只有海报上的播放键：看过回放后再按它，还是那段回放
		openOnTheOneDevice();
		String replay = StandIn.url() + "/media/replay/11/" + LocalDate.now().minusDays(1).format(DateTimeFormatter.BASIC_ISO_DATE) + "_0800.m3u8";
		tab(1).performClick();
		click(page(1), 2);
		// getNextStartedActivity removes the intent it returns, so the second call sees only the
		// intent started by the poster's play button.
		assertEquals(replay, shadowOf(activity).getNextStartedActivity().getStringExtra("playUrl"));
		view(R.id.iv_vedio_play).performClick();
		assertEquals(replay, shadowOf(activity).getNextStartedActivity().getStringExtra("playUrl"));
	}

	@Test
	public void playerControls() {
		View surface = view(R.id.acivity_edumedia_surface);
		View bar = view(R.id.activity_edumedia_controller);
		tab(1).performClick();
		click(page(1), 0);
		// After 6 s without touches the controller bar has hidden itself.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertEquals(View.GONE, bar.getVisibility());
		// Equal start and end points make a tap: touch sends DOWN and UP with no MOVE events.
		touch(surface, 100, 90, 100, 90);
		assertEquals(View.VISIBLE, bar.getVisibility());
		assertEquals(View.VISIBLE, view(R.id.activity_edumedia_titlecontroller).getVisibility());
		touch(surface, 100, 90, 100, 90);
		assertEquals(View.GONE, bar.getVisibility());
		// 滑动不算单击
		touch(surface, 100, 90, 200, 90);
		assertEquals(View.GONE, bar.getVisibility());

		// 回放的暂停 / 播放和进度条：点在正中间 → 1 分钟处
		ImageView play = (ImageView) view(R.id.activity_edumedia_imgbtn_paly);
		play.performClick();
		assertEquals(ShadowMediaPlayer.State.PAUSED, player.getState());
		assertEquals(R.drawable.btn_play, shadowOf(play.getDrawable()).getCreatedFromResId());
		play.performClick();
		assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
		assertEquals(R.drawable.btn_pause, shadowOf(play.getDrawable()).getCreatedFromResId());
		SeekBar seek = (SeekBar) view(R.id.activity_edumedia_seekbar);
		// The media info gives 120000 ms, so a tap at the middle of the seek bar seeks to about
		// 60000 ms, within 3000 ms.
		touch(seek, seek.getWidth() / 2f, seek.getHeight() / 2f, seek.getWidth() / 2f, seek.getHeight() / 2f);
		assertEquals(60000, activity.getCurrentTime(), 3000);
		assertEquals(View.GONE, view(R.id.activity_edumedia_progressbar).getVisibility());

		lockAndRotate(controller);

		// 面板：打开，单击画面关闭
		View right = view(R.id.activity_edumedia_layout_right);
		// img_check opens the right-hand panel, and a single tap on the surface must close it
		// again.
		view(R.id.activity_edumedia_img_check).performClick();
		assertEquals(View.VISIBLE, right.getVisibility());
		touch(surface, 100, 90, 100, 90);
		assertEquals(View.GONE, right.getVisibility());

		view(R.id.back_view).performClick();
		assertTrue(activity.isFinishing());
	}

	private void openOnTheOneDevice() {
		// The model and release are set before the activity is built, so the build check made
		// while creating it sees them.
		ShadowBuild.setModel("GT-I8552");
		ShadowBuild.setVersionRelease("4.1.2");
		ShadowPausedAsyncTask.overrideExecutor(null);
		controller = Robolectric.buildActivity(LivingShowActivity.class, intent).setup();
		activity = controller.get();
		waitFor(() -> view(R.id.rl_pb).getVisibility() == View.GONE);
		// On this model the embedded player group is hidden.
		assertEquals(View.GONE, view(R.id.activity_edumedia_group_ref).getVisibility());
	}

	// 今天正在播放的那一行
	private int liveRow() {
		ListView today = page(0);
		int now = 0;
		while (!"正在播放".equals(text(today.getAdapter().getView(now, null, today), R.id.tv_living_status))) {
			now++;
		}
		return now;
	}

	/** 服务器把每天的节目分成 groups 组回答时，重新打开频道页 */
	private void reopen(int groups) {
		// The finally block puts the server back to one group, even if the wait fails, so later
		// opens in the same test get the usual answer.
		StandIn.server().setScheduleGroups(groups);
		try {
			ShadowPausedAsyncTask.overrideExecutor(null);
			// Uses the normal executor so the schedule request runs; no surface is created here.
			activity = Robolectric.buildActivity(LivingShowActivity.class, intent).setup().get();
			waitFor(() -> view(R.id.rl_pb).getVisibility() == View.GONE);
		} finally {
			StandIn.server().setScheduleGroups(1);
		}
	}

	private void assertPlaying(String url) {
		assertNotNull(player);
		// The expected URL goes through DataSource.toDataSource, the same form ShadowMediaPlayer
		// keeps for setDataSource.
		assertEquals(DataSource.toDataSource(url), player.getDataSource());
		assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
	}

	private RadioButton tab(int d) {
		return (RadioButton) ((RadioGroup) view(R.id.radioGroup)).getChildAt(d);
	}

	private ListView page(int d) {
		// Child d of the day pager is day d's page, holding that day's list.
		LivingScrollView days = (LivingScrollView) ((LinearLayout) view(R.id.body_layout)).getChildAt(0);
		return (ListView) days.getChildAt(d).findViewById(R.id.lv_living_content);
	}

	// 像手指一样：先把那一行滚进来再点
	private static void click(ListView list, int pos) {
		// setSelection scrolls the row into view. performItemClick then needs the row's child
		// index, pos minus the first visible position; for example, row 9 with row 5 first visible
		// is child 4.
		list.setSelection(pos);
		settle();
		list.performItemClick(list.getChildAt(pos - list.getFirstVisiblePosition()), pos, pos);
		settle();
	}

	private static void swipe(View v, float x0, float x1) {
		touch(v, x0, 50, x1, 50);
		settle();
	}

	private static void touch(View v, float x0, float y0, float x1, float y1) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
		// MOVE events are sent only when x changes: four steps 20 ms apart, interpolated along x
		// at height y1. For w = 480, 0.8w to 0.3w gives 384, then 324, 264, 204 and 144.
		for (int k = 1; k <= 4 && x1 != x0; k++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + k * 20, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * k / 4, y1, 0));
		}
		// UP comes at t + 100, after the last move at t + 80, so every event keeps increasing
		// event times.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x1, y1, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void settle() {
		// Advancing 1.5 s of clock runs delayed posts as well as the ones due now.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
	}

	private View view(int id) {
		return activity.findViewById(id);
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

}

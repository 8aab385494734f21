/*
 * Hosts HomeFragment in a plain FragmentActivity and drives its ViewPager of six pages: page 0 is
 * the front page with a banner and five hot sections fed by six requests, and pages 1 to 5 are
 * paged category grids with filter rows. Tests advance work by idling Robolectric's main looper
 * and poll background results with Host.waitFor. Some tests swap the AsyncTask executor for a list
 * so each request runs only when the test runs it; others stop the server behind StandIn and
 * restart it in finally. Helpers open tabs through the rg_home RadioGroup and simulate pull
 * gestures with MotionEvents.
 */
package com.garvavia.xkyy;

import static com.garvavia.xkyy.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garvavia.xkyy.activity.VedioPlayDetialActivity;
import com.garvavia.xkyy.fragment.HomeFragment;
import com.garvavia.xkyy.widget.PullToRefreshView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ThreadPoolExecutor;

/** 点播首页：首页轮播和五个热门栏目、下拉刷新，五个分类的分页、筛选，点节目打开详情 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
	/**
	 * setUp rebuilds it for every test; bannerTimerEndsWithThePage replaces it with an activity
	 * whose controller it keeps for destroy().
	 */
	private FragmentActivity activity;

	@Before
	public void setUp() {
		StandIn.url();
		Host.prepare();
		activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
	}

	private void showHome() {
		// The fragment gets the activity through its constructor and is added to the content view;
		// idle() runs the commit and the first layout.
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HomeFragment(activity)).commit();
		idle();
	}

	@Test
	public void frontPageShowsBannerAndSections() throws Exception {
		showHome();
		View index = page(0);
		waitFor(() -> index.findViewById(R.id.ll_index_content).isShown());
		assertEquals(View.GONE, index.findViewById(R.id.progressBar1).getVisibility());
		// 停在顶上，轮播图整张看得见
		assertEquals(0, index.findViewById(R.id.ll_index).getScrollY());
		Rect shown = new Rect();
		assertTrue(index.findViewById(R.id.rl_head_title).getLocalVisibleRect(shown));
		assertEquals(index.findViewById(R.id.rl_head_title).getHeight(), shown.height());
		// 轮播：五张图、五个点，标题是第一张的名字，过几秒自己翻到下一张
		ViewGroup points = (ViewGroup) index.findViewById(R.id.points);
		assertEquals(5, points.getChildCount());
		assertEquals("长城之外", text(index, R.id.title));
		// point marks the current banner image and point_light marks the others, as the swap after
		// the auto-advance shows.
		assertEquals(R.drawable.point, resId(points.getChildAt(0)));
		// The title changing to the second programme's name shows that the timer advanced the
		// pager without any input.
		waitFor(() -> "家有新篇".equals(text(index, R.id.title)));
		assertEquals(1, ((ViewPager) index.findViewById(R.id.pager)).getCurrentItem());
		assertEquals(R.drawable.point, resId(points.getChildAt(1)));
		assertEquals(R.drawable.point_light, resId(points.getChildAt(0)));
		// 五个热门栏目各六个节目：名字、海报、说明（电影不显示说明）
		int[] grids = { R.id.gv_index, R.id.gv_index_tv, R.id.gv_index_arts, R.id.gv_index_news, R.id.gv_index_carton };
		String[] first = { "长城之外", "家有新篇", "快乐周末", "今日要闻", "小熊历险记" };
		String[] caption = { null, "全12集", "更新至第3期", "1条视频", "全5集" };
		// Index i pairs each grid with its expected first name and caption; a null caption means
		// the desc view stays INVISIBLE, as it does for films.
		for (int i = 0; i < grids.length; i++) {
			GridView grid = (GridView) index.findViewById(grids[i]);
			assertEquals(6, grid.getChildCount());
			View cell = grid.getChildAt(0);
			assertEquals(first[i], text(cell, R.id.tv_index_item_name));
			if (caption[i] == null) {
				assertEquals(View.INVISIBLE, cell.findViewById(R.id.tv_index_item_desc).getVisibility());
			} else {
				assertEquals(caption[i], text(cell, R.id.tv_index_item_desc));
			}
			ImageView poster = (ImageView) cell.findViewById(R.id.iv_index_adapter1);
			// Posters load asynchronously, so the first cell's drawable in each grid is polled.
			waitFor(() -> poster.getDrawable() != null);
		}
	}

	@Test
	public void frontPageWaitsForAllSixFeeds() throws Exception {
		// 后台任务先攒起来，一个一个地跑：首页的六个请求前五个回来时仍是进度圈
		List<Runnable> tasks = new ArrayList<Runnable>();
		// overrideExecutor makes AsyncTask hand each task to this list instead of running it, so
		// the six front-page requests run only when the test runs them, in submission order.
		ShadowPausedAsyncTask.overrideExecutor(tasks::add);
		showHome();
		View index = page(0);
		for (int i = 0; i < 5; i++) {
			tasks.get(i).run();
			idle();
			assertTrue(index.findViewById(R.id.progressBar1).isShown());
			assertEquals(View.INVISIBLE, index.findViewById(R.id.ll_index_content).getVisibility());
		}
		// Only the sixth completion switches the progress bar off and shows the content.
		tasks.get(5).run();
		idle();
		assertTrue(index.findViewById(R.id.ll_index_content).isShown());
		assertEquals(View.GONE, index.findViewById(R.id.progressBar1).getVisibility());
	}

	@Test
	public void frontPageShowsWhenOneFeedFails() throws Exception {
		List<Runnable> tasks = new ArrayList<Runnable>();
		ShadowPausedAsyncTask.overrideExecutor(tasks::add);
		showHome();
		View index = page(0);
		for (int i = 0; i < 5; i++) {
			tasks.get(i).run();
		}
		// 最后一个（热门动漫）请求时服务端不在：其余栏目照常显示，动漫栏目空着
		StandIn.server().stop();
		try {
			tasks.get(5).run();
		} finally {
			StandIn.restart();
		}
		idle();
		assertTrue(index.findViewById(R.id.ll_index_content).isShown());
		assertEquals(View.GONE, index.findViewById(R.id.progressBar1).getVisibility());
		// The first hot grid keeps its six items, while the cartoon grid, whose request failed, is
		// empty.
		assertEquals(6, ((GridView) index.findViewById(R.id.gv_index)).getCount());
		assertEquals(0, ((GridView) index.findViewById(R.id.gv_index_carton)).getCount());
	}

	@Test
	public void bannerTimerEndsWithThePage() throws Exception {
		ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
		activity = controller.get();
		// Timer threads are found by the Timer- name prefix, and those alive before showHome are
		// subtracted, so only the banner's new timer remains.
		Set<Thread> old = timers();
		showHome();
		waitFor(() -> page(0).findViewById(R.id.ll_index_content).isShown());
		// 轮播的定时器线程在页面销毁后结束
		Set<Thread> started = timers();
		started.removeAll(old);
		assertEquals(1, started.size());
		// Destroying the activity must end the timer thread; join waits up to two seconds before
		// the thread is checked.
		controller.destroy();
		Thread timer = started.iterator().next();
		timer.join(2000);
		assertFalse(timer.isAlive());
	}

	@Test
	public void pullDownReloadsFrontPage() throws Exception {
		showHome();
		View index = page(0);
		waitFor(() -> index.findViewById(R.id.ll_index_content).isShown());
		GridView grid = (GridView) index.findViewById(R.id.gv_index_news);
		// The adapter object is kept so the test can show that the reload installs a new one.
		Object before = grid.getAdapter();
		// A positive dy drags downward from near the top, and the page must show its progress bar
		// and hide the content while reloading.
		pull(index, R.id.main_pull_refresh_view, 200);
		assertTrue(index.findViewById(R.id.progressBar1).isShown());
		assertEquals(View.INVISIBLE, index.findViewById(R.id.ll_index_content).getVisibility());
		waitFor(() -> index.findViewById(R.id.ll_index_content).isShown());
		assertNotSame(before, grid.getAdapter());
		assertEquals(6, grid.getCount());
	}

	@Test
	public void categoriesPageUpAndReload() throws Exception {
		showHome();
		String[] first = { "长城之外", "家有新篇", "快乐周末", "今日要闻", "小熊历险记" };
		for (int i = 1; i <= 5; i++) {
			GridView grid = openTab(i);
			// Each category's first page holds 15 items, and its first programme matches the front
			// page's section.
			assertEquals(15, grid.getCount());
			assertEquals(first[i - 1], text(grid.getChildAt(0), R.id.tv_index_item_name));
			ImageView poster = (ImageView) grid.getChildAt(0).findViewById(R.id.iv_index_adapter1);
			waitFor(() -> poster.getDrawable() != null);
		}
		// 电影：上拉加上第二页（共 18 部），下拉回到第一页
		GridView grid = openTab(1);
		// The pull-up appends the second page for 18 films; after scrolling to 17, the last
		// laid-out row is the 18th film.
		pullUp(grid);
		waitFor(() -> grid.getCount() == 18);
		grid.setSelection(17);
		idle();
		assertEquals("第七个房间", text(grid.getChildAt(grid.getChildCount() - 1), R.id.tv_index_item_name));
		grid.setSelection(0);
		idle();
		// Pulling down on the film page reloads the first page only, so the count drops back to
		// 15.
		pull(page(1), R.id.main_pull_refresh_view, 200);
		idleFor(1000);
		waitFor(() -> grid.getCount() == 15);
		// 点回首页、滑动换页后再点标签，都落在点的那一页
		Host.checkTabs((RadioGroup) activity.findViewById(R.id.rg_home), (ViewPager) activity.findViewById(R.id.vp_home));
	}

	@Test
	public void newsPullUpAfterFailedFirstPage() throws Exception {
		// With the server down, both the first news page and its pull-up fail, and the last toast
		// must be the network failure message.
		StandIn.server().stop();
		try {
			showHome();
			((RadioGroup) activity.findViewById(R.id.rg_home)).getChildAt(4).performClick();
			waitForTasks();
			pull(page(4), R.id.main_pull_refresh_view, -200);
			idleFor(1000);
			waitForTasks();
		} finally {
			StandIn.restart();
		}
		assertEquals("数据获取失败，请检查网络", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void newsNextPageJoinsTheListOnTheMainThread() throws Exception {
		showHome();
		GridView grid = openTab(4);
		List<Runnable> tasks = new ArrayList<Runnable>();
		ShadowPausedAsyncTask.overrideExecutor(tasks::add);
		pullUp(grid);
		// 第二页的回调在后台线程：表格的列表要等主线程处理消息时才加
		tasks.get(0).run();
		assertEquals(15, grid.getAdapter().getCount());
		idle();
		assertEquals(18, grid.getCount());
	}

	@Test
	public void pagingPastTheEndAddsNothing() throws Exception {
		showHome();
		GridView grid = openTab(5);
		pullUp(grid);
		waitFor(() -> grid.getCount() == 18);
		// Cartoons have 18 items in all, so a pull-up past the end must leave the count unchanged
		// once every task is done.
		pullUp(grid);
		waitForTasks();
		assertEquals(18, grid.getCount());
	}

	@Test
	public void serverDownLeavesPagesUsable() throws Exception {
		// 服务器没回应：电影、电视剧、综艺、动漫收起加载遮罩，空列表上拉不崩，筛选失败有提示
		StandIn.server().stop();
		try {
			showHome();
			Host.settle();
			// Each pair is a page index and its filter row; cartoons filter on their second row.
			int[][] rows = { { 1, R.id.column_title_layout1 }, { 2, R.id.column_title_layout1 }, { 3, R.id.column_title_layout1 },
					{ 5, R.id.column_title_layout2 } };
			String[] values = { "大陆", "大陆", "真人秀", "大陆" };
			for (int k = 0; k < rows.length; k++) {
				View page = page(rows[k][0]);
				// After the failed load the loading overlay rl_pb must be GONE.
				assertEquals(View.GONE, page.findViewById(R.id.rl_pb).getVisibility());
				pullUp((GridView) page.findViewById(R.id.gv_content));
				Host.settle();
				pick(page, rows[k][1], values[k]);
				Host.settle();
				// Every filter pick fails and must toast 搜索失败.
				assertEquals("搜索失败", ShadowToast.getTextOfLatestToast());
			}
		} finally {
			StandIn.restart();
		}
	}

	@Test
	public void pagesAreAddedOnTheMainThread() throws Exception {
		showHome();
		// 下一页在后台线程取回：主线程接上之前，表格读的列表不变
		List<Runnable> tasks = new ArrayList<Runnable>();
		ShadowPausedAsyncTask.overrideExecutor(tasks::add);
		for (int i : new int[] { 1, 2, 3, 5 }) {
			GridView grid = openTab(i);
			pullUp(grid);
			// The fetch runs on its own thread, like a pool worker; after join the adapter must
			// still report 15 until idle() lets the main thread add the page.
			Thread worker = new Thread(tasks.remove(0));
			worker.start();
			worker.join();
			assertEquals(15, grid.getAdapter().getCount());
			idle();
			assertTrue(grid.getCount() > 15);
		}
	}

	@Test
	public void filtersAndBackToAll() throws Exception {
		showHome();
		// 电视剧：大陆，再回到全部：第一页 15 部，带电视剧的说明
		GridView tvGrid = openTab(2);
		View tv = page(2);
		tv.findViewById(R.id.iv_slider_btn).performClick();
		assertTrue(tv.findViewById(R.id.ll_search_type2).isShown());
		assertTrue(tv.findViewById(R.id.ll_search_type3).isShown());
		pick(tv, R.id.column_title_layout1, "大陆");
		// A region filter returns fewer than 15 shows; picking 全部 again restores the first page of
		// 15 with TV captions.
		waitFor(() -> tvGrid.getCount() < 15);
		pick(tv, R.id.column_title_layout1, "全部");
		waitFor(() -> tvGrid.getCount() == 15);
		assertEquals("全12集", text(tvGrid.getChildAt(0), R.id.tv_index_item_desc));
		// 电影：先翻到第二页再筛选
		GridView grid = openTab(1);
		pullUp(grid);
		waitFor(() -> grid.getCount() == 18);
		View film = page(1);
		film.findViewById(R.id.iv_slider_btn).performClick();
		assertTrue(film.findViewById(R.id.ll_search_type2).isShown());
		assertTrue(film.findViewById(R.id.ll_search_type3).isShown());
		// 地区 大陆：四部
		pick(film, R.id.column_title_layout1, "大陆");
		waitFor(() -> grid.getCount() == 4);
		assertEquals("长城之外", text(grid.getChildAt(0), R.id.tv_index_item_name));
		// 再加 2013 年：没有，显示提示
		pick(film, R.id.column_title_layout3, "2013");
		// Region 大陆 combined with year 2013 matches nothing, so tv_tip shows and the pull view is
		// GONE.
		waitFor(() -> film.findViewById(R.id.tv_tip).isShown());
		assertEquals(View.GONE, film.findViewById(R.id.main_pull_refresh_view).getVisibility());
		// 地区回到全部：2013 年的三部
		pick(film, R.id.column_title_layout1, "全部");
		// Clearing the region leaves only the year filter, which matches three films, and the grid
		// is shown again.
		waitFor(() -> grid.isShown() && grid.getCount() == 3);
		// 全都是全部：回到分页列表，从第一页往后翻
		pick(film, R.id.column_title_layout3, "全部");
		// With every row back at 全部, the grid returns to paging: 15 items, then 18 after a
		// pull-up.
		waitFor(() -> grid.getCount() == 15);
		pullUp(grid);
		waitFor(() -> grid.getCount() == 18);
		// 综艺、新闻、动漫各一行筛选：回到全部是第一页 15 个，再往后翻
		int[][] rows = { { 3, R.id.column_title_layout1 }, { 4, R.id.column_title_layout1 }, { 5, R.id.column_title_layout2 } };
		String[] values = { "真人秀", "国内", "大陆" };
		for (int k = 0; k < rows.length; k++) {
			GridView g = openTab(rows[k][0]);
			pick(page(rows[k][0]), rows[k][1], values[k]);
			waitFor(() -> g.getCount() < 15);
			pick(page(rows[k][0]), rows[k][1], "全部");
			waitFor(() -> g.getCount() >= 15);
			// waitForTasks lets any late response land before the exact count of 15 is asserted.
			waitForTasks();
			assertEquals(15, g.getCount());
			pullUp(g);
			waitFor(() -> g.getCount() > 15);
		}
	}

	@Test
	public void tapsOpenDetailAndWriteHistory() throws Exception {
		showHome();
		View index = page(0);
		waitFor(() -> index.findViewById(R.id.ll_index_content).isShown());
		String base = StandIn.url();
		// 轮播图
		ViewPager banner = (ViewPager) index.findViewById(R.id.pager);
		// The first banner child opens programme 101 and writes a history record named by its
		// picture URL's hash.
		banner.getChildAt(0).performClick();
		assertOpened("1", "101", "12100");
		assertHistory(base + "/media/img/101.png", "1,101,12100," + base + "/media/img/101.png,长城之外");
		// 热门电视剧的第一个
		GridView tv = (GridView) index.findViewById(R.id.gv_index_tv);
		tv.getChildAt(0).findViewById(R.id.iv_index_adapter1).performClick();
		assertOpened("2", "201", "12200");
		assertHistory(base + "/media/img/201.png", "2," + "201,12200," + base + "/media/img/201.png,家有新篇");
		// 综艺的海报
		GridView arts = openTab(3);
		arts.getChildAt(1).findViewById(R.id.iv_index_adapter1).performClick();
		assertOpened("3", "302", "12300");
		assertHistory(base + "/media/img/302.png", "3,302,12300," + base + "/media/img/302.png,歌手之夜");
		// 新闻、动漫：点在海报旁边也带上节目
		GridView news = openTab(4);
		// performItemClick on the whole cell, not on the poster, must still carry the programme's
		// extras.
		news.performItemClick(news.getChildAt(0), 0, 0);
		assertOpened("4", "401", "12400");
		GridView carton = openTab(5);
		carton.performItemClick(carton.getChildAt(2), 2, 2);
		assertOpened("5", "503", "12500");
	}

	@Test
	public void scrolledRowsShowTheirOwnCaption() throws Exception {
		// 综艺里三分之一的节目没有说明：往下滚一行，换给别的节目的行显示的说明与新建的行一样
		showHome();
		GridView grid = openTab(3);
		// Scrolling one and a half rows makes the grid reuse row views for new positions; each
		// visible row is compared with a fresh getView for the same position, so a caption left
		// over from a reused row's old item would show up.
		grid.scrollListBy(grid.getChildAt(0).getHeight() * 3 / 2);
		idle();
		for (int k = 0; k < grid.getChildCount(); k++) {
			View fresh = grid.getAdapter().getView(grid.getFirstVisiblePosition() + k, null, grid);
			assertEquals(caption(fresh), caption(grid.getChildAt(k)));
		}
	}

	@Test
	public void tapLeavesOtherRowsCaptionsAsTheyWere() throws Exception {
		// 动漫筛选出大陆的九部：点了第一部后，滚下去的各行说明不变
		showHome();
		GridView grid = openTab(5);
		// Filtering cartoons to 大陆 leaves nine; the bottom rows' captions are recorded before and
		// after tapping the first programme.
		pick(page(5), R.id.column_title_layout2, "大陆");
		waitFor(() -> grid.getCount() == 9);
		String before = captions(grid, 8);
		// Scrolling back to 0 makes child 0 the first programme before it is tapped.
		captions(grid, 0);
		grid.getChildAt(0).findViewById(R.id.iv_index_adapter1).performClick();
		assertOpened("5", "501", "12500");
		assertEquals(before, captions(grid, 8));
	}

	/** 滚到第 pos 个，列出看得见的各行所显示的说明 */
	private static String captions(GridView grid, int pos) {
		// setSelection followed by idle lays out the rows around pos; only the visible children
		// are read.
		grid.setSelection(pos);
		idle();
		StringBuilder s = new StringBuilder();
		for (int k = 0; k < grid.getChildCount(); k++) {
			s.append(caption(grid.getChildAt(k))).append(',');
		}
		return s.toString();
	}

	/** 一行所显示的说明；不显示时为 - */
	private static String caption(View row) {
		View desc = row.findViewById(R.id.tv_index_item_desc);
		// Anything not VISIBLE, whether INVISIBLE or GONE, counts as no caption.
		return desc.getVisibility() == View.VISIBLE ? text(row, R.id.tv_index_item_desc) : "-";
	}

	private void assertOpened(String type, String id, String nodeId) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(VedioPlayDetialActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(type, intent.getStringExtra("type"));
		assertEquals(id, intent.getStringExtra("id"));
		assertEquals(nodeId, intent.getStringExtra("nodeId"));
	}

	private static void assertHistory(String picUrl, String record) throws Exception {
		// Each history file holds exactly one record string, so the whole file is compared.
		File file = new File(Environment.getExternalStorageDirectory() + "/XKYY/JSON/" + picUrl.hashCode() + ".txt");
		assertEquals(record, new String(Files.readAllBytes(file.toPath()), "UTF-8"));
	}

	/** 点分类标签，等第一页 15 个节目出来 */
	private GridView openTab(int i) throws Exception {
		RadioGroup tabs = (RadioGroup) activity.findViewById(R.id.rg_home);
		// Clicking the i-th radio button must switch the ViewPager to page i; the grid is returned
		// once its first page is counted and laid out.
		tabs.getChildAt(i).performClick();
		idle();
		assertEquals(i, ((ViewPager) activity.findViewById(R.id.vp_home)).getCurrentItem());
		GridView grid = (GridView) page(i).findViewById(R.id.gv_content);
		waitFor(() -> grid.getCount() >= 15 && grid.getChildCount() > 0);
		return grid;
	}

	/** 点一行筛选里的某个值，等滑块动画结束 */
	private void pick(View page, int row, String value) {
		ViewGroup tabs = (ViewGroup) page.findViewById(row);
		for (int i = 0; i < tabs.getChildCount(); i++) {
			// Every child whose text equals value is clicked; if none matches, nothing is clicked
			// and the caller's later wait times out.
			if (value.equals(((TextView) tabs.getChildAt(i)).getText().toString())) {
				tabs.getChildAt(i).performClick();
			}
		}
		idleFor(600);
	}

	/** 滚到底再上拉；列表一秒后才去取下一页 */
	private void pullUp(GridView grid) {
		grid.setSelection(grid.getCount() - 1);
		idle();
		// The gesture goes to the grid's parent page, which contains main_pull_refresh_view.
		View page = (View) grid.getParent();
		pull(page, R.id.main_pull_refresh_view, -200);
		idleFor(1000);
	}

	/** 像手指一样在 PullToRefreshView 上拖动 dy 像素再松开 */
	private void pull(View page, int id, int dy) {
		PullToRefreshView view = (PullToRefreshView) page.findViewById(id);
		// The drag starts 40 px inside the edge it moves away from; for example, dy = -200 on a
		// 1000 px view starts at y = 960 and moves in 40 px steps to 760.
		float x = view.getWidth() / 2f, y = dy > 0 ? 40 : view.getHeight() - 40;
		long t = SystemClock.uptimeMillis();
		// All events share downTime t, MOVE events are 20 ms apart, and UP comes at t + 120 at the
		// final position.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int k = 1; k <= 5; k++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + k * 20, MotionEvent.ACTION_MOVE, x, y + dy * k / 5f, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
	}

	/** 六页一次建好，按顺序放在 ViewPager 里 */
	private View page(int i) {
		return ((ViewPager) activity.findViewById(R.id.vp_home)).getChildAt(i);
	}

	private static Set<Thread> timers() {
		Set<Thread> timers = new HashSet<Thread>();
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.getName().startsWith("Timer-")) {
				timers.add(thread);
			}
		}
		return timers;
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	private static int resId(View image) {
		// getCreatedFromResId tells which drawable resource the dot image was set from.
		return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void idleFor(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private static void waitForTasks() throws Exception {
		// AsyncTask's shared pool is polled until no thread is active and the queue is empty; then
		// the looper is idled so that results posted to the main thread are delivered.
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		waitFor(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
		idle();
	}

}

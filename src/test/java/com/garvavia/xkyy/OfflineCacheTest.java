/*
 * Tests the offline cache screens: ProfilDownActivity's storage figures and finished list,
 * VedioShowActivity for a downloaded series, VedioPlayActivity playback, episode picking in
 * DownDetialActivity, and DownloadPagerActivity's in-progress list. download makes finished
 * downloads by pressing 下载 on VedioPlayDetialActivity and waiting until DownDao lists the
 * episodes, while inProgress writes half-done rows straight into DownDao. tapFinished keeps the
 * ProfilDownActivity controller in cache, so later steps can refresh that same page.
 */
package com.garvavia.xkyy;

import static com.garvavia.xkyy.Host.waitFor;
import static com.garvavia.xkyy.Host.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.garvavia.xkyy.activity.DownDetialActivity;
import com.garvavia.xkyy.activity.DownloadPagerActivity;
import com.garvavia.xkyy.activity.ProfilDownActivity;
import com.garvavia.xkyy.activity.VedioPlayActivity;
import com.garvavia.xkyy.activity.VedioPlayDetialActivity;
import com.garvavia.xkyy.activity.VedioShowActivity;
import com.garvavia.xkyy.bean.DetialBean;
import com.garvavia.xkyy.bean.VedioDownloadInfo;
import com.garvavia.xkyy.db.op.DownDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.util.Collections;
import java.util.List;

/**
 * 离线缓存，下载都像用户那样从详情页的“下载”发起，对着服务端替身运行
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineCacheTest {
	/**
	 * Set only by tapFinished; deletesTickedEpisodes pauses and resumes this page to make it
	 * reload.
	 */
	private ActivityController<ProfilDownActivity> cache;

	@Before
	public void setUp() {
		StandIn.url();
		Host.prepare();
		// 存储卡：共 8192MB，可用 3072MB（块大小 4096）
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 2097152, 786432, 786432);
	}

	@Test
	public void showsStorageDownloadsInProgressAndFinishedDownloads() {
		ProfilDownActivity page = Robolectric.setupActivity(ProfilDownActivity.class);
		assertEquals("离线缓存", text(page, R.id.iv_TitleName));
		assertEquals("8192MB", text(page, R.id.tv_profil_allsize));
		assertEquals("3072MB", text(page, R.id.tv_profil_usedsize));
		// The bar's progress equals the 3072 MB available figure.
		assertEquals(3072, ((ProgressBar) page.findViewById(R.id.pb_sdshow)).getProgress());
		assertEquals(View.VISIBLE, page.findViewById(R.id.tv_down_state).getVisibility());
		assertEquals(View.GONE, page.findViewById(R.id.lv_downed_file).getVisibility());
		assertEquals(View.GONE, page.findViewById(R.id.ll_down_status).getVisibility());

		// Type "1" is a film saved directly; type "2" is the series 202, whose first two episodes
		// are picked.
		download("1", "104", "12100", 1);
		download("2", "202", "12200", 2);
		inProgress(401, "今日要闻", 1, "新闻");
		page = Robolectric.setupActivity(ProfilDownActivity.class);
		assertEquals("正在下载", text(page, R.id.tv_vedio_name));
		// One row is in progress; the count text ends with a space.
		assertEquals("1 ", text(page, R.id.tv_down_number));
		assertEquals(View.GONE, page.findViewById(R.id.tv_down_state).getVisibility());
		ListView list = (ListView) page.findViewById(R.id.lv_downed_file);
		// The series appears as one row even though two episodes are stored.
		assertEquals(2, list.getChildCount());
		assertEquals("沙漠追踪", text(list.getChildAt(0), R.id.tv_vedio_name));
		assertEquals("电影", text(list.getChildAt(0), R.id.tv_vedio_desc));
		assertEquals("大宅门外", text(list.getChildAt(1), R.id.tv_vedio_name));
		assertEquals("电视剧", text(list.getChildAt(1), R.id.tv_vedio_desc));
		waitFor(() -> ((ImageView) list.getChildAt(1).findViewById(R.id.im_vedio_image)).getDrawable() != null);
	}

	@Test
	public void playsADownloadedFilmAndNothingWhenItsFileIsGone() {
		download("1", "104", "12100", 1);
		Intent play = tapFinished(0);
		assertEquals(VedioPlayActivity.class.getName(), play.getComponent().getClassName());
		// Downloaded files are named <id>_<episode>.mp4 in external storage.
		String path = Environment.getExternalStorageDirectory().getPath() + "/104_1.mp4";
		assertEquals(path, play.getStringExtra("playpath"));
		ShadowVideoView video = shadowOf((VideoView) Robolectric.buildActivity(VedioPlayActivity.class, play).setup().get()
				.findViewById(R.id.vv_cache_vedio));
		assertEquals(path, video.getVideoPath());
		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

		assertTrue(new File(path).delete());
		video = shadowOf((VideoView) Robolectric.buildActivity(VedioPlayActivity.class, play).setup().get()
				.findViewById(R.id.vv_cache_vedio));
		// With the file gone, the player activity never sets a video path.
		assertNull(video.getVideoPath());
	}

	@Test
	public void opensADownloadedSeriesAndPlaysAnEpisode() {
		VedioShowActivity show = showPage();
		assertEquals("大宅门外", text(show, R.id.iv_TitleName));
		ListView list = (ListView) show.findViewById(R.id.lv_down_vedios);
		assertEquals(2, list.getChildCount());
		assertEquals("第1集", text(list.getChildAt(0), R.id.tv_vedio_desc));
		assertEquals("第2集", text(list.getChildAt(1), R.id.tv_vedio_desc));
		assertEquals("大宅门外", text(list.getChildAt(1), R.id.tv_vedio_name));
		// Item 1 is episode 2, so the path ends in 202_2.mp4.
		list.performItemClick(list.getChildAt(1), 1, 1);
		Intent play = shadowOf(show).getNextStartedActivity();
		assertEquals(VedioPlayActivity.class.getName(), play.getComponent().getClassName());
		assertEquals(Environment.getExternalStorageDirectory().getPath() + "/202_2.mp4", play.getStringExtra("playpath"));
	}

	@Test
	public void deletesTickedEpisodes() {
		VedioShowActivity show = showPage();
		ListView list = (ListView) show.findViewById(R.id.lv_down_vedios);
		View edit = show.findViewById(R.id.iv_TitleBtnRigh);
		// 什么都不勾就确认：一集也不删
		edit.performClick();
		idle();
		assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.rl_chose).getVisibility());
		edit.performClick();
		idle();
		assertEquals(2, list.getChildCount());
		assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.rl_chose).getVisibility());

		edit.performClick();
		idle();
		list.performItemClick(list.getChildAt(0), 0, 0);
		// 行重建（如滚出再滚回）后照样显示勾选
		((BaseAdapter) list.getAdapter()).notifyDataSetChanged();
		idle();
		assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.iv_chosed).getVisibility());
		edit.performClick();
		idle();
		assertEquals(1, list.getChildCount());
		assertEquals("第2集", text(list.getChildAt(0), R.id.tv_vedio_desc));
		// Deleting removes both the database row and the file of episode 1 only.
		List<VedioDownloadInfo> left = new DownDao(show).getfulFileById("202", "5");
		assertEquals(1, left.size());
		assertEquals(2, left.get(0).getVedioNnumber());
		String dir = Environment.getExternalStorageDirectory().getPath();
		assertFalse(new File(dir + "/202_1.mp4").exists());
		assertTrue(new File(dir + "/202_2.mp4").exists());

		// 删掉最后一集，回到离线缓存：空状态
		edit.performClick();
		idle();
		list.performItemClick(list.getChildAt(0), 0, 0);
		edit.performClick();
		idle();
		assertEquals(0, list.getChildCount());
		// Pausing and resuming the cache page makes it reload from the database and show the empty
		// state.
		cache.pause().resume();
		assertEquals(View.GONE, cache.get().findViewById(R.id.lv_downed_file).getVisibility());
		assertEquals(View.VISIBLE, cache.get().findViewById(R.id.tv_down_state).getVisibility());
	}

	@Test
	public void downloadsMoreEpisodesOfTheSeries() throws Exception {
		VedioShowActivity show = showPage();
		show.findViewById(R.id.ll_down_more).performClick();
		settle();
		Intent next = shadowOf(show).getNextStartedActivity();
		assertEquals(DownDetialActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("2", next.getStringExtra("type"));
		DetialBean detail = (DetialBean) next.getSerializableExtra("vedioDetial");
		assertEquals("大宅门外", detail.getName());
		// The series detail passed on lists 8 episodes.
		assertEquals(8, detail.getVodList().size());
		// 在选集页选第 3 集下载，再选第 4 集下载：两次都开始下载，每集只存一次
		DownDetialActivity down = Robolectric.buildActivity(DownDetialActivity.class, next).setup().get();
		idle();
		GridView grid = (GridView) down.findViewById(R.id.gv_tv_counts);
		DownDao dao = new DownDao(down);
		// Episodes 1 and 2 are already stored, so i = 2 picks episode 3 and waits for 3 stored,
		// then i = 3 picks episode 4 and waits for 4.
		for (int i = 2; i < 4; i++) {
			if (i > 2) {
				Thread.sleep(3100); // 两次点“下载”须隔 3 秒以上
			}
			grid.performItemClick(grid.getChildAt(i), i, i);
			down.findViewById(R.id.tv_down).performClick();
			assertEquals("开始下载", ShadowToast.getTextOfLatestToast());
			// A final copy, because the lambda cannot capture the loop variable.
			int done = i + 1;
			waitFor(() -> dao.getfulFileById("202", "5").size() == done);
		}
		// After the second download the selection is cleared to 0.
		assertEquals("已选择 0", text(down, R.id.tv_down_number));
	}

	@Test
	public void listsTheDownloadsInProgress() {
		download("1", "104", "12100", 1);
		inProgress(401, "今日要闻", 1, "新闻");
		inProgress(201, "家有新篇", 1, "电视剧");
		inProgress(201, "家有新篇", 2, "电视剧");
		ProfilDownActivity page = Robolectric.setupActivity(ProfilDownActivity.class);
		page.findViewById(R.id.ll_down_status).performClick();
		Intent next = shadowOf(page).getNextStartedActivity();
		assertEquals(DownloadPagerActivity.class.getName(), next.getComponent().getClassName());
		DownloadPagerActivity downing = Robolectric.buildActivity(DownloadPagerActivity.class, next).setup().get();
		idle();
		assertEquals("正在下载", text(downing, R.id.iv_TitleName));
		assertNotNull(downing.findViewById(R.id.ll_collection_bg).getBackground());
		// 剧集的每一行标出是第几集
		ListView list = (ListView) downing.findViewById(R.id.lv_collection_list);
		assertEquals(3, list.getChildCount());
		// Name and description pairs per row; series rows prefix the episode number to the
		// progress text.
		String[] rows = { "今日要闻", "已下载 50%", "家有新篇", "第1集 已下载 50%", "家有新篇", "第2集 已下载 50%" };
		for (int i = 0; i < 3; i++) {
			assertEquals(rows[2 * i], text(list.getChildAt(i), R.id.tv_vedio_name));
			assertEquals(rows[2 * i + 1], text(list.getChildAt(i), R.id.tv_vedio_desc));
		}
	}

	// —— 帮助方法 ——

	// 在详情页点“下载”：电影直接加入下载；剧集进选集页，选前 episodes 集再点“下载”。等它们下载完
	private static void download(String type, String id, String nodeId, int episodes) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VedioPlayDetialActivity.class)
				.putExtra("type", type).putExtra("id", id).putExtra("nodeId", nodeId);
		VedioPlayDetialActivity detail = Robolectric.buildActivity(VedioPlayDetialActivity.class, intent).setup().get();
		settle();
		detail.findViewById(R.id.ll_down_file).performClick();
		// A film ("1") is added by the detail page itself; any other type starts
		// DownDetialActivity, where the first episodes are ticked before 下载 is pressed.
		if (!"1".equals(type)) {
			Intent pick = shadowOf(detail).getNextStartedActivity();
			DownDetialActivity down = Robolectric.buildActivity(DownDetialActivity.class, pick).setup().get();
			idle();
			GridView grid = (GridView) down.findViewById(R.id.gv_tv_counts);
			for (int i = 0; i < episodes; i++) {
				grid.performItemClick(grid.getChildAt(i), i, i);
			}
			down.findViewById(R.id.tv_down).performClick();
		}
		DownDao dao = new DownDao(detail);
		// Returns only once DownDao lists exactly `episodes` finished items for this id; waitFor
		// fails after 15 s.
		waitFor(() -> dao.getfulFileById(id, "5").size() == episodes);
	}

	// 只下了一半的一集（比如下载中退出了应用），像详情页那样存进数据库，进度记到一半
	private static void inProgress(int id, String name, int number, String type) {
		String url = StandIn.url() + "/media/dl/" + id + "_" + number + ".mp4";
		DownDao dao = new DownDao(RuntimeEnvironment.getApplication());
		dao.saveInfos(Collections.singletonList(new VedioDownloadInfo(id, name, "", StandIn.url() + "/media/img/" + id + ".png", "",
				"", "", "", url, Environment.getExternalStorageDirectory().getPath() + "/" + id + "_" + number + ".mp4", 0L, 0L, 0, number, type)),
				RuntimeEnvironment.getApplication());
		// 32768 of 65536 is the half that the in-progress list shows as 已下载 50%.
		dao.updateInfo(id, url, 32768, 65536, 0);
	}

	// 在离线缓存里点第 row 个已下载的节目，返回它打开的页面
	private Intent tapFinished(int row) {
		// The controller is kept in cache so the same page can be paused and resumed later.
		cache = Robolectric.buildActivity(ProfilDownActivity.class).setup();
		ListView list = (ListView) cache.get().findViewById(R.id.lv_downed_file);
		list.performItemClick(list.getChildAt(row), row, row);
		return shadowOf(cache.get()).getNextStartedActivity();
	}

	// 下载电视剧《大宅门外》前两集，从离线缓存点开它
	private VedioShowActivity showPage() {
		download("2", "202", "12200", 2);
		Intent intent = tapFinished(0);
		// The finished series row must open VedioShowActivity with the same type, id and nodeId
		// that download used.
		assertEquals(VedioShowActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("2", intent.getStringExtra("type"));
		assertEquals("202", intent.getStringExtra("id"));
		assertEquals("12200", intent.getStringExtra("nodeId"));
		VedioShowActivity show = Robolectric.buildActivity(VedioShowActivity.class, intent).setup().get();
		idle();
		return show;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

}

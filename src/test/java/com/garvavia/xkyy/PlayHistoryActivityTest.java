package com.garvavia.xkyy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garvavia.xkyy.activity.PlayHistoryActivity;
import com.garvavia.xkyy.activity.VedioPlayDetialActivity;
import com.garvavia.xkyy.utils.FileUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** 播放记录：新的在前、打开一条、删除勾选的 */
@RunWith(RobolectricTestRunner.class)
public class PlayHistoryActivityTest {

	@Before
	public void setUp() throws Exception {
		// Must run before any FileUtils or Configs use so that xkyy.server is already set; played
		// also builds its picture URLs from this address.
		StandIn.url();
		// 像节目列表打开节目时那样记下三条：电影、电视剧、综艺
		played("1", "101", "12100", "长城之外");
		played("2", "201", "12200", "家有新篇");
		played("3", "301", "12300", "快乐周末");
	}

	@Test
	public void listsNewestFirstAndOpensOne() {
		// setup() drives create, start and resume, so the list is filled from the records already
		// on disk.
		PlayHistoryActivity page = Robolectric.buildActivity(PlayHistoryActivity.class).setup().get();
		assertEquals(3, list(page).getAdapter().getCount());
		// Row 0 is the last record written in setUp and row 2 is the first, which shows the list
		// is ordered newest first.
		assertEquals("快乐周末", row(page, 0, R.id.tv_vedio_name));
		assertEquals("综艺", row(page, 0, R.id.tv_vedio_desc));
		assertEquals("长城之外", row(page, 2, R.id.tv_vedio_name));
		assertEquals("电影", row(page, 2, R.id.tv_vedio_desc));
		// Clicking row 1 must start the detail page with the type, id and nodeId stored in that
		// show's record.
		click(page, 1);
		Intent intent = shadowOf(page).getNextStartedActivity();
		assertEquals(VedioPlayDetialActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("2", intent.getStringExtra("type"));
		assertEquals("201", intent.getStringExtra("id"));
		assertEquals("12200", intent.getStringExtra("nodeId"));
	}

	@Test
	public void deletesTickedEntries() {
		PlayHistoryActivity page = Robolectric.buildActivity(PlayHistoryActivity.class).setup().get();
		// 勾一行再取消：不留勾选，再勾那一行照样显示并删掉
		for (int id : new int[] { R.id.tv_right, R.id.tv_left }) {
			// The title button is pressed once before the row click and once after it; the second
			// press opens the dialog whose button id the loop picks, tv_left on the first pass and
			// tv_right on the second.
			page.findViewById(R.id.iv_TitleBtnRigh).performClick();
			click(page, 0);
			// 行重建（如滚出再滚回）后照样显示勾选
			((BaseAdapter) list(page).getAdapter()).notifyDataSetChanged();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(View.VISIBLE, list(page).getChildAt(0).findViewById(R.id.iv_chosed).getVisibility());
			page.findViewById(R.id.iv_TitleBtnRigh).performClick();
			ShadowDialog.getLatestDialog().findViewById(id).performClick();
		}
		// After both passes only the 301 record is gone, and the list has shrunk from three rows
		// to two.
		assertFalse(record("301").exists());
		assertTrue(record("201").exists());
		assertEquals(2, list(page).getAdapter().getCount());
		assertEquals("家有新篇", row(page, 0, R.id.tv_vedio_name));
	}

	private static void played(String type, String id, String nodeId, String name) throws Exception {
		String pic = StandIn.url() + "/media/img/" + id + ".png";
		// The record is one comma-joined line of type, id, nodeId, picture URL and name, saved
		// under the picture URL's hashCode, which record() computes again to find the file.
		FileUtils.saveCacheFilePath(type + "," + id + "," + nodeId + "," + pic + "," + name, pic.hashCode() + "");
		// Spaces the three saves apart in time, which the newest-first assertions rely on.
		Thread.sleep(20);
	}

	private static File record(String id) {
		// Derives the name the same way played does: the decimal hashCode of the picture URL plus
		// ".txt", so a negative hash gives a name that starts with '-'.
		return new File(Environment.getExternalStorageDirectory() + "/XKYY/JSON/" + (StandIn.url() + "/media/img/" + id + ".png").hashCode() + ".txt");
	}

	private static ListView list(PlayHistoryActivity page) {
		return (ListView) page.findViewById(R.id.lv_play_history);
	}

	private static void click(PlayHistoryActivity page, int position) {
		// Idling lets pending layout passes create the row views before getChildAt is called.
		shadowOf(Looper.getMainLooper()).idle();
		// The position is also passed as the item id.
		list(page).performItemClick(list(page).getChildAt(position), position, position);
	}

	private static String row(PlayHistoryActivity page, int position, int id) {
		shadowOf(Looper.getMainLooper()).idle();
		return ((TextView) list(page).getChildAt(position).findViewById(id)).getText().toString();
	}
}

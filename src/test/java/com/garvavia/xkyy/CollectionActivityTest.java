/*
 * Drives the favourites screen under Robolectric against the server whose base URL StandIn.url()
 * returns. Each test first favourites programmes on that server through getToolCollect for a
 * per-run user set in setUp, then builds CollectionActivity and waits until its ListView holds one
 * row per id. Tests tick rows with the title-bar button and item clicks, confirm through the
 * latest dialog, and then check the adapter count and what getToolCollectList returns. The row
 * helpers idle the main looper before reading children, because rows are laid out only after
 * queued main-thread work runs.
 */
package com.garvavia.xkyy;

import static com.garvavia.xkyy.Host.settle;
import static com.garvavia.xkyy.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garvavia.xkyy.activity.CollectionActivity;
import com.garvavia.xkyy.activity.VedioPlayDetialActivity;
import com.garvavia.xkyy.application.XKYYApplicationManager;
import com.garvavia.xkyy.bean.UserBean;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** 我的收藏：列表、打开、删除勾选的/全部 */
@RunWith(RobolectricTestRunner.class)
public class CollectionActivityTest {
	/**
	 * A nanoTime suffix gives every test instance its own username, so favourites saved on the
	 * server by one test don't leak into another test's list or server checks.
	 */
	private final String user = "fav" + System.nanoTime();

	@Before
	public void setUp() {
		StandIn.url();
		XKYYApplicationManager.setContext(RuntimeEnvironment.getApplication());
		// The activity reads the logged-in user from XKYYApplicationManager; server() sends the
		// same type qq and username as query parameters, so both sides address the same
		// favourites.
		UserBean bean = new UserBean();
		bean.setType("qq");
		bean.setUsername(user);
		XKYYApplicationManager.setClientUser(bean);
	}

	@Test
	public void listsFavouritesAndOpensOne() throws Exception {
		// Rows follow the order the ids were favourited, so 101 is row 0 and 201 is row 1.
		CollectionActivity page = open("101", "201");
		assertEquals("长城之外", row(page, 0, R.id.tv_vedio_name));
		assertEquals("家有新篇", row(page, 1, R.id.tv_vedio_name));
		click(page, 1);
		// Outside delete mode a row click starts VedioPlayDetialActivity, and the type, id and
		// nodeId extras must match the programme favourited as 201.
		Intent intent = shadowOf(page).getNextStartedActivity();
		assertEquals(VedioPlayDetialActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("2", intent.getStringExtra("type"));
		assertEquals("201", intent.getStringExtra("id"));
		assertEquals("12200", intent.getStringExtra("nodeId"));
	}

	@Test
	public void loggedOutAsksToLoginAndHasNothingToDelete() {
		// With no client user the activity toasts the login message on creation and loads nothing.
		XKYYApplicationManager.setClientUser(null);
		CollectionActivity page = Robolectric.buildActivity(CollectionActivity.class).setup().get();
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		// On an empty list the title-bar button only toasts that there is nothing to delete and
		// does not enter delete mode.
		page.findViewById(R.id.iv_TitleBtnRigh).performClick();
		assertEquals("你还没有任何收藏呢！", ShadowToast.getTextOfLatestToast());
		assertEquals(0, list(page).getAdapter().getCount());
	}

	@Test
	public void deletesTickedFavourite() throws Exception {
		CollectionActivity page = open("101", "201", "301");
		// The first press of the title-bar button enters delete mode, the click on row 1 ticks
		// 201, and confirmDelete presses the button again and accepts.
		page.findViewById(R.id.iv_TitleBtnRigh).performClick();
		click(page, 1);
		confirmDelete(page);
		// The row leaves the adapter at once, but the server delete finishes later, so the success
		// toast is polled with waitFor.
		assertEquals(2, list(page).getAdapter().getCount());
		assertEquals("快乐周末", row(page, 1, R.id.tv_vedio_name));
		waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		// With an empty newsId, getToolCollectList returns the remaining favourites as a JSON
		// array; with 201 gone, 301 moves to index 1.
		JSONArray left = new JSONArray(server("getToolCollectList", ""));
		assertEquals(2, left.length());
		assertEquals("301", left.getJSONObject(1).getString("id"));
		// 勾一行再取消：不留勾选，再勾那一行照样显示并删掉
		page.findViewById(R.id.iv_TitleBtnRigh).performClick();
		click(page, 0);
		page.findViewById(R.id.iv_TitleBtnRigh).performClick();
		// Cancelling through tv_right must clear the tick on row 0, so the next tick starts from
		// an empty selection.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
		page.findViewById(R.id.iv_TitleBtnRigh).performClick();
		click(page, 0);
		// Row 0 was ticked, cancelled and ticked again; its tick mark must still show.
		assertEquals(View.VISIBLE, list(page).getChildAt(0).findViewById(R.id.iv_chosed).getVisibility());
		confirmDelete(page);
		assertEquals(1, list(page).getAdapter().getCount());
		// 之后全选删除：一行不剩
		page.findViewById(R.id.iv_TitleBtnRigh).performClick();
		// iv_delect_choice ticks every row, so the following confirm empties the list.
		page.findViewById(R.id.iv_delect_choice).performClick();
		confirmDelete(page);
		assertEquals(0, list(page).getAdapter().getCount());
		// waitFor takes a boolean supplier, so the checked exception from server() is rethrown
		// unchecked.
		waitFor(() -> {
			try {
				return "[]".equals(server("getToolCollectList", ""));
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
	}

	@Test
	public void deletesAllFavourites() throws Exception {
		CollectionActivity page = open("101", "201");
		page.findViewById(R.id.iv_TitleBtnRigh).performClick();
		page.findViewById(R.id.iv_delect_choice).performClick();
		confirmDelete(page);
		assertEquals(0, list(page).getAdapter().getCount());
		waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("[]", server("getToolCollectList", ""));
	}

	@Test
	public void selectAllThenUntickOneKeepsIt() throws Exception {
		CollectionActivity page = open("101", "201", "301");
		page.findViewById(R.id.iv_TitleBtnRigh).performClick();
		page.findViewById(R.id.iv_delect_choice).performClick();
		click(page, 1);
		// 行重建后照样按勾选显示
		((BaseAdapter) list(page).getAdapter()).notifyDataSetChanged();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, list(page).getChildAt(0).findViewById(R.id.iv_chosed).getVisibility());
		assertEquals(View.GONE, list(page).getChildAt(1).findViewById(R.id.iv_chosed).getVisibility());
		confirmDelete(page);
		// Select-all followed by unticking row 1 deletes only 101 and 301, leaving 201.
		assertEquals(1, list(page).getAdapter().getCount());
		assertEquals("家有新篇", row(page, 0, R.id.tv_vedio_name));
		waitFor(() -> {
			try {
				return new JSONArray(server("getToolCollectList", "")).length() == 1;
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
		assertEquals("201", new JSONArray(server("getToolCollectList", "")).getJSONObject(0).getString("id"));
	}

	/** 先在替身上收藏这些节目，再打开收藏列表等它载入 */
	private CollectionActivity open(String... ids) throws Exception {
		// Each id is favourited for this user before the activity is created, so its first load
		// already contains all of them.
		for (String id : ids) {
			server("getToolCollect", id);
		}
		CollectionActivity page = Robolectric.buildActivity(CollectionActivity.class).setup().get();
		// Loading is asynchronous: the count reaches the number of ids only after the server's
		// answer reaches the adapter.
		waitFor(() -> list(page).getAdapter().getCount() == ids.length);
		// 列表换上后主线程还要把各条目状态归零
		settle();
		return page;
	}

	/**
	 * Expects delete mode to be on with rows ticked; the second press of the title-bar button
	 * opens the confirm dialog, its tip text is checked, and tv_left confirms.
	 */
	private static void confirmDelete(CollectionActivity page) {
		page.findViewById(R.id.iv_TitleBtnRigh).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("确定要删除吗？", ((TextView) dialog.findViewById(R.id.tv_tip)).getText().toString());
		dialog.findViewById(R.id.tv_left).performClick();
	}

	private static ListView list(CollectionActivity page) {
		return (ListView) page.findViewById(R.id.lv_collection_list);
	}

	private static void click(CollectionActivity page, int position) {
		ListView list = list(page);
		shadowOf(Looper.getMainLooper()).idle();
		// getChildAt counts only visible children, so the adapter position is shifted by the first
		// visible position.
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		// performItemClick calls the list's item-click listener with this row as a tap would,
		// without any touch events.
		list.performItemClick(row, position, position);
	}

	private static String row(CollectionActivity page, int position, int id) {
		ListView list = list(page);
		shadowOf(Looper.getMainLooper()).idle();
		return ((TextView) list.getChildAt(position - list.getFirstVisiblePosition()).findViewById(id)).getText().toString();
	}

	private String server(String function, String id) throws Exception {
		// The function parameter picks the action: getToolCollect favourites newsId, and
		// getToolCollectList, called with an empty id, lists this user's favourites.
		String url = StandIn.url() + "//mobile_app/service/sitenodeNewsservice?functionName=" + function + "&type=qq&username=" + user + "&newsId=" + id;
		// try-with-resources closes the stream, and the whole body is decoded as UTF-8.
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

}

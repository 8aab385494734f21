package com.garvavia.xkyy;

import static com.garvavia.xkyy.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvavia.xkyy.activity.VedioPlayDetialActivity;
import com.garvavia.xkyy.fragment.SearchingFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


/**
 * 搜索页：SearchingFragment 放在一个 FragmentActivity 里，对着服务端替身运行
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTabTest {
	private FragmentActivity activity;

	@Before
	public void setUp() {
		StandIn.url();
		activity = Robolectric.setupActivity(FragmentActivity.class);
		activity.getSupportFragmentManager().beginTransaction()
				.add(android.R.id.content, new SearchingFragment(activity)).commit();
		// Running the transaction now creates the fragment's views before the first findViewById,
		// instead of on a later looper pass.
		activity.getSupportFragmentManager().executePendingTransactions();
		// 热门搜索词在页面建好时就去取
		waitFor(() -> text(R.id.tv_hot_search3).length() > 0);
	}

	@Test
	public void searchesByKeyword() {
		assertEquals("搜索", text(R.id.iv_TitleName));
		ListView list = search("城");
		// 名字里含“城”的节目：海报、名字、分类
		assertEquals(2, list.getChildCount());
		assertEquals("长城之外", rowText(list, 0, R.id.tv_vedio_name));
		assertEquals("电影", rowText(list, 0, R.id.tv_vedio_desc));
		assertEquals("城市热线", rowText(list, 1, R.id.tv_vedio_name));
		assertEquals("新闻", rowText(list, 1, R.id.tv_vedio_desc));
		// Posters load in the background, so the test polls for row 1's drawable.
		waitFor(() -> ((ImageView) list.getChildAt(1).findViewById(R.id.iv_vedio_pic)).getDrawable() != null);
		assertEquals(View.GONE, view(R.id.tv_search_no).getVisibility());
	}

	@Test
	public void emptyBoxIsNotSearched() {
		((EditText) view(R.id.et_search_content)).setText("   ");
		view(R.id.tv_start_search).performClick();
		assertEquals("搜索的内容不能为空", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void wordWithoutMatchShowsNoResult() {
		// A first search makes the result list visible, so the miss that follows must hide it
		// again and show tv_search_no.
		search("城");
		((EditText) view(R.id.et_search_content)).setText("没有这个节目");
		view(R.id.tv_start_search).performClick();
		waitFor(() -> view(R.id.tv_search_no).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, view(R.id.lv_search_history_list).getVisibility());
	}

	@Test
	public void hotWordsComeFromTheServerAndSearch() {
		assertEquals("沙漠追踪", text(R.id.tv_hot_search1));
		assertEquals("大宅门外", text(R.id.tv_hot_search2));
		assertEquals("明星访谈录", text(R.id.tv_hot_search3));
		// Clicking a hot word copies it into the box and starts the search, so waitForList can
		// match the rows against the box text.
		view(R.id.tv_hot_search2).performClick();
		assertEquals("大宅门外", text(R.id.et_search_content));
		ListView list = waitForList();
		assertEquals(1, list.getChildCount());
		assertEquals("大宅门外", rowText(list, 0, R.id.tv_vedio_name));
		assertEquals("电视剧", rowText(list, 0, R.id.tv_vedio_desc));
	}

	@Test
	public void resultOpensTheDetailPageWithItsType() {
		// 电影 1，电视剧 2，综艺 3，新闻 4，其他（动漫）5
		String[][] rows = { { "长城之外", "1", "101", "12100" }, { "家有新篇", "2", "201", "12200" }, { "快乐周末", "3", "301", "12300" },
				{ "今日要闻", "4", "401", "12400" }, { "小熊历险记", "5", "501", "12500" } };
		// Each title is searched on its own and its top row is opened; the type, id and nodeId
		// extras must match that row.
		for (String[] row : rows) {
			ListView list = search(row[0]);
			list.getChildAt(0).performClick();
			Intent next = shadowOf(activity).getNextStartedActivity();
			assertEquals(VedioPlayDetialActivity.class.getName(), next.getComponent().getClassName());
			assertEquals(row[1], next.getStringExtra("type"));
			assertEquals(row[2], next.getStringExtra("id"));
			assertEquals(row[3], next.getStringExtra("nodeId"));
		}
	}

	// 在搜索框里输入，点“搜索”，等结果列表出来
	private ListView search(String word) {
		((EditText) view(R.id.et_search_content)).setText(word);
		view(R.id.tv_start_search).performClick();
		return waitForList();
	}

	private ListView waitForList() {
		ListView list = (ListView) view(R.id.lv_search_history_list);
		// The contains check ties the rows to the current box text; for example, after "城" and
		// then "大宅门外", the old "长城之外" row would not pass.
		waitFor(() -> list.getAdapter() != null && list.isShown() && list.getChildCount() > 0
				&& rowText(list, 0, R.id.tv_vedio_name).contains(text(R.id.et_search_content)));
		return list;
	}

	private String rowText(ListView list, int row, int id) {
		return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
	}

	private View view(int id) {
		return activity.findViewById(id);
	}

	private String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}

}

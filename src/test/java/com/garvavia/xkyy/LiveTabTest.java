/*
 * Drives the live tab: LivingFragment is added to a bare FragmentActivity, and each ViewPager page
 * is found by the "android:switcher:<pager id>:<index>" tag that FragmentPagerAdapter gives its
 * fragments. For each tab the test compares the grid's channel names with GROUPS. Other tests
 * check that tapping a logo starts LivingShowActivity with that channel's ChannelBean, and that
 * rebuilding the first page does not duplicate channels.
 */
package com.garvavia.xkyy;

import static com.garvavia.xkyy.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garvavia.xkyy.activity.LivingShowActivity;
import com.garvavia.xkyy.bean.ChannelBean;
import com.garvavia.xkyy.fragment.LivingFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/** 直播页：LivingFragment 放在一个 FragmentActivity 里，对着服务端替身运行 */
@RunWith(RobolectricTestRunner.class)
public class LiveTabTest {
	/**
	 * Expected channel names per group, in grid order; 5 + 4 + 3 = 12 is the total the rebuilt
	 * first page must show.
	 */
	private static final String[][] GROUPS = { { "CCTV-1综合", "CCTV-2财经", "CCTV-3综艺", "CCTV-5体育", "CCTV-新闻" },
			{ "东方卫视", "江苏卫视", "浙江卫视", "湖南卫视" }, { "城市频道", "都市生活", "公共频道" } };
	private FragmentActivity activity;

	@Before
	public void setUp() throws Exception {
		StandIn.url();
		activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new LivingFragment(activity)).commit();
		// Runs the fragment commit and the fragment's first main-thread work, so the tab views
		// exist when the tests start.
		idle();
	}

	@Test
	public void eachTabShowsItsChannels() throws Exception {
		RadioGroup tabs = (RadioGroup) activity.findViewById(R.id.rg_living);
		ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_living);
		for (int i = 0; i < 4; i++) {
			tabs.getChildAt(i).performClick();
			idle();
			assertEquals(i, pager.getCurrentItem());
			// 全部：三组频道依次排开；其余标签只有本组
			StringBuilder want = new StringBuilder();
			for (int g = 0; g < GROUPS.length; g++) {
				// Tab 0 wants every group; tab i wants only group i-1. For i = 2 only g = 1
				// matches, giving "东方卫视,江苏卫视,浙江卫视,湖南卫视," with the same trailing comma the shown
				// string gets.
				if (i == 0 || i == g + 1) {
					want.append(String.join(",", GROUPS[g])).append(',');
				}
			}
			GridView grid = grid(i);
			// The grid fills asynchronously, so the test keeps idling until its first row exists.
			waitFor(() -> grid.getChildCount() > 0);
			assertEquals(View.GONE, page(i).findViewById(R.id.rl_pb).getVisibility());
			StringBuilder shown = new StringBuilder();
			for (int k = 0; k < grid.getChildCount(); k++) {
				shown.append(((TextView) grid.getChildAt(k).findViewById(R.id.tv_living_tvname)).getText()).append(',');
			}
			assertEquals(want.toString(), shown.toString());
			ImageView logo = (ImageView) grid.getChildAt(0).findViewById(R.id.iv_living_tvlogo);
			// Logos also load asynchronously; only the first row's logo is awaited.
			waitFor(() -> logo.getDrawable() != null);
		}
		// 点回第一个标签、滑动换页后再点，都落在点的那一页
		Host.checkTabs(tabs, pager);
	}

	@Test
	public void tappingAChannelOpensItsPage() throws Exception {
		((RadioGroup) activity.findViewById(R.id.rg_living)).getChildAt(2).performClick();
		idle();
		GridView grid = grid(2);
		waitFor(() -> grid.getChildCount() > 0);
		// Child 1 of tab 2's grid is 江苏卫视, the second name in GROUPS[1]; the click goes to the
		// logo view, not to the grid item.
		grid.getChildAt(1).findViewById(R.id.iv_living_tvlogo).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(LivingShowActivity.class.getName(), next.getComponent().getClassName());
		ChannelBean bean = (ChannelBean) next.getSerializableExtra("channelInfo");
		assertEquals("江苏卫视", bean.getName());
		// The HLS address is built from StandIn.url() and a path carrying the channel id 22.
		assertEquals(StandIn.url() + "/media/live/22/index.m3u8", bean.getAddressHLSURL());
	}

	@Test
	public void rebuiltAllPageListsEachChannelOnce() throws Exception {
		waitFor(() -> grid(0).getCount() > 0);
		// 全部页的视图重建（detach 再 attach）时再取一次频道，每个频道仍只列一次
		Fragment all = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_living + ":0");
		activity.getSupportFragmentManager().beginTransaction().detach(all).commit();
		idle();
		activity.getSupportFragmentManager().beginTransaction().attach(all).commit();
		idle();
		waitFor(() -> grid(0).getCount() > 0);
		// 12 is the sum of the three GROUPS, so after the reload each channel is listed exactly
		// once.
		assertEquals(12, grid(0).getCount());
	}

	private View page(int i) {
		// findFragmentByTag returns null for a page the pager has not created yet, so callers
		// first select the tab or wait for page 0.
		return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_living + ":" + i).getView();
	}

	private GridView grid(int i) {
		return (GridView) page(i).findViewById(R.id.gv_all_living_content);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

}

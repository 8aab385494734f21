/*
 * Robolectric tests that build AccessFactory with the constructor shapes the screens use and call
 * its request methods against Configs.BaseUrl. Every callback is a method reference to got, which
 * appends each result and code to two lists in call order. The i-th request's outcome is therefore
 * read back with result(i) and codes.get(i). The calls are synchronous, so the assertions run
 * straight after the requests. Code 1 is treated as success and 0 as failure, including for a port
 * where nothing listens.
 */
package com.garvavia.xkyy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.garvavia.xkyy.application.Configs;
import com.garvavia.xkyy.bean.ChannelAllDetaBean;
import com.garvavia.xkyy.bean.DateDealBillBean;
import com.garvavia.xkyy.bean.DateDealBillChild;
import com.garvavia.xkyy.bean.DetialBean;
import com.garvavia.xkyy.bean.HeadScrollBean;
import com.garvavia.xkyy.bean.LoginBean;
import com.garvavia.xkyy.bean.SearchBean;
import com.garvavia.xkyy.bean.VIPInfoBean;
import com.garvavia.xkyy.factory.AccessFactory;
import com.garvavia.xkyy.inter.DateDealChannelInface;
import com.garvavia.xkyy.inter.HotWordInterface;
import com.garvavia.xkyy.inter.OnAddCollectionInterface;
import com.garvavia.xkyy.inter.OnArtsDetialInterface;
import com.garvavia.xkyy.inter.OnCartonDetialInterface;
import com.garvavia.xkyy.inter.OnChanelDetialInterface;
import com.garvavia.xkyy.inter.OnDelectCollectionInterface;
import com.garvavia.xkyy.inter.OnFilmDetialInterface;
import com.garvavia.xkyy.inter.OnFilmInterface;
import com.garvavia.xkyy.inter.OnIndexHotArtsInterface;
import com.garvavia.xkyy.inter.OnIndexHotCartonInterface;
import com.garvavia.xkyy.inter.OnIndexHotFilmInterface;
import com.garvavia.xkyy.inter.OnIndexHotNewsInterface;
import com.garvavia.xkyy.inter.OnIndexHotTvInterface;
import com.garvavia.xkyy.inter.OnIndexScrollHeadPicInterface;
import com.garvavia.xkyy.inter.OnLoginInterface;
import com.garvavia.xkyy.inter.OnNewsDetialInterface;
import com.garvavia.xkyy.inter.OnSearchInfoInterface;
import com.garvavia.xkyy.inter.OnTvDetialInterface;
import com.garvavia.xkyy.inter.OnVIPInfoInterface;
import com.garvavia.xkyy.utils.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 各界面的网络请求：用界面所用的 AccessFactory 构造方法，请求服务器替身。
 * AccessFactory 的方法是同步的（界面在 AsyncTask 里调用），回调在返回前就已执行。
 */
@RunWith(RobolectricTestRunner.class)
public class AccessFactoryTest {
	static {
		// Static initialisers run in textual order, so this call happens before S and S2 below
		// read Configs.BaseUrl.
		StandIn.url();
	}
	private static final String S = Configs.BaseUrl + "/mobile_app/service/sitenodeNewsservice?functionName=";
	/**
	 * Same prefix as S, but with a doubled slash after the base URL, as used by the search, filter
	 * and collection requests.
	 */
	private static final String S2 = Configs.BaseUrl + "//mobile_app/service/sitenodeNewsservice?functionName=";

	private final Context ctx = RuntimeEnvironment.getApplication();
	/**
	 * These lists are fresh for each test, because JUnit creates a new instance for every test
	 * method.
	 */
	private final List<Object> results = new ArrayList<Object>();
	private final List<Integer> codes = new ArrayList<Integer>();

	private void got(Object result, int code) {
		results.add(result);
		codes.add(code);
	}

	@SuppressWarnings("unchecked")
	private <T> T result(int i) {
		// Unchecked cast: the caller's target type picks T, so a wrong index or type fails with
		// ClassCastException at the assignment.
		return (T) results.get(i);
	}

	// 详情页（VedioPlayDetialActivity）的构造方法
	private AccessFactory detailFactory() {
		// The casts give each method reference a target type and thereby select the seven-callback
		// constructor overload.
		return new AccessFactory(ctx, (OnFilmDetialInterface) this::got, (OnTvDetialInterface) this::got,
				(OnArtsDetialInterface) this::got, (OnNewsDetialInterface) this::got, (OnAddCollectionInterface) this::got,
				(OnCartonDetialInterface) this::got, (OnVIPInfoInterface) this::got);
	}

	@Test
	public void homeLists() {
		// IndexFragment：滚动图片和五个热门栏目
		AccessFactory f = new AccessFactory(ctx, (OnIndexScrollHeadPicInterface) this::got, (OnIndexHotFilmInterface) this::got,
				(OnIndexHotTvInterface) this::got, (OnIndexHotArtsInterface) this::got, (OnIndexHotNewsInterface) this::got,
				(OnIndexHotCartonInterface) this::got);
		f.getHeadScrollDate(S + "getNodeRelatedNews&nodeAttr=10000");
		f.getHotFilmDate(S + "getNodeRelatedNews&nodeAttr=11100");
		f.getHotTvDate(S + "getNodeRelatedNews&nodeAttr=11200");
		f.getHotArtsDate(S + "getNodeRelatedNews&nodeAttr=11300");
		f.getHotNewsDate(S + "getNodeRelatedNews&nodeAttr=11400");
		f.getHotCartonDate(S + "getNodeRelatedNews&nodeAttr=11500");
		// Index 0 is the scrolling picture list, which has no node type to check.
		String[] types = { null, "电影", "电视剧", "综艺", "新闻", "动漫" };
		for (int i = 0; i < 6; i++) {
			assertEquals(1, (int) codes.get(i));
			List<HeadScrollBean> list = result(i);
			// Each home list must hold between 1 and 6 items.
			assertTrue(list.size() > 0 && list.size() <= 6);
			if (types[i] != null) {
				assertEquals(types[i], list.get(0).getNodeType());
			}
		}
	}

	@Test
	public void categorySecondPage() throws Exception {
		// FilmFragment 的分页列表：每页 15 个，第 2 页
		AccessFactory f = new AccessFactory(ctx, (OnFilmInterface) this::got, (OnSearchInfoInterface) this::got);
		f.getFilmDate(Configs.BaseUrl + "/mobile_app/service/sitenodeNewsservice?functionName=getNodeSearched&node="
				+ URLEncoder.encode("电影", "UTF-8") + "&type=&area=&time=&curPage=2&pageSize=15");
		List<HeadScrollBean> list = result(0);
		assertEquals(1, (int) codes.get(0));
		assertTrue(list.size() > 0 && list.size() <= 15);
		// Pins the first item of page two to id 116.
		assertEquals("116", list.get(0).getId());
	}

	@Test
	public void filter() throws Exception {
		// FilmFragment 的筛选：地区放在 type=，类型加“片”放在 area=
		AccessFactory f = new AccessFactory(ctx, (OnFilmInterface) this::got, (OnSearchInfoInterface) this::got);
		f.getSearchFilmDate(S2 + "getNodeSearched&type=" + URLEncoder.encode("大陆", "utf-8") + "&area="
				+ URLEncoder.encode("动作片", "utf-8") + "&time=&node=" + URLEncoder.encode("电影", "utf-8"));
		List<SearchBean> list = result(0);
		assertTrue(list.size() > 0);
		for (SearchBean b : list) {
			// Each result must echo the filter: newsArgs2 holds the region and newsArgs3 contains
			// the genre.
			assertEquals("大陆", b.getNewsArgs2());
			assertTrue(b.getNewsArgs3().contains("动作"));
		}
	}

	@Test
	public void keyword() throws Exception {
		// SearchingFragment 的关键字搜索
		AccessFactory f = new AccessFactory(ctx, (OnSearchInfoInterface) this::got, (HotWordInterface) this::got);
		f.getSearchFilmDate(S2 + "getNodeSearched&type=&time=&node=&keyword=" + URLEncoder.encode("长城", "utf-8"));
		List<SearchBean> list = result(0);
		// Exactly one match is expected, and its name only contains the keyword rather than
		// equalling it.
		assertEquals(1, list.size());
		assertEquals("长城之外", list.get(0).getName());
	}

	@Test
	public void detail() {
		// %S upper-cases its argument; the digits are unchanged, so the nodeId stays 12200.
		detailFactory().getTvDetialDate(String.format(S + "getCurrentNews&newsId=%s&nodeId=%S", "201", "12200"), "2");
		DetialBean bean = result(0);
		assertEquals(1, (int) codes.get(0));
		assertEquals("家有新篇", bean.getName());
		assertTrue(bean.getVodList().size() > 1);
		// Episode download links must be absolute, starting with the base URL.
		assertTrue(bean.getVodList().get(0).getDownloadUrl().startsWith(Configs.BaseUrl));
	}

	@Test
	public void checkMerge() {
		detailFactory().getVIPInfo(String.format(S + "checkMerge&newsId=%s", "101"));
		// Expects merge flag "1" for news 101.
		assertEquals("1", ((VIPInfoBean) result(0)).getCan());
	}

	@Test
	public void login() {
		// LoginActivity 的专区账号登录：密码正确和错误
		AccessFactory f = new AccessFactory(ctx, (OnLoginInterface) this::got);
		Map<String, String> form = new HashMap<String, String>();
		form.put("type", "zhuanqu");
		form.put("username", "test");
		form.put("name", "test");
		form.put("zonepwd", "123456");
		f.getLogin(S + "getToolLogin", form);
		// The same map is reused, and only the password changes for the second attempt.
		form.put("zonepwd", "654321");
		f.getLogin(S + "getToolLogin", form);
		assertEquals(1, (int) codes.get(0));
		assertEquals(1, ((LoginBean) result(0)).getStatus());
		// A wrong password yields code 0 in the callback rather than an exception.
		assertEquals(0, (int) codes.get(1));
	}

	@Test
	public void favourites() {
		// 详情页添加收藏，CollectionActivity 列出和删除
		detailFactory().addCollection(String.format(S2 + "getToolCollect&type=%s&username=%s&newsId=%s", "qq", "收藏者", "301"));
		AccessFactory f = new AccessFactory(ctx, (OnSearchInfoInterface) this::got, (OnDelectCollectionInterface) this::got);
		String list = String.format(S2 + "getToolCollectList&type=%s&username=%s", "qq", "收藏者");
		f.getSearchFilmDate(list);
		f.getDelectCollectionDate(String.format(S2 + "getToolCollectDel&type=%s&username=%s&newsId=%s", "qq", "收藏者", "301"));
		f.getSearchFilmDate(list);
		assertEquals(1, (int) codes.get(0));
		List<SearchBean> before = result(1);
		assertEquals(1, before.size());
		assertEquals("301", before.get(0).getId());
		assertEquals(0, ((List<?>) result(3)).size());
	}

	@Test
	public void channelGroups() {
		// AllTVFragment 等直播页
		new AccessFactory(ctx, (DateDealChannelInface) this::got).getLivingDate(
				Configs.BaseUrl + "/mobile_app/service/channelservice?functionName=getAllChannelGroup");
		List<ChannelAllDetaBean> groups = result(0);
		assertEquals(3, groups.size());
		assertEquals("央视频道", groups.get(0).getName());
		assertTrue(groups.get(0).getChannels().size() > 0);
	}

	@Test
	public void weekSchedule() {
		// LivingShowActivity：今天用 MM-dd，前六天用 yyyy-M-d
		String[] days1 = new String[7];
		days1[0] = DateUtils.getNewMonthAndDate(0).getDays();
		for (int i = 1; i < 7; i++) {
			days1[i] = DateUtils.getNewDate(-i).getDays();
		}
		// A single request must produce exactly one callback that carries all seven days.
		new AccessFactory(ctx, (OnChanelDetialInterface) this::got, days1).getChanelDetial(String.format(
				Configs.BaseUrl + "/mobile_app/service/channelservice?functionName=getCurrentChannel&channelId=%s&curdate=%s", "11", ""));
		assertEquals(1, codes.size());
		List<DateDealBillBean> week = result(0);
		assertEquals(7, week.size());
		boolean live = false;
		for (DateDealBillChild c : week.get(0).getChilds()) {
			// Today's schedule must contain at least one live entry, while every entry for the
			// previous day must be vod.
			live |= "live".equals(c.getType());
		}
		assertTrue(live);
		for (DateDealBillChild c : week.get(1).getChilds()) {
			assertEquals("vod", c.getType());
		}
	}

	@Test
	public void failureWhenNothingAnswers() throws Exception {
		// Binding port 0 picks a free port, and closing it straight away leaves a port where
		// nothing answers.
		ServerSocket s = new ServerSocket(0);
		int port = s.getLocalPort();
		s.close();
		new AccessFactory(ctx, (DateDealChannelInface) this::got).getLivingDate(
				"http://127.0.0.1:" + port + "/mobile_app/service/channelservice?functionName=getAllChannelGroup");
		// A connection failure must still call back, with code 0 and an empty, non-null list.
		assertEquals(0, (int) codes.get(0));
		assertEquals(0, ((List<?>) result(0)).size());
	}
}

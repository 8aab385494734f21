package com.garvavia.xkyy;

import static com.garvavia.xkyy.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvavia.xkyy.activity.CollectionActivity;
import com.garvavia.xkyy.activity.LoginActivity;
import com.garvavia.xkyy.activity.LogoutActivity;
import com.garvavia.xkyy.activity.PlayHistoryActivity;
import com.garvavia.xkyy.application.XKYYApplicationManager;
import com.garvavia.xkyy.fragment.ProfilFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.ThreadPoolExecutor;

/** 我的：头部、专区/QQ/微信登录、退出登录、VIP会员 */
@RunWith(RobolectricTestRunner.class)
public class ProfilTabTest {
	/**
	 * A controller rather than a bare activity, so open() and backToTab can step the host through
	 * pause and stop and then restart and resume.
	 */
	private ActivityController<FragmentActivity> host;

	@Before
	public void setUp() {
		StandIn.url();
		// Clears any user left over from an earlier test, so the header starts at "点击登录".
		XKYYApplicationManager.setClientUser(null);
		host = Robolectric.buildActivity(FragmentActivity.class).setup();
		// The fragment is added to the content root, and the looper is idled so its views exist
		// before findViewById is called.
		host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ProfilFragment(host.get())).commit();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void loggedOutHeaderAndVip() {
		assertEquals("点击登录", text(host.get(), R.id.tv_profil_username));
		assertEquals("登录后享受云同步及其他特权", text(host.get(), R.id.tv_profil_from));
		assertEquals("当前版本号为：1.0", text(host.get(), R.id.tv_version_number));
		// Item 3 only shows a toast; items 1 and 2 start the collection page and the history page.
		host.get().findViewById(R.id.ll_profil_item3).performClick();
		assertEquals("暂未开放", ShadowToast.getTextOfLatestToast());
		host.get().findViewById(R.id.ll_profil_item1).performClick();
		assertEquals(CollectionActivity.class.getName(), shadowOf(host.get()).getNextStartedActivity().getComponent().getClassName());
		host.get().findViewById(R.id.ll_profil_item2).performClick();
		assertEquals(PlayHistoryActivity.class.getName(), shadowOf(host.get()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void zoneLoginShowsUser() throws Exception {
		LoginActivity login = openLogin();
		zoneLogin(login, "test", "123456");
		// A successful login finishes LoginActivity, and waitFor polls until that happens.
		waitFor(login::isFinishing);
		backToTab();
		assertEquals("test", text(host.get(), R.id.tv_profil_username));
		assertEquals("专区账号登录", text(host.get(), R.id.tv_profil_from));
	}

	@Test
	public void zoneLoginRefusesWrongOrEmpty() throws Exception {
		LoginActivity login = openLogin();
		zoneLogin(login, "test", "");
		assertEquals("用户名或密码不能为空", ShadowToast.getTextOfLatestToast());
		// The "wrong" password is only checked at the end: none of the three attempts may finish
		// the page or set a client user.
		zoneLogin(login, "test", "wrong");
		// 密码原样送到服务器，# 后面的部分不会丢
		zoneLogin(login, "test", "123456#x");
		// Waits until the AsyncTask pool has no running and no queued task, so all the logins have
		// returned before the final checks.
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		waitFor(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
		// Idling handles any results the background tasks posted back to the main thread.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(login.isFinishing());
		assertNull(XKYYApplicationManager.getClientUser());
	}

	@Test
	public void qqLoginShowsNicknameAndPicture() throws Exception {
		signIn(R.id.iv_qq_login, "qq-7001", "小鱼");
		assertEquals("小鱼", text(host.get(), R.id.tv_profil_username));
		assertEquals("通过QQ账户登录", text(host.get(), R.id.tv_profil_from));
		ImageView photo = (ImageView) host.get().findViewById(R.id.iv_profil_photo);
		// The picture comes from the sharesdk.userIcon URL and arrives later, so the test polls
		// for a drawable instead of asserting at once.
		waitFor(() -> photo.getDrawable() != null);
	}

	@Test
	public void wechatLoginShowsNickname() throws Exception {
		signIn(R.id.iv_wx_login, "wx-7002", "阿云");
		assertEquals("阿云", text(host.get(), R.id.tv_profil_username));
		assertEquals("通过微信账户登录", text(host.get(), R.id.tv_profil_from));
	}

	@Test
	public void signInWithoutAccountShowsAuthError() throws Exception {
		// With no user id set, sign-in must fail with auth_error and leave nobody logged in.
		System.clearProperty("sharesdk.userId");
		LoginActivity login = openLogin();
		login.findViewById(R.id.iv_qq_login).performClick();
		String error = login.getString(R.string.auth_error);
		waitFor(() -> error.equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.isFinishing());
		assertNull(XKYYApplicationManager.getClientUser());
	}

	@Test
	public void logoutReturnsToClickLogin() throws Exception {
		LoginActivity login = openLogin();
		zoneLogin(login, "xkyy", "xkyy2015");
		waitFor(login::isFinishing);
		backToTab();
		// Once a user is logged in, the same header click must open LogoutActivity instead; open()
		// asserts which class was started.
		LogoutActivity logout = Robolectric.buildActivity(LogoutActivity.class, open(LogoutActivity.class)).setup().get();
		assertEquals("xkyy", text(logout, R.id.tv_username));
		logout.findViewById(R.id.tv_logout).performClick();
		assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
		assertTrue(logout.isFinishing());
		backToTab();
		assertEquals("点击登录", text(host.get(), R.id.tv_profil_username));
	}

	private void signIn(int button, String userId, String userName) throws Exception {
		// All three properties are set before the login page opens; the test then waits for the
		// page to finish and for the auth_complete toast.
		System.setProperty("sharesdk.userId", userId);
		System.setProperty("sharesdk.userName", userName);
		System.setProperty("sharesdk.userIcon", StandIn.url() + "/media/img/101.png");
		LoginActivity login = openLogin();
		login.findViewById(button).performClick();
		waitFor(login::isFinishing);
		assertEquals(login.getString(R.string.auth_complete), ShadowToast.getTextOfLatestToast());
		backToTab();
	}

	private LoginActivity openLogin() {
		return Robolectric.buildActivity(LoginActivity.class, open(LoginActivity.class)).setup().get();
	}

	/** 点用户名，看它打开的页面；我的 退到后台 */
	private Intent open(Class<?> page) {
		// Which page the click opens depends on the current client user; the class check fails at
		// once when it does not match.
		host.get().findViewById(R.id.tv_profil_username).performClick();
		Intent intent = shadowOf(host.get()).getNextStartedActivity();
		assertEquals(page.getName(), intent.getComponent().getClassName());
		// Pausing and stopping the host stands for the tab going to the background while the new
		// page is in front, so backToTab can later run restart.
		host.pause().stop();
		return intent;
	}

	private static void zoneLogin(LoginActivity login, String user, String password) {
		((TextView) login.findViewById(R.id.et_login_username)).setText(user);
		((TextView) login.findViewById(R.id.et_login_password)).setText(password);
		login.findViewById(R.id.tv_login_btn).performClick();
	}

	private void backToTab() {
		// Running restart, start and resume and then idling lets the fragment refresh its header
		// from the current client user.
		host.restart().start().resume();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}

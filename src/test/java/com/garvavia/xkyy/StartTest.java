package com.garvavia.xkyy;

import static com.garvavia.xkyy.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garvavia.xkyy.activity.LogoActivity;
import com.garvavia.xkyy.activity.MainActivity;
import com.garvavia.xkyy.application.XKYYApplicationManager;
import com.garvavia.xkyy.bean.VedioDownloadInfo;
import com.garvavia.xkyy.db.op.DownDao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/**
 * 启动：闪屏与升级检查、四个主页签、退出对话框
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	/**
	 * Kept in a field so that assertGoesToMain checks the same splash page that launch() created.
	 */
	private LogoActivity logo;

	@Before
	public void setUp() {
		StandIn.url();
		Host.prepare();
	}

	@After
	public void tearDown() {
		StandIn.server().setVersion("1.0");
	}

	private Intent launch() throws InterruptedException {
		logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
		Intent[] next = new Intent[1];
		// The one-element array lets the lambda keep the intent it polled. getNextStartedActivity
		// removes the intent it returns, so the value has to be stored on the first hit.
		waitFor(() -> (next[0] = shadowOf(logo).getNextStartedActivity()) != null || ShadowDialog.getLatestDialog() != null);
		return next[0];
	}

	private void assertGoesToMain() throws InterruptedException {
		// Once a dialog is answered, the handover happens later, so the test waits for the splash
		// to finish before it reads the started intent.
		waitFor(() -> logo.isFinishing());
		assertEquals(MainActivity.class.getName(), shadowOf(logo).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void sameVersionGoesToMainAfterASecond() throws Exception {
		long start = System.currentTimeMillis();
		Intent next = launch();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// Even when no upgrade is needed, the handover waits at least one second.
		assertTrue(System.currentTimeMillis() - start >= 1000);
	}

	@Test
	public void newerVersionAsksAndCancelGoesToMain() throws Exception {
		StandIn.server().setVersion("2.0");
		assertNull(launch());
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("检测到新版本，是否升级？", shadowOf(dialog).getTitle().toString());
		assertTrue(shadowOf(dialog).getMessage().length() > 0);
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertGoesToMain();
	}

	@Test
	public void newerVersionDownloadIsRefusedByTheInstallCheck() throws Exception {
		StandIn.server().setVersion("2.0");
		launch();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling lets the click's handler run, so the progress dialog becomes the latest dialog.
		shadowOf(Looper.getMainLooper()).idle();
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress instanceof ProgressDialog);
		assertGoesToMain();
		// A positive max shows the download reported a size, yet the run still ends with the
		// progress dialog closed and the failure toast.
		assertTrue(((ProgressDialog) progress).getMax() > 0);
		assertFalse(progress.isShowing());
		assertEquals("获取最新apk失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void newerVersionDownloadFailureGoesToMain() throws Exception {
		StandIn.server().setVersion("2.0");
		launch();
		// Stopping the server only after the dialog is shown makes the apk download fail and not
		// the version check; finally restarts the server on the same port.
		StandIn.server().stop();
		try {
			acceptUpdate();
		} finally {
			StandIn.restart();
		}
	}

	@Test
	public void newerVersionWithoutSdcardGoesToMain() throws Exception {
		StandIn.server().setVersion("2.0");
		launch();
		// Unmounted external storage must also lead to the failure toast and then to the main
		// page.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		acceptUpdate();
	}

	/** 点“确定”升级，下载不成：进度框关掉，提示失败，进入主界面 */
	private void acceptUpdate() throws InterruptedException {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Dialog progress = ShadowDialog.getLatestDialog();
		assertGoesToMain();
		assertFalse(progress.isShowing());
		assertEquals("获取最新apk失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void noAnswerGoesToMain() throws Exception {
		// With the server down the version check gets no answer, and the splash still goes to the
		// main page.
		StandIn.server().stop();
		try {
			assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
		} finally {
			StandIn.restart();
		}
	}

	@Test
	public void fourTabsSwitchAndBackAsksToExit() throws Exception {
		XKYYApplicationManager.setClientUser(null);
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		RadioGroup btns = (RadioGroup) main.findViewById(R.id.btns);
		// 各页签显示的内容：首页的热门、直播的频道、搜索的热词、我的登录提示
		int[] grids = { R.id.gv_index, R.id.gv_all_living_content };
		// Each pass clicks one radio button and checks that fragment i is the only one of the four
		// that is visible.
		for (int i = 0; i < 4; i++) {
			btns.getChildAt(i).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			for (int j = 0; j < 4; j++) {
				assertEquals(i == j, main.fragments.get(j).isVisible());
			}
			View page = main.fragments.get(i).getView();
			// grid is only read for the first two tabs; 0 just fills the slot for the others.
			int grid = i < 2 ? grids[i] : 0;
			if (i < 2) {
				waitFor(() -> ((GridView) page.findViewById(grid)).getCount() > 0);
				if (i == 1) {
					// 在直播页转屏：界面不重建，照常运行，后面的页签照样能切换
					Configuration land = new Configuration(main.getResources().getConfiguration());
					land.orientation = Configuration.ORIENTATION_LANDSCAPE;
					// After the configuration change the controller still holds the same instance,
					// and the live tab stays shown.
					controller.configurationChange(land);
					assertSame(main, controller.get());
					assertTrue(main.fragments.get(1).isVisible());
				}
			} else if (i == 2) {
				waitFor(() -> ((TextView) page.findViewById(R.id.tv_hot_search1)).getText().length() > 0);
			} else {
				assertEquals("点击登录", ((TextView) page.findViewById(R.id.tv_profil_username)).getText().toString());
			}
		}

		// Pressing back on the main page shows a confirmation dialog instead of leaving; tv_right
		// then dismisses it.
		main.onBackPressed();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("确定要退出吗？", ((TextView) dialog.findViewById(R.id.tv_tip)).getText().toString());
		dialog.findViewById(R.id.tv_right).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void tabsShowAgainAfterRecreate() throws Exception {
		XKYYApplicationManager.setClientUser(null);
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		RadioGroup btns = (RadioGroup) controller.get().findViewById(R.id.btns);
		for (int i = 0; i < 4; i++) {
			btns.getChildAt(i).performClick();
			shadowOf(Looper.getMainLooper()).idle();
		}
		// 进程被回收后按保存的状态重建：仍在“我的”，每个页签只有一份，各页内容照常出来
		controller.recreate();
		MainActivity main = controller.get();
		assertTrue(main.fragments.get(3).isVisible());
		btns = (RadioGroup) main.findViewById(R.id.btns);
		int[] grids = { R.id.gv_index, R.id.gv_all_living_content };
		for (int i = 0; i < 2; i++) {
			btns.getChildAt(i).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			View page = main.fragments.get(i).getView();
			int grid = grids[i];
			waitFor(() -> page.isShown() && ((GridView) page.findViewById(grid)).getCount() > 0);
		}
		btns.getChildAt(2).performClick();
		waitFor(() -> ((TextView) main.findViewById(R.id.tv_hot_search1)).getText().length() > 0);
		// Four children in rl_main shows the rebuilt activity did not add a second set of
		// fragments on top of the restored ones.
		assertEquals(4, ((ViewGroup) main.findViewById(R.id.rl_main)).getChildCount());
	}

	@Test
	public void exitWarnsWhileDownloading() {
		// A download record saved before the main page starts makes the back press show the
		// warning about stopping downloads.
		new DownDao(RuntimeEnvironment.getApplication()).saveInfos(Collections.singletonList(new VedioDownloadInfo(999, "片", "", "", "", "",
				"", "", StandIn.url() + "/media/dl/x.mp4", "/nonexistent/dir/x.mp4", 0L, 0L, 0, 1, "电影")), RuntimeEnvironment.getApplication());
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.onBackPressed();
		View tip = ShadowDialog.getLatestDialog().findViewById(R.id.tv_tip);
		assertNotNull(tip);
		assertEquals("退出将会终止下载，确定退出吗？", ((TextView) tip).getText().toString());
	}
}

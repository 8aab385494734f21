/*
 * Helpers shared by the Robolectric tests make the emulated device act like a phone. prepare sets
 * touch mode and mounted external storage, and gives every MediaPlayer data source the same media
 * info, so call it before building an activity. createSurfaces walks the view tree and fires
 * surfaceCreated. checkTabs drives a RadioGroup and its ViewPager through a fixed click order.
 * waitFor and settle keep idling the main looper until a condition holds or the serial AsyncTask
 * queue has drained.
 */
package com.garvavia.xkyy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

/**
 * 宿主（设备）那一份：Robolectric 的 MediaPlayer 要先知道片源才会播放，SurfaceView 也从不回调
 * surfaceCreated。各界面的测试和启动命令都用这里，像真机一样补上。
 */
public class Host {

	/** 像手机一样处在触摸模式；每个片源都当作一段 2 分钟、立即准备好的视频；外部存储已挂载 */
	public static void prepare() {
		ActivityThread.currentActivityThread().getInstrumentation().setInTouchMode(true);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// MediaInfo's first argument, 120000 ms, is the two-minute duration; the second, 0, is the
		// preparation delay, so prepare finishes at once.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(120000, 0));
	}

	/** 对界面里每个显示着的 SurfaceView，回调其 holder 上登记的 surfaceCreated */
	public static void createSurfaces(Activity activity) {
		createSurfaces(activity.getWindow().getDecorView());
	}

	private static void createSurfaces(View view) {
		// isShown is true only when the view and every ancestor are visible, so hidden surfaces
		// get no callback.
		if (view instanceof SurfaceView && view.isShown()) {
			SurfaceHolder holder = ((SurfaceView) view).getHolder();
			// The callbacks are copied into a new list first, so a callback that adds or removes
			// holder callbacks cannot break the iteration.
			for (SurfaceHolder.Callback callback : new ArrayList<>(shadowOf((SurfaceView) view).getFakeSurfaceHolder().getCallbacks())) {
				callback.surfaceCreated(holder);
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				createSurfaces(group.getChildAt(i));
			}
		}
	}

	/**
	 * 顶部标签条：点 0 → 2 → 0 → 3 → 0 → 最后一个，滑回第一页，再点最后一个；每次都落在那一页，
	 * 只有那个标签选中，并显示为 tv_select 色
	 */
	public static void checkTabs(RadioGroup tabs, ViewPager pager) {
		int last = tabs.getChildCount() - 1;
		// The -1 entry marks the swipe step: the pager is set straight to page 0 instead of a tab
		// being clicked, and the checks then expect index 0.
		for (int i : new int[] { 0, 2, 0, 3, 0, last, -1, last }) {
			if (i < 0) {
				pager.setCurrentItem(0);
				i = 0;
			} else {
				tabs.getChildAt(i).performClick();
			}
			// Page changes and check-state updates are posted to the main looper, so idle runs
			// them before the assertions.
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(i, pager.getCurrentItem());
			for (int k = 0; k <= last; k++) {
				RadioButton tab = (RadioButton) tabs.getChildAt(k);
				assertEquals(k == i, tab.isChecked());
				assertEquals(k == i ? 0xFFFF6600 : 0xFFFFFFFF, tab.getCurrentTextColor());
			}
		}
	}

	/** 让主线程边跑边等条件成立，15 秒为限 */
	public static void waitFor(BooleanSupplier done) {
		// Each pass idles first, so a condition that is already met after pending main-thread work
		// returns without sleeping; the 20 ms sleep gives background threads time to progress.
		for (long end = System.currentTimeMillis() + 15000; ; ) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("等待超时");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** 等已排队的 AsyncTask 都做完，再让主线程跑完它们的回调 */
	public static void settle() {
		CountDownLatch latch = new CountDownLatch(1);
		// SERIAL_EXECUTOR runs tasks one at a time in order, so the latch task runs only after
		// every AsyncTask queued before it has finished.
		AsyncTask.SERIAL_EXECUTOR.execute(latch::countDown);
		waitFor(() -> latch.getCount() == 0);
		// The last idle delivers the onPostExecute callbacks those tasks posted to the main
		// thread.
		shadowOf(Looper.getMainLooper()).idle();
	}
}

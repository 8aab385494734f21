/*
 * Command-line entry point that runs Run through JUnitCore, prints each failure trace and exits
 * with 0 on success or 1 otherwise. Run finds the launcher activity named in the manifest and
 * starts it. It then polls up to 20 seconds for the activity the splash hands over to, starts that
 * one and lets it run for 5 seconds. It prints the on-screen text of each of the two screens.
 */
package com.garvavia.xkyy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * 启动命令：mvn -q test-compile exec:java@start
 * 在 Robolectric 中启动清单里的启动页，连上本机的服务端替身，闪屏交接后打印屏幕上的文字。
 */
public class StartApp {

	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(Run.class);
		for (Failure failure : result.getFailures()) {
			System.out.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@RunWith(RobolectricTestRunner.class)
	public static class Run {
		@Test
		public void start() throws Exception {
			System.out.println("server: " + StandIn.url());
			Host.prepare();
			Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
					.setPackage(RuntimeEnvironment.getApplication().getPackageName());
			// Takes the first launcher match in this package, which Robolectric's package manager
			// reads from the manifest.
			ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
			launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);
			Activity activity = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), launcher).setup().get();
			show(activity);
			Intent next = null;
			// Idles every 100 ms so the splash page's posted handover can run; if nothing starts
			// within 20 seconds, the run ends after printing only the splash.
			for (long end = System.currentTimeMillis() + 20000; next == null && System.currentTimeMillis() < end; Thread.sleep(100)) {
				shadowOf(Looper.getMainLooper()).idle();
				next = shadowOf(activity).getNextStartedActivity();
			}
			if (next == null) {
				return;
			}
			activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
			Host.createSurfaces(activity);
			// Five seconds of idling gives the background loads on the next page time to post
			// their results before printing.
			for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(100)) {
				shadowOf(Looper.getMainLooper()).idle();
			}
			show(activity);
		}

		private static void show(Activity activity) {
			System.out.println("== " + activity.getClass().getSimpleName());
			print(activity.getWindow().getDecorView());
		}

		private static void print(View view) {
			// A view that is not visible hides its whole subtree, so the recursion stops there.
			if (view.getVisibility() != View.VISIBLE) {
				return;
			}
			// 只打印落在屏幕上的文字（ViewPager 里预先建好的页面不在屏幕上）
			if (view instanceof TextView && ((TextView) view).getText().length() > 0 && view.getGlobalVisibleRect(new Rect())) {
				System.out.println(((TextView) view).getText());
			}
			if (view instanceof ViewGroup) {
				for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
					print(((ViewGroup) view).getChildAt(i));
				}
			}
		}
	}
}

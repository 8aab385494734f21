package com.garvavia.xkyy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.Environment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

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

	/** 每个片源都当作一段 2 分钟、立即准备好的视频；外部存储已挂载 */
	public static void prepare() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(120000, 0));
	}

	/** 对界面里每个显示着的 SurfaceView，回调其 holder 上登记的 surfaceCreated */
	public static void createSurfaces(Activity activity) {
		createSurfaces(activity.getWindow().getDecorView());
	}

	private static void createSurfaces(View view) {
		if (view instanceof SurfaceView && view.isShown()) {
			SurfaceHolder holder = ((SurfaceView) view).getHolder();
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

	/** 让主线程边跑边等条件成立，15 秒为限 */
	public static void waitFor(BooleanSupplier done) {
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
		AsyncTask.SERIAL_EXECUTOR.execute(latch::countDown);
		waitFor(() -> latch.getCount() == 0);
		shadowOf(Looper.getMainLooper()).idle();
	}
}

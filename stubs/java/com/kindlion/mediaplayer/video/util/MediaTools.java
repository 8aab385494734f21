// 替身：外部播放器工具库 com.kindlion.mediaplayer 的小型替身（见类注释）。
package com.kindlion.mediaplayer.video.util;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.SurfaceView;
import android.view.ViewGroup;

/**
 * 外部播放器工具库（com.kindlion.mediaplayer）中 MediaTools 的小型替身：只含本项目调用的方法。
 */
public class MediaTools {

	/** 按屏幕方向设置画面大小：mode 1 竖屏（屏宽、16:9），0 横屏（铺满） */
	public static void changeSize(Activity activity, SurfaceView surfaceView, int mode) {
		ViewGroup.LayoutParams params = surfaceView.getLayoutParams();
		if (mode == 0) {
			params.width = ViewGroup.LayoutParams.MATCH_PARENT;
			params.height = ViewGroup.LayoutParams.MATCH_PARENT;
		} else {
			DisplayMetrics dm = activity.getResources().getDisplayMetrics();
			params.width = dm.widthPixels;
			params.height = dm.widthPixels * 9 / 16;
		}
		surfaceView.setLayoutParams(params);
	}
}

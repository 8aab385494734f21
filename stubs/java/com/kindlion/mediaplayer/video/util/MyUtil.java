// 替身：外部播放器工具库 com.kindlion.mediaplayer 的小型替身（见类注释）。
package com.kindlion.mediaplayer.video.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

/**
 * 外部播放器工具库（com.kindlion.mediaplayer）中 MyUtil 的小型替身：只含本项目调用的方法。
 */
public class MyUtil {

	/** 锁定：固定在当前方向；解锁：随重力感应旋转 */
	public void setScreenLock(Activity activity, boolean lock) {
		if (lock) {
			boolean land = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
			activity.setRequestedOrientation(land ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
					: ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		}
	}

	/** 横屏 / 竖屏切换 */
	public void setScreenMode(Activity activity, boolean landscape) {
		activity.setRequestedOrientation(landscape ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
				: ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}
}

// 替身：外部播放器工具库 com.kindlion.mediaplayer 的小型替身（见类注释）。
package com.kindlion.mediaplayer.video.util;

import android.content.Context;

/**
 * 外部播放器工具库（com.kindlion.mediaplayer）中 DataTools 的小型替身：只含本项目调用的方法。
 */
public class DataTools {

	/** dp → px（按屏幕密度，四舍五入） */
	public static int dip2px(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}

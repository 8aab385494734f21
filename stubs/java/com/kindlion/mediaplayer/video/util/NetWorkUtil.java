// 替身：外部播放器工具库 com.kindlion.mediaplayer 的小型替身（见类注释）。
package com.kindlion.mediaplayer.video.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 外部播放器工具库（com.kindlion.mediaplayer）中 NetWorkUtil 的小型替身：只含本项目调用的方法。
 */
public class NetWorkUtil {

	/** 当前是否有已连接的网络 */
	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}

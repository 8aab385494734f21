// 替身：外部播放器工具库 com.kindlion.mediaplayer 的小型替身（见类注释）。
package com.kindlion.mediaplayer.video.util;

/**
 * 外部播放器工具库（com.kindlion.mediaplayer）中 StringUtil 的小型替身：只含本项目调用的方法。
 */
public class StringUtil {

	/** 毫秒 → "mm:ss"，满一小时为 "hh:mm:ss" */
	public static String longToString(long ms) {
		long s = ms / 1000;
		if (s >= 3600) {
			return String.format("%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
		}
		return String.format("%02d:%02d", s / 60, s % 60);
	}

	/** 毫秒 → 手势提示用的短格式 "m:ss" */
	public static String simpleTime(long ms) {
		long s = ms / 1000;
		return String.format("%d:%02d", s / 60, s % 60);
	}

	/** 地址 → "/文件名.扩展名"（去掉参数），调用处直接接在存储目录后面 */
	public static String getFileName(String url) {
		int q = url.indexOf('?');
		if (q >= 0) {
			url = url.substring(0, q);
		}
		return "/" + url.substring(url.lastIndexOf('/') + 1);
	}
}

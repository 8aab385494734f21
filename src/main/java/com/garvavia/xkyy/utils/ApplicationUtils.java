/*
 * Looks up the app's versionName through the package manager, returning null if the lookup throws.
 */
package com.garvavia.xkyy.utils;

import android.content.Context;

/**
 * 应用信息
 */
public class ApplicationUtils {

	/**
	 * 当前应用的版本名称（versionName）
	 */
	public static String getAppVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}

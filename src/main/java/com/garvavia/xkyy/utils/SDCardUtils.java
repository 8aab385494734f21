/*
 * Reports the total and free size of external storage in megabytes, rounded down.
 */
package com.garvavia.xkyy.utils;

import android.os.Environment;
import android.os.StatFs;

/**
 * 外部存储的容量（MB）
 */
public class SDCardUtils {

	public static long getAllSize() {
		StatFs sf = new StatFs(Environment.getExternalStorageDirectory().getPath());
		// Cast to long before multiplying so that block count times block size cannot overflow
		// int.
		return (long) sf.getBlockCount() * sf.getBlockSize() / 1024 / 1024;
	}

	public static long getAvailaleSize() {
		StatFs sf = new StatFs(Environment.getExternalStorageDirectory().getPath());
		return (long) sf.getAvailableBlocks() * sf.getBlockSize() / 1024 / 1024;
	}
}

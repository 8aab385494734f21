/*
 * Returns the current system time in milliseconds since the epoch.
 */
package com.garvavia.xkyy.utils;

/**
 * 计时的工具类；作用：用来判断当前的时间；
 * 
 *
 */
public class TimeCounter {

	public static long getCurrentTime() {
		return System.currentTimeMillis();
	}
	
}

/*
 * Shared mutable screen metrics, plus the result codes that data callbacks compare against.
 */
package com.garvavia.xkyy.constants;

/**
 * 常量类
 * @ClassName: XKYYConstants
 *
 */
public class XKYYConstants {
	public static int screenWidth=480;
	public static float density=1;
	
	//数据获取
	public static int GetDate_success=1;
	public static int GetDate_failure=0;
	
}

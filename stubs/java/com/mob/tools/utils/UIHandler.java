/*
 * 替身：代替 QQ/微信 第三方登录 SDK（ShareSDK）附带的 UIHandler；没有真正的登录服务。
 * 把消息交给主线程，在主线程里调用 callback.handleMessage。
 */
package com.mob.tools.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class UIHandler {

	public static boolean sendMessage(Message msg, Handler.Callback callback) {
		return new Handler(Looper.getMainLooper(), callback).sendMessage(msg);
	}

	public static boolean sendEmptyMessage(int what, Handler.Callback callback) {
		return new Handler(Looper.getMainLooper(), callback).sendEmptyMessage(what);
	}
}

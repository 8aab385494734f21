/*
 * 替身：代替 QQ/微信 第三方登录 SDK（ShareSDK）的入口类。这里没有真正的登录服务，
 * 账号来自系统属性 sharesdk.userId / sharesdk.userName / sharesdk.userIcon（见 Platform.showUser）。
 */
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

public class ShareSDK {
	private static Context mContext;

	public static void initSDK(Context context) {
		mContext = context.getApplicationContext();
	}

	public static void stopSDK(Context context) {
		mContext = null;
	}

	/** 按平台名取平台；名字不认识时返回 null */
	public static Platform getPlatform(Context context, String name) {
		// Only the QQ and Wechat names resolve here, whereas ShareSDK also returns other platforms
		// the app has configured.
		if (QQ.NAME.equals(name)) {
			return new QQ(context);
		}
		if (Wechat.NAME.equals(name)) {
			return new Wechat(context);
		}
		return null;
	}

	public static Platform getPlatform(String name) {
		return getPlatform(mContext, name);
	}
}

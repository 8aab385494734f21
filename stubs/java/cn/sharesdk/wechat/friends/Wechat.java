/*
 * 替身：代替 QQ/微信 第三方登录 SDK（ShareSDK）里的微信平台；没有真正的微信登录服务，
 * 账号来自系统属性（见 cn.sharesdk.framework.Platform.showUser）。
 */
package cn.sharesdk.wechat.friends;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {
	public static final String NAME = "Wechat";

	public Wechat(Context context) {
		super(context);
	}

	@Override
	public String getName() {
		return NAME;
	}
}

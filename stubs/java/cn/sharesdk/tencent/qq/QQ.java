/*
 * 替身：代替 QQ/微信 第三方登录 SDK（ShareSDK）里的 QQ 平台；没有真正的 QQ 登录服务，
 * 账号来自系统属性（见 cn.sharesdk.framework.Platform.showUser）。
 */
package cn.sharesdk.tencent.qq;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {
	public static final String NAME = "QQ";

	public QQ(Context context) {
		super(context);
	}

	@Override
	public String getName() {
		return NAME;
	}
}

/*
 * 替身：代替 QQ/微信 第三方登录 SDK（ShareSDK）的回调接口；没有真正的登录服务。
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {
	void onComplete(Platform platform, int action, HashMap<String, Object> res);

	void onError(Platform platform, int action, Throwable t);

	void onCancel(Platform platform, int action);
}

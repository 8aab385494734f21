/*
 * 替身：代替 QQ/微信 第三方登录 SDK（ShareSDK）的平台类。这里没有真正的登录服务：
 * showUser 在工作线程里读系统属性 sharesdk.userId / sharesdk.userName / sharesdk.userIcon，
 * 有 sharesdk.userId 时报告 ACTION_USER_INFOR 完成（getDb() 里是这个账号），没有时报告错误。
 */
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;

public abstract class Platform {
	public static final int ACTION_USER_INFOR = 8;

	private PlatformActionListener mListener;
	private PlatformDb mDb = new PlatformDb(null, null, null);

	public Platform(Context context) {
	}

	public abstract String getName();

	public PlatformDb getDb() {
		return mDb;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		mListener = listener;
	}

	public PlatformActionListener getPlatformActionListener() {
		return mListener;
	}

	/** 替身没有授权页：账号在 showUser 里读入 */
	public void authorize() {
	}

	/** 取用户资料（account 为 null 表示当前用户），结果在工作线程里交给监听器 */
	public void showUser(String account) {
		// The account argument is ignored here and every call reports the user from system
		// properties, whereas ShareSDK's showUser with a non-null account fetches that other
		// account's profile.
		new Thread() {
			@Override
			public void run() {
				PlatformActionListener listener = mListener;
				String userId = System.getProperty("sharesdk.userId");
				if (listener == null) {
					return;
				}
				if (userId == null || "".equals(userId)) {
					listener.onError(Platform.this, ACTION_USER_INFOR, new Throwable(Platform.this.getName() + "：没有可用的登录账号"));
					return;
				}
				mDb = new PlatformDb(userId, System.getProperty("sharesdk.userName"), System.getProperty("sharesdk.userIcon"));
				HashMap<String, Object> res = new HashMap<String, Object>();
				res.put("nickname", mDb.getUserName());
				res.put("icon", mDb.getUserIcon());
				listener.onComplete(Platform.this, ACTION_USER_INFOR, res);
			}
		}.start();
	}
}

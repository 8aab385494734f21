/*
 * 替身：代替 QQ/微信 第三方登录 SDK（ShareSDK）的账号信息；没有真正的登录服务，
 * 内容由 Platform.showUser 从系统属性读入。
 */
package cn.sharesdk.framework;

public class PlatformDb {
	private final String userId;
	private final String userName;
	private final String userIcon;

	public PlatformDb(String userId, String userName, String userIcon) {
		this.userId = userId;
		this.userName = userName;
		this.userIcon = userIcon;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserIcon() {
		return userIcon;
	}
}

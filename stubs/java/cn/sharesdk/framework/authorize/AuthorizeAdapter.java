/*
 * 替身：代替 QQ/微信 第三方登录 SDK（ShareSDK）授权页的定制基类；没有真正的登录服务。
 * 替身不打开授权页，也就没有标题栏、网页区和页面主体（都为 null），只留子类调用的成员。
 */
package cn.sharesdk.framework.authorize;

import android.view.View;
import android.widget.LinearLayout;

import cn.sharesdk.framework.TitleLayout;

public class AuthorizeAdapter {
	private TitleLayout titleLayout;
	private View webBody;
	private LinearLayout bodyView;

	public TitleLayout getTitleLayout() {
		return titleLayout;
	}

	public View getWebBody() {
		return webBody;
	}

	public LinearLayout getBodyView() {
		return bodyView;
	}

	/** 替身没有 logo 可隐藏 */
	public void hideShareSDKLogo() {
	}
}

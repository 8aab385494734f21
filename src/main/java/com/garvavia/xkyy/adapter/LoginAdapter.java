/*
 * Customises the ShareSDK authorisation page and can stand in as a platform's action listener,
 * whose three callbacks take no action.
 */
package com.garvavia.xkyy.adapter;

import android.view.View;
import android.widget.LinearLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.TitleLayout;
import cn.sharesdk.framework.authorize.AuthorizeAdapter;

import java.util.HashMap;

public class LoginAdapter extends AuthorizeAdapter implements PlatformActionListener{
	
	public void onCreate() {
		// 设置标题文字
		TitleLayout llTitle = getTitleLayout();
		llTitle.getTvTitle().setText("授权登录页面");
		
		// 隐藏ShareSDK的logo
		hideShareSDKLogo();
		
		// 设置该页面的WebView的背景颜色
		getWebBody().setBackgroundColor(0xFFFF0000);
	}
	
	private void initUi(String platName) {
		// Assumes the body view's first child is a LinearLayout. INVISIBLE hides it but still
		// keeps its space in the layout.
		LinearLayout lytop = (LinearLayout) getBodyView().getChildAt(0);
		lytop.setVisibility(View.INVISIBLE);
	}

	private void interceptPlatformActionListener(String platName) {
		Platform plat = ShareSDK.getPlatform(platName);
		PlatformActionListener listener = plat.getPlatformActionListener();
		// From here on the platform reports its results to this adapter's callbacks. The listener
		// read just above is kept only in a local.
		plat.setPlatformActionListener(this);
	}
	
	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> res) {
		
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		
	}

	@Override
	public void onCancel(Platform platform, int action) {
		
	}
	
}

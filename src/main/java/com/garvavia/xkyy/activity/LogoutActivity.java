/*
 * Shows the signed-in user's name and lets them log out by clearing the app-wide client user.
 * initDate reads the user from XKYYApplicationManager when the screen is created and prefers the
 * nickname over the username. getLogout clears the user only when one is set.
 */
package com.garvavia.xkyy.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garvavia.xkyy.R;
import com.garvavia.xkyy.application.XKYYApplicationManager;
import com.garvavia.xkyy.bean.UserBean;
import com.garvavia.xkyy.utils.BitmapUtils;

/**
 * @description：个人信息界面
 */
public class LogoutActivity extends Activity  implements View.OnClickListener{
	private ImageView left;
	private TextView title,username,logout;
	private LinearLayout bg;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.logout_activity);
		
		initView();
		initDate();
	}
	
	@SuppressLint("NewApi")
	private void initDate() {
		//背景
	    bg.setBackground(BitmapUtils.readBitMap2Drawable(LogoutActivity.this, R.drawable.background));
		//左上角图标
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(this);
		//头部
		title.setText("我的");
		//退出登录
		logout.setOnClickListener(this);
		
		UserBean clientUser = XKYYApplicationManager.getClientUser();
		// String.equals never matches a UserBean, so only the null test decides; with no user the
		// name view keeps its layout text.
		if(clientUser!=null&&!"".equals(clientUser)){
			//用户名
			if(clientUser.getNickname()!=null&&!"".equals(clientUser.getNickname())){
				username.setText(clientUser.getNickname());
			}else{
				username.setText(clientUser.getUsername());
			}
			
		}
		
	}

	private void initView() {
		left = (ImageView) findViewById(R.id.iv_TitleBtnLeft);
		title = (TextView) findViewById(R.id.iv_TitleName);
		bg = (LinearLayout) findViewById(R.id.ll_logout_bg);
		username = (TextView) findViewById(R.id.tv_username);
		logout = (TextView) findViewById(R.id.tv_logout);
		
	}

	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_logout://退出登录
			getLogout();
			break;
		case R.id.iv_TitleBtnLeft://左上角
			finish();
			break;

		default:
			break;
		}
		
	}

	/**
	 * With no user set, the click does nothing and the screen stays open; otherwise the user is
	 * cleared before the toast and finish.
	 */
	private void getLogout() {
		UserBean clientUser = XKYYApplicationManager.getClientUser();
		if(clientUser!=null&&!"".equals(clientUser)){
			XKYYApplicationManager.setClientUser(null);
        	Toast.makeText(LogoutActivity.this, "退出成功", Toast.LENGTH_SHORT).show();
        	finish();
		}
		
	}
}

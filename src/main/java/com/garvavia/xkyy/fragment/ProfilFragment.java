/*
 * Shows the user's profile screen: login state, account source, avatar, app version, and entries
 * to collection, play history and local videos. initView inflates the layout and binds the views.
 * initData makes this fragment the click listener for every entry, and onClick routes each tap by
 * view id. onResume redraws the user section each time the screen comes back, so login or logout
 * done on other screens shows on return. The logged-in user is read from
 * XKYYApplicationManager.getClientUser at each use rather than kept in a field.
 */
package com.garvavia.xkyy.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garvavia.xkyy.R;
import com.garvavia.xkyy.activity.CollectionActivity;
import com.garvavia.xkyy.activity.LoginActivity;
import com.garvavia.xkyy.activity.LogoutActivity;
import com.garvavia.xkyy.activity.PlayHistoryActivity;
import com.garvavia.xkyy.activity.ProfilDownActivity;
import com.garvavia.xkyy.application.XKYYApplicationManager;
import com.garvavia.xkyy.base.BaseFragment;
import com.garvavia.xkyy.bean.UserBean;
import com.garvavia.xkyy.utils.ApplicationUtils;
import com.garvavia.xkyy.utils.ImageLoader_2;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/*
 * 我的界面
 */
public class ProfilFragment extends BaseFragment implements View.OnClickListener{

	private Context mContext;
	private ImageLoader_2 load;
	private View view;
	private RelativeLayout collection,history,vip,downfile;
	private TextView title,username,accountsFrom,version_num;
	private ImageView user_pic;
	/**
	 * Bound to the same view id as username, so tapping the name is the login entry.
	 */
	private TextView login;
	public ProfilFragment(){}
	public ProfilFragment(Context mContext){
		this.mContext = mContext;
	}
	
	@Override
	public View initView() {
		if (mContext == null) mContext = getActivity(); // 系统重建时用无参构造，取所在的 activity
		view = View.inflate(mContext, R.layout.profil_fragment, null);
		load = new ImageLoader_2(mContext);
		findView();

		
		return view;
	}

	private void findView() {
		title = (TextView) view.findViewById(R.id.iv_TitleName);
		user_pic = (ImageView) view.findViewById(R.id.iv_profil_photo);
		username = (TextView) view.findViewById(R.id.tv_profil_username);
		accountsFrom = (TextView) view.findViewById(R.id.tv_profil_from);
		collection = (RelativeLayout) view.findViewById(R.id.ll_profil_item1);
		history = (RelativeLayout) view.findViewById(R.id.ll_profil_item2);
		vip = (RelativeLayout) view.findViewById(R.id.ll_profil_item3);
		downfile = (RelativeLayout) view.findViewById(R.id.ll_profil_item4);
		login = (TextView) view.findViewById(R.id.tv_profil_username);
		version_num = (TextView) view.findViewById(R.id.tv_version_number);
		// The version text is set once, while binding views.
		String num = ApplicationUtils.getAppVersion(mContext);
		version_num.setText("当前版本号为："+num);
	}

	@SuppressLint("NewApi")
	@Override
	public void initData() {
		title.setText("我的");	
		// Every listener is this fragment; onClick tells them apart by view id.
		collection.setOnClickListener(this);
		history.setOnClickListener(this);
		vip.setOnClickListener(this);
		downfile.setOnClickListener(this);
		login.setOnClickListener(this);
	}

	@Override
	public void initLogic() {
	
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.tv_profil_username:
			// With no client user the tap opens the login screen; with one it opens the logout
			// screen.
			UserBean user = XKYYApplicationManager.getClientUser();
			if(user == null || "".equals(user)){
				intent.setClass(mContext, LoginActivity.class);
				startActivity(intent);
			}else{
				intent.setClass(mContext, LogoutActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.ll_profil_item1://我的收藏
			intent.setClass(mContext, CollectionActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_profil_item2://播放历史
			intent.setClass(mContext, PlayHistoryActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_profil_item3://VIP会员
			// The VIP row opens nothing and only shows a toast.
			Toast.makeText(mContext, "暂未开放", Toast.LENGTH_SHORT).show();
			break;
		case R.id.ll_profil_item4://本地视频
			intent.setClass(mContext, ProfilDownActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}	
	}
	
	@Override
	public void onResume() {
		//判断用户是否已经登陆
		UserBean user = XKYYApplicationManager.getClientUser();
		// Nickname is preferred over username. The account source comes from the user's type, and
		// the avatar is loaded only when both a picture URL and a nickname are present.
		if(user != null && !"".equals(user)){
			//设置用户的昵称
			if(user.getNickname() != null && !"".equals(user.getNickname()))
				username.setText(user.getNickname());
			else
				username.setText(user.getUsername());
			//设置登陆账户的信息
			if(user.getType().equals("qq"))
				accountsFrom.setText("通过QQ账户登录");
			else if(user.getType().equals("weixin"))
				accountsFrom.setText("通过微信账户登录");
			else
				accountsFrom.setText("专区账号登录");
			//设置用户的头像
			if(user.getUser_pic() != null && !"".equals(user.getUser_pic())&&user.getNickname() != null && !"".equals(user.getNickname())){
				// The global image loader is initialised with default settings before the avatar
				// URL is displayed into user_pic.
				ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(mContext));
				ImageLoader.getInstance().displayImage(user.getUser_pic(), user_pic);  
			}else{
				user_pic.setBackgroundResource(R.drawable.image2);
			}	
		}else{
			username.setText("点击登录");
			accountsFrom.setText("登录后享受云同步及其他特权");
			System.out.println("-----------------------------------");
			// If the loader was initialised, its memory cache is cleared and any pending load into
			// user_pic is cancelled, so a previous user's avatar is not drawn after logout.
			if(ImageLoader.getInstance().isInited()){
				ImageLoader.getInstance().clearMemoryCache();
				ImageLoader.getInstance().cancelDisplayTask(user_pic);
				ImageLoader.getInstance().displayImage(null, user_pic);
				user_pic.setBackgroundResource(R.drawable.image2);
			}
			// The default avatar is set whether or not the loader was ever initialised.
			user_pic.setBackgroundResource(R.drawable.image2);
		}
		super.onResume();
	}

}

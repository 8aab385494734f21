/*
 * Runs the login screen, which signs a user in with a typed zone username and password or through
 * QQ or WeChat via ShareSDK. A zone login goes straight to login(type, name, password). A platform
 * login first calls authorize and waits for the ShareSDK listener callbacks, which post to
 * handleMessage through UIHandler; handleMessage then reads the platform's user id, nickname and
 * icon and calls the same login method. Either way a GetDateAsyncTask sends the form through
 * AccessFactory in the background. The result comes back through setOnLoginInterface, which
 * signals mHandler to store the user and close the screen, or to show a failure toast. The fields
 * user_name, nick_Name, user_pic and login_type carry state between these steps, so login_type
 * must be set before authorizing.
 */
package com.garvavia.xkyy.activity;

import com.garvavia.xkyy.application.Configs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.garvavia.xkyy.R;
import com.garvavia.xkyy.application.XKYYApplicationManager;
import com.garvavia.xkyy.bean.LoginBean;
import com.garvavia.xkyy.bean.UserBean;
import com.garvavia.xkyy.constants.XKYYConstants;
import com.garvavia.xkyy.factory.AccessFactory;
import com.garvavia.xkyy.inter.OnLoginInterface;
import com.garvavia.xkyy.utils.BitmapUtils;
import com.mob.tools.utils.UIHandler;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * @description：登入页面
 */
public class LoginActivity extends Activity implements View.OnClickListener, OnLoginInterface,
        PlatformActionListener, Handler.Callback {
    /**
     * Message codes for the UIHandler path, handled in handleMessage; mHandler uses its own codes
     * 0 and 1 instead.
     */
    private static final int MSG_USERID_FOUND = 1;
    private static final int MSG_LOGIN = 2;
    private static final int MSG_AUTH_CANCEL = 3;
    private static final int MSG_AUTH_ERROR = 4;
    private static final int MSG_AUTH_COMPLETE = 5;
    private TextView title, login;
    private ImageView leftBtn, qq_login, wx_login, other_login;
    private AccessFactory mFactory;
    private LoginBean mloginBean;
    private LinearLayout bg;
    private EditText username, password;
    /**
     * Shared by the click handler, handleMessage and mHandler: whatever the latest attempt left
     * here becomes the saved UserBean on success.
     */
    private String user_name, pass_word, nick_Name, user_pic, login_type;
    /**
     * Set in login(String, PlatformDb, HashMap) just before MSG_LOGIN is posted, so handleMessage
     * can read the platform account when that message arrives.
     */
    private PlatformDb mPlatformDb;
    private HashMap<String, Object> mUserInfo;
    /**
     * Created as a field on the main thread, so messages sent from the login callback are handled
     * on the main thread, where finish() and toasts are allowed.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(android.os.Message msg) {
            // Code 0 (success) builds a UserBean from the fields set during this attempt, makes it
            // the app-wide client user and closes the screen; code 1 only shows a failure toast.
            UserBean userBean = new UserBean();
            switch (msg.what) {
                case 0:
                    userBean.setNickname(nick_Name);
                    userBean.setType(login_type);
                    userBean.setUsername(user_name);
                    userBean.setUser_pic(user_pic);
                    XKYYApplicationManager.setClientUser(userBean);
                    finish();
                    break;
                case 1:
                    Toast.makeText(LoginActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.login_activity);
        XKYYApplicationManager.setContext(getApplicationContext());
        // The activity is passed as both context and OnLoginInterface, so the factory's login
        // results arrive in setOnLoginInterface.
        mFactory = new AccessFactory(this, this);
        initView();
        initDate();
    }

    protected void saveUserInfo() {

    }

    @SuppressLint("NewApi")
    private void initDate() {
        bg.setBackground(BitmapUtils.readBitMap2Drawable(LoginActivity.this, R.drawable.background));
        title.setText("登录");
        leftBtn.setVisibility(View.VISIBLE);
        leftBtn.setOnClickListener(this);
        qq_login.setOnClickListener(this);
        wx_login.setOnClickListener(this);
        other_login.setOnClickListener(this);
        login.setOnClickListener(this);
    }

    private void initView() {
        title = (TextView) findViewById(R.id.iv_TitleName);
        leftBtn = (ImageView) findViewById(R.id.iv_TitleBtnLeft);
        bg = (LinearLayout) findViewById(R.id.ll_login);
        qq_login = (ImageView) findViewById(R.id.iv_qq_login);
        wx_login = (ImageView) findViewById(R.id.iv_wx_login);
        other_login = (ImageView) findViewById(R.id.iv_other_login);
        login = (TextView) findViewById(R.id.tv_login_btn);
        username = (EditText) findViewById(R.id.et_login_username);
        password = (EditText) findViewById(R.id.et_login_password);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_wx_login:
                // 微信登录
                login_type = "weixin";
                // The SDK is initialised on each platform click before the platform is used;
                // onDestroy stops it.
                ShareSDK.initSDK(this);
                authorize(new Wechat(this));
                break;
            case R.id.iv_qq_login:
                // qq登录
                login_type = "qq";
                ShareSDK.initSDK(this);
                Platform qq = ShareSDK.getPlatform(this, QQ.NAME);
                authorize(qq);
                break;
            case R.id.tv_login_btn:
                // 专区登录
                user_name = username.getText().toString().trim();
                pass_word = password.getText().toString().trim();
                login_type = "zhuanqu";
                login(login_type, user_name, pass_word);
                break;
            case R.id.iv_TitleBtnLeft:
                this.finish();
                break;

            default:
                break;
        }
    }

    /**
     * Registers this activity as the listener before requesting the account; showUser(null) asks
     * for the current user's info, and the callbacks below act only on ACTION_USER_INFOR.
     */
    private void authorize(Platform plat) {
        plat.setPlatformActionListener(this);
        plat.showUser(null);
        plat.authorize();
    }

    /**
     * Called from onComplete on the SDK's callback thread. It keeps the account data in fields and
     * hands over to handleMessage via UIHandler, so the later steps run there. handleMessage does
     * not read the platform name in msg.obj; it uses login_type.
     */
    private void login(String plat, PlatformDb platformDb, HashMap<String, Object> userInfo) {
        mPlatformDb = platformDb;
        mUserInfo = userInfo;

        Message msg = new Message();
        msg.what = MSG_LOGIN;
        msg.obj = plat;
        UIHandler.sendMessage(msg, this);
    }

    /**
     * Requires both values to be non-empty, shows a toast otherwise, and starts a GetDateAsyncTask
     * with URL, type, username, name and password. For "zhuanqu" the typed username fills both
     * username and name, so "abc"/"pw" gives username=abc, name=abc, zonepwd=pw. Any other type,
     * such as "qq" or "weixin", sends the second argument as name and no password.
     */
    private void login(String type, String user_name, String pass_word) {
        if ("zhuanqu".equals(type)) {
            if (!"".equals(user_name) && user_name != null && !"".equals(pass_word) && pass_word != null) {
                new GetDateAsyncTask().execute(Configs.LoginUrl, type, user_name, user_name, pass_word);
            } else {
                Toast.makeText(this, "用户名或密码不能为空", Toast.LENGTH_SHORT).show();
            }
        } else if ("qq".equals(type)) {
            if (!"".equals(user_name) && user_name != null && !"".equals(pass_word) && pass_word != null) {
                new GetDateAsyncTask().execute(Configs.LoginUrl, type, user_name, pass_word, null);
            } else {
                Toast.makeText(this, "用户名或密码不能为空", Toast.LENGTH_SHORT).show();
            }
        } else {
            if (!"".equals(user_name) && user_name != null && !"".equals(pass_word) && pass_word != null) {
                new GetDateAsyncTask().execute(Configs.LoginUrl, type, user_name, pass_word, null);
            } else {
                Toast.makeText(this, "用户名或密码不能为空", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Only XKYYConstants.GetDate_success counts as success; any other code leads to the failure
     * toast. loginBean is kept only on success.
     */
    @Override
    public void setOnLoginInterface(LoginBean loginBean, int code) {
        if (code == XKYYConstants.GetDate_success) {
            mloginBean = loginBean;
            mHandler.sendEmptyMessage(0);
        } else {
            mHandler.sendEmptyMessage(1);
        }

    }

    /**
     * Sends the request off the main thread and returns nothing; the outcome is delivered through
     * the factory's setOnLoginInterface callback.
     */
    private class GetDateAsyncTask extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... params) {
            // 地址之后依次是 type、username、name、zonepwd：放进 POST 表单，不进地址；没有密码时照旧发 "null"
            Map<String, String> form = new LinkedHashMap<String, String>();
            form.put("type", params[1]);
            form.put("username", params[2]);
            form.put("name", params[3]);
            form.put("zonepwd", String.valueOf(params[4]));
            mFactory.getLogin(params[0], form);
            return null;
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the ShareSDK.initSDK calls in onClick.
        ShareSDK.stopSDK(this);
        super.onDestroy();
    }

    @Override
    public void onCancel(Platform platform, int action) {
        // Cancellation of any action other than fetching user info is ignored.
        if (action == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(MSG_AUTH_CANCEL, this);
        }
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        if (action == Platform.ACTION_USER_INFOR) {
            // Posts the completion toast first, then passes the platform's name, account store and
            // info map on to the login.
            UIHandler.sendEmptyMessage(MSG_AUTH_COMPLETE, this);
            login(platform.getName(), platform.getDb(), res);
        }
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        // Only user-info errors produce a toast; every error's stack trace is printed.
        if (action == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(MSG_AUTH_ERROR, this);
        }
        t.printStackTrace();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_USERID_FOUND:
                Toast.makeText(this, R.string.userid_found, Toast.LENGTH_SHORT).show();
                break;
            case MSG_LOGIN:
                // For a platform login the user id takes the username slot and the nickname the
                // password slot of login(). With login_type "qq" the form becomes username=<user
                // id>, name=<nickname>, zonepwd "null".
                user_name = mPlatformDb.getUserId();
                nick_Name = mPlatformDb.getUserName();
                user_pic = mPlatformDb.getUserIcon();
                login(login_type, user_name, nick_Name);
                break;
            case MSG_AUTH_CANCEL:
                Toast.makeText(this, R.string.auth_cancel, Toast.LENGTH_SHORT).show();
                System.out.println("-------MSG_AUTH_CANCEL--------");
                break;
            case MSG_AUTH_ERROR:
                Toast.makeText(this, R.string.auth_error, Toast.LENGTH_SHORT).show();
                System.out.println("-------MSG_AUTH_ERROR--------");
                break;
            case MSG_AUTH_COMPLETE:
                Toast.makeText(this, R.string.auth_complete, Toast.LENGTH_SHORT).show();
                System.out.println("--------MSG_AUTH_COMPLETE-------");
                break;
        }
        return false;
    }

}

/*
 * Callback that delivers the parsed login bean and an integer result code.
 */
package com.garvavia.xkyy.inter;

import com.garvavia.xkyy.bean.LoginBean;

/**
 * 登录结果回调
 */
public interface OnLoginInterface {
	void setOnLoginInterface(LoginBean loginBean, int code);
}

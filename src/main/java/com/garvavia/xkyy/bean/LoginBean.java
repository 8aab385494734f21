/*
 * Holds a login response. Status is readable, while message can only be set.
 */
package com.garvavia.xkyy.bean;

/**
 * 登录的返回结果：status 为 0 表示失败
 */
public class LoginBean {
	private int status;
	private String message;

	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public void setMessage(String message) {
		this.message = message;
	}
}

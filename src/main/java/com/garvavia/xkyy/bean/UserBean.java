/*
 * Holds the logged-in user's nickname, login type, username, password and picture.
 */
package com.garvavia.xkyy.bean;

/**
 * 登录用户；type 为 "qq"、"weixin" 或 "zhuanqu"
 */
public class UserBean {
	private String nickname;
	private String type;
	private String username;
	private String password;
	private String user_pic;

	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	/**
	 * The password has a getter but no setter here, so it stays null unless something outside
	 * these setters assigns it.
	 */
	public String getPassword() {
		return password;
	}
	public String getUser_pic() {
		return user_pic;
	}
	public void setUser_pic(String user_pic) {
		this.user_pic = user_pic;
	}
}

/*
 * Holds a response whose can field decides whether the special section is shown. Success and
 * message can only be set.
 */
package com.garvavia.xkyy.bean;

/**
 * 是否合并节目（专区）：can 为 "1" 时显示专区
 */
public class VIPInfoBean {
	private int success;
	private String message;
	private String can;

	public void setSuccess(int success) {
		this.success = success;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public String getCan() {
		return can;
	}
	public void setCan(String can) {
		this.can = can;
	}
}

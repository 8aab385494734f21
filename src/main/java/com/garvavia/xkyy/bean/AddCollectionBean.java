/*
 * Holds an add-to-collection response. Status can only be set; message can be set and read.
 */
package com.garvavia.xkyy.bean;

/**
 * 添加收藏的返回结果：success 为 1 表示成功
 */
public class AddCollectionBean {
	private int status;
	private String message;

	public void setStatus(int status) {
		this.status = status;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
}

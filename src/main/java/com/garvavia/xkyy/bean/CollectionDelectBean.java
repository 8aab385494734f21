/*
 * Holds a delete-collection response. Its status and message can only be set here.
 */
package com.garvavia.xkyy.bean;

/**
 * 删除收藏的返回结果：success 为 1 表示成功
 */
public class CollectionDelectBean {
	private int status;
	private String message;

	public void setStatus(int status) {
		this.status = status;
	}
	public void setMessage(String message) {
		this.message = message;
	}
}

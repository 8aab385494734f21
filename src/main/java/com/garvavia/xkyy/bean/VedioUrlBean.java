/*
 * Mutable data holder: its four string fields start null and are filled one by one through
 * setters; implementing Serializable lets an instance be written out and read back with all four
 * fields.
 */
package com.garvavia.xkyy.bean;

import java.io.Serializable;

/**
 * 详情中的一个视频（vodList 的一项），随 DetialBean 一起序列化传递
 */
public class VedioUrlBean implements Serializable{
	private String type;
	private String url;
	private String downloadUrl;
	private String title;

	public void setType(String type) {
		this.type = type;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getDownloadUrl() {
		return downloadUrl;
	}
	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
}

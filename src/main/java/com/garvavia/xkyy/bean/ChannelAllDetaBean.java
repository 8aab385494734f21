/*
 * Holds one channel group with its id, its name and its list of ChannelBean entries. The id can be
 * set but has no getter here.
 */
package com.garvavia.xkyy.bean;

import java.util.List;

/**
 * 一个频道分组（央视频道、卫视频道、地方频道）；没有 "channels" 时 channels 为 null
 */
public class ChannelAllDetaBean {
	private String Id;
	private String name;
	private List<ChannelBean> channels;

	public void setId(String id) {
		Id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public List<ChannelBean> getChannels() {
		return channels;
	}
	public void setChannels(List<ChannelBean> channels) {
		this.channels = channels;
	}
}

/*
 * Holds one play-history entry whose five values are fixed by the constructor; there are no
 * setters.
 */
package com.garvavia.xkyy.bean;

/**
 * 一条播放记录，文件内容为 type,id,nodeId,picUrl,name
 */
public class PlayHistoryBean {
	private String type;
	private String id;
	private String nodeId;
	private String picUrl;
	private String name;

	/**
	 * All the parameters are Strings, so swapping two arguments still compiles but stores the
	 * values in the wrong fields. The order is type, id, nodeId, picUrl, name.
	 */
	public PlayHistoryBean(String type, String id, String nodeId, String picUrl, String name) {
		this.type = type;
		this.id = id;
		this.nodeId = nodeId;
		this.picUrl = picUrl;
		this.name = name;
	}
	public String getType() {
		return type;
	}
	public String getId() {
		return id;
	}
	public String getNodeId() {
		return nodeId;
	}
	public String getPicUrl() {
		return picUrl;
	}
	public String getName() {
		return name;
	}
}

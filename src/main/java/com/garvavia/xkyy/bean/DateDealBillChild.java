/*
 * Holds one programme in a schedule. It is Serializable, so it can be put into an Intent or
 * Bundle. The id and endTime can only be set here, while name, startTime, type and M3U8 can be set
 * and read.
 */
package com.garvavia.xkyy.bean;

import java.io.Serializable;

/**
 * 节目单中的一个节目；type 为 "vod"（回放）、"live"（正在播放）或其他（还未开始）
 */
public class DateDealBillChild implements Serializable{
	private String id;
	private String name;
	private String startTime;
	private String endTime;
	private String type;
	/**
	 * M3U8 is read through getM3U8, while setM3U8 takes a lowercase parameter name.
	 */
	private String M3U8;

	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getStartTime() {
		return startTime;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getM3U8() {
		return M3U8;
	}
	public void setM3U8(String m3u8) {
		M3U8 = m3u8;
	}
}

/*
 * Holds one day's date text and weekday label, with plain getters and setters.
 */
package com.garvavia.xkyy.bean;

/**
 * 一天的日期文字和星期（"周一"）
 */
public class DataBean {
	private String days;
	private String weekday;

	public String getDays() {
		return days;
	}
	public void setDays(String days) {
		this.days = days;
	}
	public String getWeekday() {
		return weekday;
	}
	public void setWeekday(String weekday) {
		this.weekday = weekday;
	}
}

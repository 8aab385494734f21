/*
 * Callback that receives a channel's list of daily schedule beans and an integer result code.
 */
package com.garvavia.xkyy.inter;

import com.garvavia.xkyy.bean.DateDealBillBean;

import java.util.List;

/**
 * 频道一周节目单回调
 */
public interface OnChanelDetialInterface {
	void setOnChanelDetialInterface(List<DateDealBillBean> bean, int code);
}

/*
 * Callback that delivers a news detail bean plus an integer result code.
 */
package com.garvavia.xkyy.inter;

import com.garvavia.xkyy.bean.DetialBean;

/**
 * 新闻详情回调
 */
public interface OnNewsDetialInterface {
	void setOnNewsDetialInterface(DetialBean detialBean, int code);
}

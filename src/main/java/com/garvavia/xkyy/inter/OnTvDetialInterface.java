/*
 * Callback that delivers a TV drama detail bean plus an integer result code.
 */
package com.garvavia.xkyy.inter;

import com.garvavia.xkyy.bean.DetialBean;

/**
 * 电视剧详情回调
 */
public interface OnTvDetialInterface {
	void setOnTvDetialInterface(DetialBean detialBean, int code);
}

/*
 * Callback that receives a variety-show detail bean and an integer result code.
 */
package com.garvavia.xkyy.inter;

import com.garvavia.xkyy.bean.DetialBean;

/**
 * 综艺详情回调
 */
public interface OnArtsDetialInterface {
	void setOnArtsDetialInterface(DetialBean detialBean, int code);
}

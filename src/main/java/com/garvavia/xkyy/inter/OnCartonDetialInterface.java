/*
 * Callback that receives an anime detail bean with an integer result code.
 */
package com.garvavia.xkyy.inter;

import com.garvavia.xkyy.bean.DetialBean;

/**
 * 动漫详情回调
 */
public interface OnCartonDetialInterface {
	void setOnCartonDetialInterface(DetialBean detialBean, int code);
}

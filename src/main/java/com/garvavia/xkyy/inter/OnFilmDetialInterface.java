/*
 * Callback that delivers a film detail bean plus an integer result code.
 */
package com.garvavia.xkyy.inter;

import com.garvavia.xkyy.bean.DetialBean;

/**
 * 电影详情回调
 */
public interface OnFilmDetialInterface {
	void setOnFilmDetialInterface(DetialBean detialBean, int code);
}

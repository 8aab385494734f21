/*
 * Callback that delivers one page of on-demand list items and an integer result code.
 */
package com.garvavia.xkyy.inter;

import com.garvavia.xkyy.bean.HeadScrollBean;

import java.util.List;

/**
 * 点播列表回调
 */
public interface OnFilmInterface {
	void setOnFilmInterface(List<HeadScrollBean> bean, int code);
}

/*
 * Callback that delivers the home page's scrolling picture list with an integer result code.
 */
package com.garvavia.xkyy.inter;

import com.garvavia.xkyy.bean.HeadScrollBean;

import java.util.List;

/**
 * 首页滚动图片回调
 */
public interface OnIndexScrollHeadPicInterface {
	void setOnIndexScrollHeadPicInterface(List<HeadScrollBean> bean, int code);
}

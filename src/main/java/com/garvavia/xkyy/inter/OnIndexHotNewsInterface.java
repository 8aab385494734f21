/*
 * Callback that delivers the home page's hot news list with an integer result code.
 */
package com.garvavia.xkyy.inter;

import com.garvavia.xkyy.bean.HeadScrollBean;

import java.util.List;

/**
 * 首页热门新闻回调
 */
public interface OnIndexHotNewsInterface {
	void setOnIndexHotNewsInterface(List<HeadScrollBean> bean, int code);
}

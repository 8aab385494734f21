/*
 * Callback that delivers the home page's hot variety list with an integer result code.
 */
package com.garvavia.xkyy.inter;

import com.garvavia.xkyy.bean.HeadScrollBean;

import java.util.List;

/**
 * 首页热门综艺回调
 */
public interface OnIndexHotArtsInterface {
	void setOnIndexHotArtsInterface(List<HeadScrollBean> bean, int code);
}

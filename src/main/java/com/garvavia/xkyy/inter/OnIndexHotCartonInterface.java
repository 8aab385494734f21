/*
 * Callback that delivers the home page's hot anime list with an integer result code.
 */
package com.garvavia.xkyy.inter;

import com.garvavia.xkyy.bean.HeadScrollBean;

import java.util.List;

/**
 * 首页热门动漫回调
 */
public interface OnIndexHotCartonInterface {
	void setOnIndexHotCartonInterface(List<HeadScrollBean> bean, int code);
}

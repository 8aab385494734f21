/*
 * Callback that delivers the home page's hot film list with an integer result code.
 */
package com.garvavia.xkyy.inter;

import com.garvavia.xkyy.bean.HeadScrollBean;

import java.util.List;

/**
 * 首页热门电影回调
 */
public interface OnIndexHotFilmInterface {
	void setOnIndexHotFilmInterface(List<HeadScrollBean> bean, int code);
}

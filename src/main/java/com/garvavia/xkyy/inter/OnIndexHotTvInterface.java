/*
 * Callback that delivers the home page's hot TV drama list with an integer result code.
 */
package com.garvavia.xkyy.inter;

import com.garvavia.xkyy.bean.HeadScrollBean;

import java.util.List;

/**
 * 首页热门电视剧回调
 */
public interface OnIndexHotTvInterface {
	void setOnIndexHotTvInterface(List<HeadScrollBean> bean, int code);
}

/*
 * Callback that delivers a list of search beans and a result code; collection lists arrive here
 * too.
 */
package com.garvavia.xkyy.inter;

import com.garvavia.xkyy.bean.SearchBean;

import java.util.List;

/**
 * 搜索结果（及收藏列表）回调
 */
public interface OnSearchInfoInterface {
	void setOnSearchInfoInterface(List<SearchBean> searchBean, int code);
}

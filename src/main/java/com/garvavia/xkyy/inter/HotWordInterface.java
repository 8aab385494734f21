/*
 * Callback delivering the hot search words together with a result code.
 */
package com.garvavia.xkyy.inter;

import com.garvavia.xkyy.bean.HeadScrollBean;

import java.util.List;

/**
 * 热门搜索词回调
 */
public interface HotWordInterface {
	void setHotWordInterface(List<HeadScrollBean> contentBean, int code);
}

/*
 * Callback that receives a list of collection beans together with an integer result code.
 */
package com.garvavia.xkyy.inter;

import com.garvavia.xkyy.bean.CollectionBean;

import java.util.List;

/**
 * 收藏列表回调（AccessFactory 只声明了字段，没有调用）
 */
public interface OnCollectionInterface {
	void setOnCollectionInterface(List<CollectionBean> list, int code);
}

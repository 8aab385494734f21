/*
 * Callback delivering the add-collection response together with a result code.
 */
package com.garvavia.xkyy.inter;

import com.garvavia.xkyy.bean.AddCollectionBean;

/**
 * 添加收藏回调
 */
public interface OnAddCollectionInterface {
	void setOnAddCollectionInterface(AddCollectionBean bean, int code);
}

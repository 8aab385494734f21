/*
 * Callback that receives the bean returned for a collection deletion, plus a result code.
 */
package com.garvavia.xkyy.inter;

import com.garvavia.xkyy.bean.CollectionDelectBean;

/**
 * 删除收藏回调
 */
public interface OnDelectCollectionInterface {
	void setOnDelectCollectionInterface(CollectionDelectBean bean, int code);
}

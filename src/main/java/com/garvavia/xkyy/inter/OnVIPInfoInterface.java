/*
 * Callback that delivers the merge-check bean and an integer result code.
 */
package com.garvavia.xkyy.inter;

import com.garvavia.xkyy.bean.VIPInfoBean;

/**
 * 专区（是否合并节目）回调
 */
public interface OnVIPInfoInterface {
	void setOnVIPInfoInterface(VIPInfoBean bean, int code);
}

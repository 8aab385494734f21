package com.garvavia.xkyy.inter;

import com.garvavia.xkyy.bean.VIPInfoBean;

/**
 * 专区（是否合并节目）回调；方法名沿用调用方的写法
 */
public interface OnVIPInfoInterface {
	void setOnAPPUpdateInterface(VIPInfoBean bean, int code);
}

/*
 * Callback delivering live-channel groups together with a result code.
 */
package com.garvavia.xkyy.inter;

import com.garvavia.xkyy.bean.ChannelAllDetaBean;

import java.util.List;

/**
 * 直播频道分组回调
 */
public interface DateDealChannelInface {
	void setChannDate(List<ChannelAllDetaBean> list, int code);
}

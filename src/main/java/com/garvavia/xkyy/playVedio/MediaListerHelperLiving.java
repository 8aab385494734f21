/*
 * Live-page variant with no behaviour of its own; MediaListerHelper handles every event.
 */
package com.garvavia.xkyy.playVedio;

import android.content.Context;

import java.util.List;

/**
 * 直播页的播放器监听：与点播的 MediaListerHelper 相同，把播放器事件转给实现了 CompletionCallBack 的页面
 */
public class MediaListerHelperLiving extends MediaListerHelper {

	public MediaListerHelperLiving(Context ctx, List<String> pathList) {
		super(ctx, pathList);
	}
}

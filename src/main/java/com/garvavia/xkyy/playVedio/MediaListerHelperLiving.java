package com.garvavia.xkyy.playVedio;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.MediaPlayer.OnSeekCompleteListener;
import android.util.Log;

import java.util.List;

/**
 * 直播页的播放器监听：把播放器事件转给实现了 CompletionCallBack 的页面
 * 
 * @ClassName: MediaListerHelperLiving
 * 
 */
public class MediaListerHelperLiving implements OnCompletionListener,
		OnErrorListener, OnSeekCompleteListener, OnBufferingUpdateListener,
		OnPreparedListener {
	private MediaListerHelper.CompletionCallBack callBack;

	/**
	 * @param ctx 直播页，须实现 MediaListerHelper.CompletionCallBack
	 * @param pathList 播放列表（由页面自己按位置取，这里不用）
	 */
	public MediaListerHelperLiving(Context ctx, List<String> pathList) {
		callBack = (MediaListerHelper.CompletionCallBack) ctx;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		mp.start();
		callBack.OnPrepared(mp);
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		callBack.playNext();
	}

	@Override
	public void onSeekComplete(MediaPlayer mp) {
		callBack.OnSeekCommit();
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		Log.e("MediaListerHelperLiving", "播放出错：" + what + "," + extra);
		return true;
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
	}
}

/*
 * Relays MediaPlayer events for on-demand playback to the hosting context, which the constructor
 * casts to CompletionCallBack. When preparation finishes, playback starts before the host is told.
 * Completion asks the host for the next item, a finished seek is forwarded, and errors are logged
 * and shown as a toast.
 */
package com.garvavia.xkyy.playVedio;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;
import android.widget.Toast;

import java.util.List;

/**
 * 点播播放器的监听：准备好后开始播放并通知界面，播完播下一个，拖动完成通知界面。
 * ctx 必须实现 CompletionCallBack。
 */
public class MediaListerHelper implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
		MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnPreparedListener {

	public interface CompletionCallBack {
		void playNext();

		void OnPrepared(MediaPlayer mp);

		void OnSeekCommit();
	}

	private Context mContext;
	private CompletionCallBack mCallBack;

	// pathList 由界面自己管理（创建时还是 null），这里不用
	public MediaListerHelper(Context ctx, List<String> pathList) {
		mContext = ctx;
		// Throws ClassCastException at construction if ctx does not implement CompletionCallBack.
		mCallBack = (CompletionCallBack) ctx;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// Playback starts before the callback, so the host already sees a playing player in
		// OnPrepared.
		mp.start();
		mCallBack.OnPrepared(mp);
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		mCallBack.playNext();
	}

	@Override
	public void onSeekComplete(MediaPlayer mp) {
		mCallBack.OnSeekCommit();
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		Log.e("MediaListerHelper", "播放出错：" + what + "," + extra);
		Toast.makeText(mContext, "视频播放出错", Toast.LENGTH_SHORT).show();
		// Returning true marks the error as handled, so MediaPlayer does not go on to call
		// onCompletion, and playNext is not triggered.
		return true;
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
	}
}

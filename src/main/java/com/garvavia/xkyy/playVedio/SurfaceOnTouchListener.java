/*
 * Turns touches on the playback surface into gestures reported through OnTouchChangeLister. A down
 * resets the mode. The first move past the touch slop picks the gesture: seeking if it is
 * horizontal, otherwise volume on the right half or brightness on the left. That choice holds
 * until the next down. Each later move recomputes the value from the start value and the total
 * offset from the down point, not step by step. On up, an undecided mode reports a tap; otherwise
 * a release is reported carrying the seek target or -1.
 */
package com.garvavia.xkyy.playVedio;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.garvavia.xkyy.activity.VedioPlayDetialActivity;

/**
 * 点播画面的手势：单击（1），横向拖动调进度（4 拖动中，3 松开），
 * 右半边上下滑调声音（5），左半边上下滑调亮度（6）。
 */
public class SurfaceOnTouchListener implements View.OnTouchListener {

	public interface OnTouchChangeLister {
		void touchCallBack(int type, long data);
	}

	// 横向滑满整个画面宽度 = 3 分钟
	private static final long SEEK_RANGE = 3 * 60 * 1000;
	private Context mContext;
	private OnTouchChangeLister mLister;
	private AudioManager audioManager;
	private int touchSlop;
	/**
	 * Ceiling for clamping seek targets until setMaxLength supplies the real length.
	 */
	private long maxLength = Integer.MAX_VALUE;
	private float downX, downY;
	// 0 还未判断，4 进度，5 声音，6 亮度
	private int mode;
	private long startTime, seekTime;
	private int startVolume;
	private float startBright;

	public SurfaceOnTouchListener(Context ctx, OnTouchChangeLister l) {
		mContext = ctx;
		mLister = l;
		audioManager = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
		touchSlop = ViewConfiguration.get(ctx).getScaledTouchSlop();
	}

	public void setMaxLength(long length) {
		maxLength = length;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The deltas are computed before the switch; on ACTION_DOWN they use the previous
		// gesture's down point and are never read.
		float dx = event.getX() - downX;
		float dy = event.getY() - downY;
		// Clamped to at least 1 so the ratios below never divide by zero before layout.
		int width = Math.max(v.getWidth(), 1);
		int height = Math.max(v.getHeight(), 1);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			mode = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			if (mode == 0) {
				// Horizontal wins only when it passes the slop and exceeds the vertical offset; a
				// diagonal with a larger dy goes to the vertical branch.
				if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
					mode = 4;
					// Casts the context to VedioPlayDetialActivity, so any other host throws
					// ClassCastException here.
					startTime = ((VedioPlayDetialActivity) mContext).getCurrentTime();
				} else if (Math.abs(dy) > touchSlop) {
					// The side comes from the down point, not the current point: a touch that went
					// down at x greater than width/2 controls volume.
					mode = downX > width / 2 ? 5 : 6;
					startVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
					startBright = ((Activity) mContext).getWindow().getAttributes().screenBrightness;
					// A negative window brightness means the window follows the system setting, so
					// the system value (0–255, default 128) is scaled to 0–1 instead.
					if (startBright < 0) {
						startBright = Settings.System.getInt(mContext.getContentResolver(),
								Settings.System.SCREEN_BRIGHTNESS, 128) / 255f;
					}
				}
			}
			if (mode == 4) {
				// Example: startTime 60 000 and dx -540 on a 1080 px view give 60 000 - 90 000 =
				// -30 000, which clamps to 0; results above maxLength clamp to maxLength.
				seekTime = Math.min(Math.max(startTime + (long) (dx / width * SEEK_RANGE), 0), maxLength);
				mLister.touchCallBack(4, seekTime);
			} else if (mode == 5) {
				int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
				// An upward drag has a negative dy and raises the volume. Example: max 15, height
				// 600 and dy -200 give round(-5) = -5, so a start volume of 4 becomes 9.
				int volume = Math.min(Math.max(startVolume - Math.round(dy / height * max), 0), max);
				// Flag 0 changes the volume without showing the system volume panel.
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
				mLister.touchCallBack(5, volume);
			} else if (mode == 6) {
				WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
				// The 0.01 floor keeps the screen from going fully dark; a full-height upward drag
				// adds 1.0 before the clamp to 1.
				lp.screenBrightness = Math.min(Math.max(startBright - dy / height, 0.01f), 1f);
				((Activity) mContext).getWindow().setAttributes(lp);
				// Brightness is reported as a percentage from 1 to 100.
				mLister.touchCallBack(6, Math.round(lp.screenBrightness * 100));
			}
			break;
		case MotionEvent.ACTION_UP:
			if (mode == 0) {
				mLister.touchCallBack(1, 0);
			} else {
				// 只有拖动进度才跳转，-1 表示不跳转
				mLister.touchCallBack(3, mode == 4 ? seekTime : -1);
			}
			break;
		}
		// Consuming every event, including the down, keeps the following MOVE and UP events coming
		// to this listener.
		return true;
	}
}

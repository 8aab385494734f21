/*
 * Reports a tap on the live video surface. The up point must lie within the touch slop of the down
 * point on both axes; the listener then gets ACTION_UP with value 0. Moves are ignored and
 * setMaxLength does nothing.
 */
package com.garvavia.xkyy.playVedio;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * 直播页视频区域的触摸监听：直播不拖动进度，只把单击报给页面
 * 
 * @ClassName: SurfaceOnTouchListenerLiving
 * 
 */
public class SurfaceOnTouchListenerLiving implements View.OnTouchListener {
	private OnTouchChangeLister1 mListener;
	private int mTouchSlop;
	private float downX, downY;

	/**
	 * 触摸回调，单击时 action 为 MotionEvent.ACTION_UP
	 */
	public interface OnTouchChangeLister1 {
		void touchCallBack(int action, long value);
	}

	public SurfaceOnTouchListenerLiving(Context ctx, OnTouchChangeLister1 l) {
		mListener = l;
		mTouchSlop = ViewConfiguration.get(ctx).getScaledTouchSlop();
	}

	/**
	 * 视频总长度；这里只报单击，不拖动进度，所以用不到
	 */
	public void setMaxLength(long length) {
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
			// 按下到抬起几乎没有移动才算单击
			if (Math.abs(event.getX() - downX) <= mTouchSlop
					&& Math.abs(event.getY() - downY) <= mTouchSlop) {
				mListener.touchCallBack(MotionEvent.ACTION_UP, 0);
			}
			break;
		}
		// Returning true for the down keeps the matching up event arriving here.
		return true;
	}
}

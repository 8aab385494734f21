/*
 * Horizontal pager that places children side by side, each the full size of the view, and shows
 * one page at a time through scrollTo. The intercept step claims only drags that are mostly
 * horizontal. onTouchEvent then follows the finger and, on release, snaps to the current, next or
 * previous page and tells the listener. Pages reachable by drag or by moveToDest are capped at
 * MAX_PAGE, even when there are more children.
 */
package com.garvavia.xkyy.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 直播节目表：横向翻页，每个子视图占满一页，一页一天
 * 
 * @ClassName: LivingScrollView
 * 
 */
public class LivingScrollView extends ViewGroup {
	// 活动先放 7 个占位页，再在前面插入 7 天的节目页，所以只有前 7 页可以翻到
	private static final int MAX_PAGE = 7;
	private int mTouchSlop;
	private int mCurScreen = 0; // 当前页
	private float mDownX, mDownY, mLastX;
	private boolean isDragging = false;
	private MyScrollviewListener mListener;

	/**
	 * 滑动停在某一页时回调
	 */
	public interface MyScrollviewListener {
		void moveToDest(int dest);
	}

	public LivingScrollView(Context context) {
		super(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setListener(MyScrollviewListener listener) {
		mListener = listener;
	}

	private int getPageCount() {
		// Example: 14 children give 7 pages and 3 give 3; 0 children give 0, and the clamp in
		// moveToDest then yields page 0.
		return Math.min(getChildCount(), MAX_PAGE);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Each child is forced to exactly this view's measured size, so each one fills a page.
		int w = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
		int h = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(w, h);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			// Child i spans x from i*width to (i+1)*width; with width 720, child 2 covers
			// 1440–2160.
			getChildAt(i).layout(i * width, 0, (i + 1) * width, b - t);
		}
		// 布局前调用的 moveToDest 在这里生效
		scrollTo(mCurScreen * width, 0);
	}

	/**
	 * 翻到第 page 页，重复调用同一页无副作用
	 */
	public void moveToDest(int page) {
		// Clamped to 0..pageCount-1; for example, page 9 with 7 pages becomes 6.
		mCurScreen = Math.max(0, Math.min(page, getPageCount() - 1));
		scrollTo(mCurScreen * getWidth(), 0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = mLastX = ev.getX();
			mDownY = ev.getY();
			isDragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// 横向移动超过阈值且大于纵向移动时才接管，竖向留给节目列表
			float dx = Math.abs(ev.getX() - mDownX);
			if (dx > mTouchSlop && dx > Math.abs(ev.getY() - mDownY)) {
				isDragging = true;
			}
			break;
		}
		// Once true, later events go to onTouchEvent; the flag is cleared on release there or by
		// the next down.
		return isDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastX = ev.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			// mLastX was set in onInterceptTouchEvent, because an intercepted drag reaches here
			// without its DOWN. A finger moving left scrolls right, measured from the last event.
			int x = getScrollX() + (int) (mLastX - ev.getX());
			// Clamped between page 0 and the last reachable page, so a drag cannot go past either
			// end.
			scrollTo(Math.max(0, Math.min(x, (getPageCount() - 1) * getWidth())), 0);
			mLastX = ev.getX();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// 拖过四分之一页就翻到相邻一页，否则回到原页
			int offset = getScrollX() - mCurScreen * getWidth();
			int dest = mCurScreen;
			// Example: width 720 on page 2 with scroll 1700 gives offset 260 > 180, so dest
			// becomes 3; an offset of 100 stays on page 2.
			if (offset > getWidth() / 4) {
				dest++;
			} else if (offset < -getWidth() / 4) {
				dest--;
			}
			moveToDest(dest);
			isDragging = false;
			if (mListener != null) {
				// The listener gets the clamped page, which equals the starting page after a short
				// drag.
				mListener.moveToDest(mCurScreen);
			}
			break;
		}
		return true;
	}
}

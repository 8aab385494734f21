/*
 * Vertical layout that wraps one inflated content view between a header tip and a footer tip it
 * creates itself, giving pull-down refresh and pull-up load-more. Interception watches vertical
 * movement. Once it passes the touch slop in a direction the content allows, the gesture is taken
 * over and the matching tip shows. A release beyond the refresh distance fires the listener and
 * sets the refreshing flag. While that flag is set no new pull starts, until the owner calls
 * onHeaderRefreshComplete or onFooterRefreshComplete, which hide both tips.
 */
package com.garvavia.xkyy.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多
 * 竖直的 LinearLayout：头部、内容（布局里唯一的子 View，ScrollView 或 GridView）、尾部。
 * 内容在顶部时下拉、在底部时上拉，拉过一定距离松手即回调对应的监听。
 */
public class PullToRefreshView extends LinearLayout {
	// 拉动状态
	private static final int PULL_NONE = 0;
	private static final int PULL_DOWN = 1;
	private static final int PULL_UP = 2;

	private TextView mHeaderView;
	private TextView mFooterView;
	private View mContentView;
	private int mDownY;
	private int mPullState = PULL_NONE;
	// 正在刷新时不再响应拉动
	private boolean mRefreshing = false;
	/**
	 * When false, upward pulls never start, so the footer stays hidden.
	 */
	private boolean mEnablePullLoadMore = true;
	private int mTouchSlop;
	// 松手刷新所需的拉动距离
	private int mRefreshDistance;
	private OnHeaderRefreshListener mOnHeaderRefreshListener;
	private OnFooterRefreshListener mOnFooterRefreshListener;

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// 60 dp in pixels; for example, 120 px at density 2.0.
		mRefreshDistance = (int) (60 * getResources().getDisplayMetrics().density);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Runs after inflation, while the first child is still the content and before the tips are
		// added around it.
		mContentView = getChildAt(0);
		// 内容占满头尾之外的空间
		mContentView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		mHeaderView = newTipView();
		mFooterView = newTipView();
		// Index 0 puts the header above the content; the footer is appended after it.
		addView(mHeaderView, 0);
		addView(mFooterView);
	}

	private TextView newTipView() {
		TextView tip = new TextView(getContext());
		tip.setGravity(Gravity.CENTER);
		// Padding is given in raw pixels, not dp.
		tip.setPadding(0, 20, 0, 20);
		tip.setVisibility(View.GONE);
		return tip;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		int y = (int) e.getY();
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			// Returning true hands the rest of the gesture to onTouchEvent, which then never sees
			// a DOWN for it, so the mDownY set here stays the origin.
			return startPull(y - mDownY);
		}
		// DOWN is never intercepted, so children still get their taps and their own scrolling.
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		int y = (int) e.getY();
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = y;
			// Reached when no child consumed the down; claiming it keeps the later events coming
			// here.
			return true;
		case MotionEvent.ACTION_MOVE:
			// Covers gestures that arrive directly rather than through interception, so the pull
			// must still meet the startPull conditions.
			if (mPullState == PULL_NONE) {
				startPull(y - mDownY);
			}
			// Called even when no pull has started; showPull then does nothing.
			showPull(y - mDownY);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// release always clears the pull state, whatever the distance.
			release(y - mDownY);
			return true;
		}
		return super.onTouchEvent(e);
	}

	/**
	 * 根据拉动方向和内容位置决定是否开始下拉或上拉
	 */
	private boolean startPull(int dy) {
		// Movements under the slop, or any movement while refreshing, never start a pull.
		if (mRefreshing || Math.abs(dy) < mTouchSlop) {
			return false;
		}
		// Example: dy = +30 with slop 16 and the content at the top starts PULL_DOWN; the same dy
		// with the content scrolled down leaves PULL_NONE.
		if (dy > 0 && isContentAtTop()) {
			mPullState = PULL_DOWN;
		} else if (dy < 0 && mEnablePullLoadMore && isContentAtBottom()) {
			mPullState = PULL_UP;
		}
		return mPullState != PULL_NONE;
	}

	private void showPull(int dy) {
		if (mPullState == PULL_DOWN) {
			mHeaderView.setVisibility(View.VISIBLE);
			// The text flips once the pull reaches mRefreshDistance: with 120 px, dy 119 shows the
			// pull hint and dy 120 the release hint.
			mHeaderView.setText(dy >= mRefreshDistance ? "松开刷新" : "下拉刷新");
		} else if (mPullState == PULL_UP) {
			mFooterView.setVisibility(View.VISIBLE);
			mFooterView.setText(-dy >= mRefreshDistance ? "松开加载更多" : "上拉加载更多");
		}
	}

	private void release(int dy) {
		if (mPullState == PULL_DOWN && dy >= mRefreshDistance) {
			mRefreshing = true;
			mHeaderView.setText("正在刷新...");
			if (mOnHeaderRefreshListener != null) {
				// The tip keeps showing the loading text until the owner calls the matching
				// complete method.
				mOnHeaderRefreshListener.onHeaderRefresh(this);
			}
		} else if (mPullState == PULL_UP && -dy >= mRefreshDistance) {
			mRefreshing = true;
			mFooterView.setText("正在加载...");
			if (mOnFooterRefreshListener != null) {
				mOnFooterRefreshListener.onFooterRefresh(this);
			}
		} else {
			// Any other release ends in reset, which hides both tips and also clears mRefreshing.
			reset();
		}
		// Cleared after every release so the next gesture starts undecided.
		mPullState = PULL_NONE;
	}

	private boolean isContentAtTop() {
		if (mContentView instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) mContentView;
			View first = list.getChildAt(0);
			// An adapter view with no children counts as at the top; otherwise item 0 must be
			// first visible and not scrolled above the top padding.
			return first == null || (list.getFirstVisiblePosition() == 0 && first.getTop() >= list.getPaddingTop());
		}
		// For a ScrollView or other plain view, a scroll offset of 0 or less means top.
		return mContentView.getScrollY() <= 0;
	}

	private boolean isContentAtBottom() {
		if (mContentView instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) mContentView;
			View last = list.getChildAt(list.getChildCount() - 1);
			// Example: with 20 items, last visible position 19 and the last child's bottom within
			// the height minus bottom padding, the content counts as at the bottom.
			return last == null || (list.getLastVisiblePosition() == list.getCount() - 1
					&& last.getBottom() <= list.getHeight() - list.getPaddingBottom());
		}
		// Other content is cast to ViewGroup and its first child is treated as the full content.
		// Example: a 2000 px child in an 800 px view reaches the bottom once scrollY is at least
		// 1200.
		View child = ((ViewGroup) mContentView).getChildAt(0);
		return child == null || mContentView.getScrollY() + mContentView.getHeight() >= child.getHeight();
	}

	// 收起头部和尾部，可再次拉动
	private void reset() {
		mRefreshing = false;
		mHeaderView.setVisibility(View.GONE);
		mFooterView.setVisibility(View.GONE);
	}

	/**
	 * 下拉刷新完成
	 */
	public void onHeaderRefreshComplete() {
		// Also clears the refreshing flag so pulls work again; it hides the footer tip as well,
		// since reset hides both.
		reset();
	}

	/**
	 * 上拉加载完成
	 */
	public void onFooterRefreshComplete() {
		reset();
	}

	/**
	 * 是否允许上拉加载更多
	 */
	public void setEnablePullLoadMoreDataStatus(boolean enable) {
		mEnablePullLoadMore = enable;
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		mOnHeaderRefreshListener = listener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		mOnFooterRefreshListener = listener;
	}

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);
	}

	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullToRefreshView view);
	}
}

/*
 * FrameLayout that pans its first child in both directions by finger drag and reports horizontal
 * changes to a ScrollManager. Children are measured without constraints, so they can be larger
 * than this view; scrollTo then clamps the offset to the child's size. Touch handling intercepts a
 * gesture once it moves past the touch slop, and onTouchEvent turns each move into a scroll delta.
 */
package info.androidx.shiftcalenf.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 縦横にスクロールするビュー。横位置の変化は ScrollManager に通知する。
 */
public class SyncedTwoDScrollView extends FrameLayout implements ScrollNotifier {

	private ScrollManager mScrollManager;
	private final int mTouchSlop;
	private float mLastX;
	private float mLastY;
	private boolean mIsDragging;

	public SyncedTwoDScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public void setScrollManager(ScrollManager manager) {
		mScrollManager = manager;
	}

	@Override
	protected void measureChild(View child, int parentWidthMeasureSpec, int parentHeightMeasureSpec) {
		// UNSPECIFIED on both axes lets the child take its full natural size instead of being
		// squeezed to fit.
		child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
			MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
	}

	@Override
	protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed,
			int parentHeightMeasureSpec, int heightUsed) {
		// Margins are ignored, so the margin-aware path measures exactly like measureChild.
		measureChild(child, parentWidthMeasureSpec, parentHeightMeasureSpec);
	}

	/**
	 * レイアウト後は中身の範囲に収める。
	 */
	@Override
	public void scrollTo(int x, int y) {
		// Before layout the width is 0, so the offset passes through unclamped.
		if (getChildCount() > 0 && getWidth() > 0) {
			View child = getChildAt(0);
			// Example: a child 1000 wide inside a view 400 wide clamps x to 0..600. If the child
			// is narrower than the view, the bound is negative and max turns it into 0.
			x = Math.max(0, Math.min(x, child.getWidth() - getWidth()));
			y = Math.max(0, Math.min(y, child.getHeight() - getHeight()));
		}
		super.scrollTo(x, y);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Only horizontal moves are reported; the ScrollManager flag suppresses the echo when it
		// calls back into scrollTo on the other views.
		if (mScrollManager != null && l != oldl) {
			mScrollManager.onScrollChanged(this, l);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mLastX = ev.getX();
				mLastY = ev.getY();
				mIsDragging = false;
				break;
			case MotionEvent.ACTION_MOVE:
				if (Math.abs(ev.getX() - mLastX) > mTouchSlop || Math.abs(ev.getY() - mLastY) > mTouchSlop) {
					mIsDragging = true;
				}
				break;
		}
		// Once dragging starts, the rest of the gesture goes to onTouchEvent instead of the child.
		return mIsDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mLastX = ev.getX();
				mLastY = ev.getY();
				return true;
			case MotionEvent.ACTION_MOVE:
				// When the finger moves left, mLastX minus x is positive, so the content scrolls
				// right; the int cast drops fractions on each step.
				scrollTo(getScrollX() + (int) (mLastX - ev.getX()), getScrollY() + (int) (mLastY - ev.getY()));
				mLastX = ev.getX();
				mLastY = ev.getY();
				return true;
		}
		return super.onTouchEvent(ev);
	}
}

/*
 * An AdapterView that creates one child for every adapter item whenever the data is marked changed
 * and lays the children side by side from the left. It scrolls by offsetting the children rather
 * than laying them out again. mScrollX holds how far the row is shifted left, bounded by
 * mMaxScrollX, which onLayout derives from the total child width minus the view width. A
 * GestureDetector fed from dispatchTouchEvent turns drags into scrollList calls and taps into
 * performItemClick.
 */
package com.pridenix.ningxia.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * 横向列表：按适配器的顺序从左到右排列子项，可左右拖动，点击子项回调 OnItemClickListener
 */
public class HorizontialListView extends AdapterView<ListAdapter> {
	private ListAdapter mAdapter;
	/** 向左滚动的距离 */
	private int mScrollX = 0;
	private int mMaxScrollX = 0;
	private GestureDetector mGesture;
	/** 适配器或其数据变了，下次测量时重新取子项 */
	private boolean mDataChanged = false;

	/**
	 * Changed data keeps the current scroll, and onLayout pulls it back if the row got shorter.
	 * Invalidated data also returns the row to the start.
	 */
	private DataSetObserver mDataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			mDataChanged = true;
			requestLayout();
		}

		@Override
		public void onInvalidated() {
			mDataChanged = true;
			mScrollX = 0;
			requestLayout();
		}
	};

	public HorizontialListView(Context context) {
		this(context, null);
	}

	public HorizontialListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				scrollList((int) distanceX);
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				for (int i = 0; i < getChildCount(); i++) {
					View child = getChildAt(i);
					if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
						// Children are added in adapter order and none are recycled, so child
						// index i is also adapter position i.
						performItemClick(child, i, mAdapter.getItemId(i));
						return true;
					}
				}
				return false;
			}
		});
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mDataObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mDataObserver);
		}
		mScrollX = 0;
		mDataChanged = true;
		requestLayout();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Children are rebuilt during measure, so they exist before being measured here and laid
		// out in onLayout.
		if (mDataChanged) {
			fillChildren();
		}
		int height = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Each child is measured with unlimited width, so it keeps its natural width. Its
			// height is at most the parent's height unless the parent is unconstrained.
			child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? heightMeasureSpec
							: MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.AT_MOST));
			height = Math.max(height, child.getMeasuredHeight());
		}
		// 高度为 wrap_content 时取子项的最大高度
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
			setMeasuredDimension(getMeasuredWidth(), resolveSize(height, heightMeasureSpec));
		}
	}

	/** 数据变化后重新取全部子项 */
	private void fillChildren() {
		mDataChanged = false;
		removeAllViewsInLayout();
		if (mAdapter == null) {
			return;
		}
		for (int i = 0; i < mAdapter.getCount(); i++) {
			View child = mAdapter.getView(i, null, this);
			LayoutParams params = child.getLayoutParams();
			if (params == null) {
				params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			}
			addViewInLayout(child, -1, params, true);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		int x = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Each child starts where the previous one ended, shifted left by mScrollX. Children
			// 100 and 150 wide with mScrollX 40 sit at -40..60 and 60..210.
			child.layout(x - mScrollX, 0, x - mScrollX + child.getMeasuredWidth(), child.getMeasuredHeight());
			x += child.getMeasuredWidth();
		}
		// 250 px of children in a 200 px wide view give a limit of 50. When all children fit, the
		// limit is 0 and dragging does nothing.
		mMaxScrollX = Math.max(0, x - (right - left));
		if (mScrollX > mMaxScrollX) {
			scrollList(0);
		}
	}

	/** 向左滚动 dx(负值向右)，不超出首尾 */
	private void scrollList(int dx) {
		// The new scroll is clamped to 0..mMaxScrollX, and the children move by the change
		// actually applied. From 40 with dx 30 and limit 50, the scroll becomes 50 and the
		// children move 10 px left.
		int scroll = Math.max(0, Math.min(mMaxScrollX, mScrollX + dx));
		int offset = mScrollX - scroll;
		mScrollX = scroll;
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).offsetLeftAndRight(offset);
		}
		invalidate();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean handled = super.dispatchTouchEvent(ev);
		// The detector sees every event, even ones a child handled, so a drag that starts on a
		// child still scrolls the row. The |= form always evaluates the call.
		handled |= mGesture.onTouchEvent(ev);
		return handled;
	}
}

/*
 * A RelativeLayout that reports soft keyboard show and hide to one listener by watching its own
 * height. It ignores the first size (old height 0) and any change of width. keyboardShown keeps
 * the same state from being reported twice in a row.
 */
package com.pridenix.ningxia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 能感知软键盘弹出、收起的布局：高度变小超过四分之一视为键盘弹出，变回原高度视为收起。
 */
public class KeyboardLayout extends RelativeLayout {
	/** 键盘弹出 */
	public static final int KEYBOARD_STATE_SHOW = -3;
	/** 键盘收起 */
	public static final int KEYBOARD_STATE_HIDE = -2;

	private onKybdsChangeListener listener;
	private boolean keyboardShown;

	public KeyboardLayout(Context context) {
		super(context);
	}

	public KeyboardLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnkbdStateListener(onKybdsChangeListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (oldh == 0 || w != oldw) {
			return;
		}
		// A shrink counts only if it exceeds a quarter of the old height. From 1200, a drop to 880
		// counts because 320 > 300. While shown, any growth counts as hidden.
		if (!keyboardShown && oldh - h > oldh / 4) {
			keyboardShown = true;
			notifyState(KEYBOARD_STATE_SHOW);
		} else if (keyboardShown && h > oldh) {
			keyboardShown = false;
			notifyState(KEYBOARD_STATE_HIDE);
		}
	}

	private void notifyState(int state) {
		if (listener != null) {
			listener.onKeyBoardStateChange(state);
		}
	}

	/** 软键盘状态变化监听 */
	public interface onKybdsChangeListener {
		void onKeyBoardStateChange(int state);
	}
}

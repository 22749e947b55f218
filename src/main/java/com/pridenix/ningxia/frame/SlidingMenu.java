/*
 * Implements a two-layer sliding drawer: the menu layer sits underneath and the content layer on
 * top. Opening the menu shifts the content sideways by translation, not by relayout. menuShowing
 * is the state every method reads. Touch interception decides when a tap closes the menu or a
 * swipe opens it, and dispatchDraw paints an optional shadow at the content's edge.
 */
package com.pridenix.ningxia.frame;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 侧滑菜单：菜单（behind）在下层，内容（above）在上层；showMenu 把内容右移露出菜单，
 * showContent 移回。菜单宽度为本控件宽度减去 behindOffset。
 */
public class SlidingMenu extends FrameLayout {
	/** 菜单在左侧 */
	public static final int LEFT = 0;
	public static final int TOUCHMODE_MARGIN = 0;
	public static final int TOUCHMODE_FULLSCREEN = 1;

	private final FrameLayout behind;
	private final FrameLayout above;
	private int mode = LEFT;
	private int behindOffset;
	private int shadowWidth;
	private Drawable shadowDrawable;
	private Drawable secondaryShadowDrawable;
	private boolean fadeEnabled;
	private float fadeDegree;
	private float behindScrollScale;
	private int touchModeAbove = TOUCHMODE_MARGIN;
	private boolean menuShowing;
	private float downX;

	public SlidingMenu(Context context) {
		super(context);
		behind = new FrameLayout(context);
		above = new FrameLayout(context);
		// behind is added first so it is drawn beneath above. It starts invisible because the menu
		// starts closed.
		addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		behind.setVisibility(View.INVISIBLE);
		setWillNotDraw(false);
	}

	public void setContent(View view) {
		above.removeAllViews();
		above.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setMenu(View view) {
		behind.removeAllViews();
		behind.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setBehindOffset(int offset) {
		behindOffset = offset;
		// The right padding trims the menu's content to the part left visible when the menu is
		// open. For example, with a width of 1080 and an offset of 200, the content shifts 880 px
		// and the menu content fills 880 px.
		behind.setPadding(0, 0, offset, 0);
	}

	public void setShadowWidth(int width) {
		shadowWidth = width;
	}

	public void setShadowDrawable(int resId) {
		shadowDrawable = getContext().getResources().getDrawable(resId);
	}

	public void setSecondaryShadowDrawable(int resId) {
		secondaryShadowDrawable = getContext().getResources().getDrawable(resId);
	}

	public void setFadeEnabled(boolean enabled) {
		fadeEnabled = enabled;
	}

	public void setFadeDegree(float degree) {
		fadeDegree = degree;
	}

	public void setBehindScrollScale(float scale) {
		behindScrollScale = scale;
	}

	public void setTouchModeAbove(int touchMode) {
		touchModeAbove = touchMode;
	}

	public boolean isMenuShowing() {
		return menuShowing;
	}

	public void showMenu() {
		int menuWidth = getWidth() - behindOffset;
		behind.setVisibility(View.VISIBLE);
		behind.setAlpha(1f);
		behind.setTranslationX(0);
		// Any mode other than LEFT shifts the content the other way.
		above.setTranslationX(mode == LEFT ? menuWidth : -menuWidth);
		menuShowing = true;
		invalidate();
	}

	/** 右侧菜单，本应用只有左侧菜单，与 showMenu 相同 */
	public void showSecondaryMenu() {
		showMenu();
	}

	public void showContent() {
		above.setTranslationX(0);
		// While closed, the menu layer is parked to the left by menuWidth times behindScrollScale,
		// for example 880 × 0.25 = 220 px. With fading on, it is dimmed to 1 − fadeDegree (a
		// fadeDegree of 0.35 gives 0.65). showMenu resets both.
		behind.setTranslationX(-(getWidth() - behindOffset) * behindScrollScale);
		behind.setAlpha(fadeEnabled ? 1f - fadeDegree : 1f);
		behind.setVisibility(View.INVISIBLE);
		menuShowing = false;
		invalidate();
	}

	public void toggle() {
		if (menuShowing) {
			showContent();
		} else {
			showMenu();
		}
	}

	/** 菜单打开时点内容关闭菜单；全屏模式下（或从左边缘）向右滑打开菜单 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			// Claims the gesture only when the menu is open and the press lands on the shifted
			// content, for example at x = 900 with the content starting at 880. Taps on the menu
			// itself still reach its children.
			return menuShowing && downX >= above.getTranslationX();
		case MotionEvent.ACTION_MOVE:
			// In margin mode the press must start in the left tenth of the width, 108 px of 1080.
			// The swipe must also move right farther than the system touch slop.
			boolean fromEdge = touchModeAbove == TOUCHMODE_FULLSCREEN || downX < getWidth() / 10;
			return !menuShowing && fromEdge
					&& ev.getX() - downX > ViewConfiguration.get(getContext()).getScaledTouchSlop();
		default:
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_MOVE) {
			if (menuShowing && ev.getAction() == MotionEvent.ACTION_UP) {
				showContent();
			} else if (!menuShowing && (touchModeAbove == TOUCHMODE_FULLSCREEN || downX < getWidth() / 10)
					&& ev.getX() - downX > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
				showMenu();
			}
		}
		// Returning true keeps this view receiving the rest of a gesture it has claimed.
		return true;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// 内容边缘的阴影
		Drawable shadow = mode == LEFT ? shadowDrawable : secondaryShadowDrawable;
		// The shadow is drawn after the children so it lies over them. It fills a strip
		// shadowWidth wide that ends at the content's left edge, for example 860 to 880 for a
		// width of 20.
		if (menuShowing && shadow != null && shadowWidth > 0) {
			int left = (int) above.getTranslationX();
			shadow.setBounds(left - shadowWidth, 0, left, getHeight());
			shadow.draw(canvas);
		}
	}
}

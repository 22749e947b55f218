package com.pridenix.itravel.im.widget;

import android.view.View;

import com.nineoldandroids.animation.AnimatorSet;

/** An animation of a view: prepare(View) fills the animator set that getAnimatorAgent() returns. */
public abstract class BaseViewAnimator {

	private final AnimatorSet mAnimatorSet = new AnimatorSet();

	public abstract void prepare(View target);

	public AnimatorSet getAnimatorAgent() {
		return mAnimatorSet;
	}
}

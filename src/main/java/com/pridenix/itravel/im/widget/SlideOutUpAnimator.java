/*
 * Fades the target view out while moving it upward by half of its parent's height.
 */
package com.pridenix.itravel.im.widget;

import android.view.View;
import android.view.ViewGroup;

import com.nineoldandroids.animation.ObjectAnimator;

public class SlideOutUpAnimator extends BaseViewAnimator {

	@Override
	public void prepare(View target) {
		// The target must already be attached to a ViewGroup parent, because that parent's height
		// sets the distance.
		ViewGroup parent = (ViewGroup) target.getParent();
		getAnimatorAgent().playTogether(
				ObjectAnimator.ofFloat(target, "alpha", 1, 0),
				ObjectAnimator.ofFloat(target, "translationY", 0,
						-parent.getHeight() / 2));
	}
}

/*
 * Scales the target view up to 1.2 times its size and back again, on both axes at once.
 */
package com.pridenix.itravel.im.widget;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;

public class PulseAnimator extends BaseViewAnimator {

	@Override
	public void prepare(View target) {
		getAnimatorAgent().playTogether(
				ObjectAnimator.ofFloat(target, "scaleY", 1, 1.2f, 1),
				ObjectAnimator.ofFloat(target, "scaleX", 1, 1.2f, 1));
	}

}

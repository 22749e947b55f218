/*
 * Scales each ViewPager page to 0.5 times (2 minus the absolute value of its offset). A centered
 * page is drawn at 1.0 and a page one slot to either side at 0.5.
 */
package com.pridenix.shakeprize.adapter;

import android.support.v4.view.ViewPager;
import android.view.View;

public class AnimationPageTransformer implements ViewPager.PageTransformer {
	

	@Override
	public void transformPage(View view, float position) {
			if (position <= 0) {
				
				float scale = 2+position;
				scale = 0.5f * scale;
				view.setScaleX(scale);
				view.setScaleY(scale);
			} else if (position > 0) { // 向右
				float scale = 2-position;
				scale = 0.5f * scale;
				view.setScaleX(scale);
				view.setScaleY(scale);
			}
	}

}

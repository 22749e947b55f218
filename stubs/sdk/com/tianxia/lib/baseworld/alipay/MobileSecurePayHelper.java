/*
 * Stand-in for the Alipay library's MobileSecurePayHelper (billing, not rebuilt): there is no secure
 * payment component to look for or install, so the stand-in MobileSecurePayer always counts as there.
 */
package com.tianxia.lib.baseworld.alipay;

import android.content.Context;

public class MobileSecurePayHelper {

	public MobileSecurePayHelper(Context context) {
	}

	/** Whether the secure payment component is installed: the stand-in payer always is. */
	public boolean detectMobile_sp() {
		return true;
	}
}

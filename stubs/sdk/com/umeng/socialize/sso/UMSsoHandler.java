/*
 * Stand-in for umeng share's UMSsoHandler (old API; a platform sign-in, not rebuilt): keeps the
 * app keys and registers under its request code. No sign-in is started, so authorizeCallBack has
 * nothing to finish.
 */
package com.umeng.socialize.sso;

import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;

public class UMSsoHandler {

	protected final Context context;
	protected final String appId;
	protected final String appKey;
	protected SHARE_MEDIA platform;

	protected UMSsoHandler(Context context, String appId, String appKey, SHARE_MEDIA platform) {
		this.context = context;
		this.appId = appId;
		this.appKey = appKey;
		this.platform = platform;
	}

	/** The activity request code that a sign-in for this platform would use. */
	public int getRequestCode() {
		return 0x5600 + platform.ordinal();
	}

	public void addToSocialSDK() {
		SocializeConfig.getGlobal().setSsoHandler(this);
	}

	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}

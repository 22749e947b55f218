/* Stand-in for umeng share's QZoneSsoHandler (old API): QQ Zone sign-in, plain (see UMSsoHandler). */
package com.umeng.socialize.sso;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class QZoneSsoHandler extends UMSsoHandler {

	public QZoneSsoHandler(Activity activity, String appId, String appKey) {
		super(activity, appId, appKey, SHARE_MEDIA.QZONE);
	}
}

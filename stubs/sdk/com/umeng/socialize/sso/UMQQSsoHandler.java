/* Stand-in for umeng share's UMQQSsoHandler (old API): QQ sign-in, plain (see UMSsoHandler). */
package com.umeng.socialize.sso;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMQQSsoHandler extends UMSsoHandler {

	public UMQQSsoHandler(Activity activity, String appId, String appKey) {
		super(activity, appId, appKey, SHARE_MEDIA.QQ);
	}
}

/* Stand-in for umeng share's SinaSsoHandler (old API): Sina Weibo sign-in, plain (see UMSsoHandler). */
package com.umeng.socialize.sso;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class SinaSsoHandler extends UMSsoHandler {

	public SinaSsoHandler() {
		super(null, null, null, SHARE_MEDIA.SINA);
	}
}

/* Stand-in for umeng share's PlatformConfig (new API): keeps the app keys set for each platform. */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.Map;

public class PlatformConfig {

	/** For each platform: app id or key, secret, and (Sina only) the redirect URL. */
	public static final Map<SHARE_MEDIA, String[]> CONFIGS = new EnumMap<SHARE_MEDIA, String[]>(
			SHARE_MEDIA.class);

	public static void setWeixin(String appId, String appSecret) {
		CONFIGS.put(SHARE_MEDIA.WEIXIN, new String[] { appId, appSecret });
		CONFIGS.put(SHARE_MEDIA.WEIXIN_CIRCLE, new String[] { appId, appSecret });
	}

	public static void setQQZone(String appId, String appKey) {
		CONFIGS.put(SHARE_MEDIA.QQ, new String[] { appId, appKey });
		CONFIGS.put(SHARE_MEDIA.QZONE, new String[] { appId, appKey });
	}

	public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
		CONFIGS.put(SHARE_MEDIA.SINA, new String[] { appKey, appSecret, redirectUrl });
	}
}

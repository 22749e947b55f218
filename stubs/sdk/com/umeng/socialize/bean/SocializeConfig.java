/*
 * Stand-in for umeng share's service configuration (old API, what UMSocialService.getConfig()
 * returns): platform order, removed platforms and the sign-in handlers by request code. One
 * configuration is shared by every service, as addToSocialSDK() registers into it.
 */
package com.umeng.socialize.bean;

import android.util.SparseArray;

import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

public class SocializeConfig {

	private static final SocializeConfig GLOBAL = new SocializeConfig();

	private final SparseArray<UMSsoHandler> ssoHandlers = new SparseArray<UMSsoHandler>();
	private final Set<SHARE_MEDIA> removed = EnumSet.noneOf(SHARE_MEDIA.class);
	private final List<SHARE_MEDIA> order = new ArrayList<SHARE_MEDIA>();
	private boolean showToast = true;

	public static SocializeConfig getGlobal() {
		return GLOBAL;
	}

	public void setSsoHandler(UMSsoHandler handler) {
		ssoHandlers.put(handler.getRequestCode(), handler);
	}

	public UMSsoHandler getSsoHandler(int requestCode) {
		return ssoHandlers.get(requestCode);
	}

	public void removePlatform(SHARE_MEDIA... platforms) {
		removed.addAll(Arrays.asList(platforms));
	}

	public void setPlatformOrder(SHARE_MEDIA... platforms) {
		order.clear();
		order.addAll(Arrays.asList(platforms));
	}

	public void closeToast() {
		showToast = false;
	}

	/** The first platform in the set order that is not removed; the share board's first choice. */
	public SHARE_MEDIA getFirstPlatform() {
		for (SHARE_MEDIA platform : order) {
			if (!removed.contains(platform)) {
				return platform;
			}
		}
		return null;
	}
}

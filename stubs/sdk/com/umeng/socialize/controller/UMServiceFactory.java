/* Stand-in for umeng share's UMServiceFactory (old API): one UMSocialService per descriptor. */
package com.umeng.socialize.controller;

import com.umeng.socialize.bean.RequestType;

import java.util.HashMap;
import java.util.Map;

public class UMServiceFactory {

	private static final Map<String, UMSocialService> SERVICES = new HashMap<String, UMSocialService>();

	public static synchronized UMSocialService getUMSocialService(String descriptor, RequestType type) {
		UMSocialService service = SERVICES.get(descriptor);
		if (service == null) {
			service = new UMSocialService(descriptor, type);
			SERVICES.put(descriptor, service);
		}
		return service;
	}
}

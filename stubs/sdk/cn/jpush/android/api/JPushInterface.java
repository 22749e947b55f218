/*
 * Stand-in for the JPush SDK's JPushInterface (a push device service, not rebuilt): it keeps what the
 * app sets (debug mode, init, alias, tags) and answers alias/tag requests with success (code 0).
 * No push connection is made; init registers the device as the service does, broadcasting its
 * registration id to the app's receivers.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class JPushInterface {

	private static boolean debugMode;
	private static Context appContext;
	private static String alias;
	private static Set<String> tags = Collections.emptySet();
	private static final String registrationId = UUID.randomUUID().toString().replace("-", "").substring(0, 19);

	public static void setDebugMode(boolean debug) {
		debugMode = debug;
	}

	public static void init(Context context) {
		appContext = context.getApplicationContext();
		String app = appContext.getPackageName();
		appContext.sendBroadcast(new Intent("cn.jpush.android.intent.REGISTRATION").addCategory(app).setPackage(app)
				.putExtra("cn.jpush.android.REGISTRATION_ID", registrationId));
	}

	public static void setTags(Context context, int sequence, Set<String> tagSet) {
		tags = tagSet == null ? Collections.<String>emptySet() : new HashSet<String>(tagSet);
	}

	public static void setAlias(Context context, int sequence, String newAlias) {
		alias = newAlias;
	}

	/** A null alias or null tags leaves that value as it was, as the callers expect. */
	public static void setAliasAndTags(Context context, String newAlias, Set<String> tagSet,
			TagAliasCallback callback) {
		if (newAlias != null) {
			alias = newAlias;
		}
		if (tagSet != null) {
			tags = new HashSet<String>(tagSet);
		}
		if (callback != null) {
			callback.gotResult(0, alias, tags);
		}
	}
}

package com.pridenix.itravel.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.pridenix.itravel.application.SharePreferenceUtil;
import com.pridenix.itravel.ui.login.LoginActivity;
import com.pridenix.ningxia.frame.FlyApplication;

public class AppUtils {

	/** True when a user is signed in ("userLogin" holds a token); else opens the login screen and answers false. */
	public static boolean autoLogin() {
		Context context = FlyApplication.context;
		if (!TextUtils.isEmpty(new SharePreferenceUtil(context, "userLogin").getToken())) {
			return true;
		}
		context.startActivity(new Intent(context, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		return false;
	}

	public static int dp2px(Context context, int dp) {
		return DensityUtil.dp2px(context, dp);
	}

	/** The URL on one line: Base64 breaks its output into lines, a URL holds none. */
	public static String checkURL(String url) {
		return url.replaceAll("\\s", "");
	}
}

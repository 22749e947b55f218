/*
 * Stand-in for the dumpling module's entry point (the module is not in this project): login() remembers
 * the user name and user-centre id the app hands it; Dumpling_SharedPreferenceUtil.clear forgets them.
 */
package com.pridenix.dumping;

import android.content.Context;

import com.pridenix.dumping.base.Dumpling_SharedPreferenceUtil;

public class DumplingInterface {

	/** 登录成功后告诉模块当前用户 */
	public static void login(Context context, String username, String userCenterId) {
		context.getSharedPreferences(Dumpling_SharedPreferenceUtil.PREFS, Context.MODE_PRIVATE).edit()
				.putString("username", username)
				.putString("userCenterId", userCenterId)
				.commit();
	}
}

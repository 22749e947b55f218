package com.pridenix.itravel.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.pridenix.itravel.molde.User;

/** The signed-in user's record, kept as JSON in the "userInfo" preferences. */
public class CustomerUtil {

	public static void saveUserInfo(Context context, User user) {
		context.getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit()
				.putString("user", new Gson().toJson(user)).commit();
	}

	/** The saved user, null when none is saved. */
	public static User getUserInfo(Context context) {
		String json = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("user", null);
		return json == null ? null : new Gson().fromJson(json, User.class);
	}
}

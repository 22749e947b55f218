/*
 * Wraps one private SharedPreferences file chosen by name; each property is a String under a fixed
 * key, read with "" as the default and written at once.
 */
package com.pridenix.itravel.application;

import android.content.Context;
import android.content.SharedPreferences;

/** One preferences file ("userLogin": the signed-in user; "loginpwd": what the login form remembers). Values are Strings, "" when unset. */
public class SharePreferenceUtil {

	private final SharedPreferences sp;

	public SharePreferenceUtil(Context context, String fileName) {
		// MODE_PRIVATE limits the file to this app; two instances with the same fileName share the
		// same stored values.
		sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
	}

	private String get(String key) {
		return sp.getString(key, "");
	}

	private void set(String key, String value) {
		// commit() writes synchronously and blocks the calling thread until the value is stored,
		// so a read right after sees it.
		sp.edit().putString(key, value).commit();
	}

	/**
	 * Removes every key of this file, so each getter then answers "" until its value is set again.
	 */
	public void clearSharedPreferences() {
		sp.edit().clear().commit();
	}

	public String getToken() { return get("token"); }
	public void setToken(String value) { set("token", value); }

	public String getUserId() { return get("user_id"); }
	public void setUserId(String value) { set("user_id", value); }

	public String getMobile() { return get("mobile"); }
	public void setMobile(String value) { set("mobile", value); }

	public String getNickname() { return get("nickname"); }
	public void setNickname(String value) { set("nickname", value); }

	public String getBirthday() { return get("birthday"); }
	public void setBirthday(String value) { set("birthday", value); }

	public String getAvatar() { return get("avatar"); }
	public void setAvatar(String value) { set("avatar", value); }

	public String getSex() { return get("sex"); }
	public void setSex(String value) { set("sex", value); }

	public String getPassword() { return get("password"); }
	public void setPassword(String value) { set("password", value); }

	public String getUserName() { return get("username"); }
	public void setUserName(String value) { set("username", value); }

	public String getImUserName() { return get("im_user_name"); }
	public void setImUserName(String value) { set("im_user_name", value); }

	/**
	 * The push id is stored under "jpush_id", and this class has no getter for it.
	 */
	public void setJPId(String value) { set("jpush_id", value); }
}

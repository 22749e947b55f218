/*
 * Process-wide singleton over the EMClient IM client: init, the login check and logout go straight
 * to it, and it keeps one UserProfileManager for the current user's chat profile.
 */
package com.pridenix.itravel.im3;

import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

/**
 * 环信的帮助类：登录状态、退出登录、当前用户的资料
 */
public class EMHelper {
	private static final EMHelper instance = new EMHelper();
	private final UserProfileManager userProfileManager = new UserProfileManager();

	public static EMHelper getInstance() {
		return instance;
	}

	public void init(Context context) {
		EMClient.getInstance().init(context);
	}

	public boolean isLoggedIn() {
		return EMClient.getInstance().isLoggedInBefore();
	}

	public void logout(boolean unbindDeviceToken, EMCallBack callback) {
		EMClient.getInstance().logout(unbindDeviceToken, callback);
	}

	public UserProfileManager getUserProfileManager() {
		return userProfileManager;
	}

	/** 当前用户在聊天中显示的资料 */
	public static class UserProfileManager {
		/**
		 * Only held here: setCurrentUserAvatar writes it, and this class has no reader for it.
		 */
		private String currentUserAvatar;

		public void setCurrentUserAvatar(String avatar) {
			currentUserAvatar = avatar;
		}
	}
}

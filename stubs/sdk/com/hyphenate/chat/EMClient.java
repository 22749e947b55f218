/*
 * Stand-in for Hyphenate's EMClient (an IM server, not rebuilt): one client whose chat and group
 * managers keep the messages sent and the groups joined in memory; it logs in to no server, so it
 * is logged in only where a test says so.
 */
package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.EMCallBack;

public class EMClient {

	private static final EMClient instance = new EMClient();

	private final EMChatManager chatManager = new EMChatManager();
	private final EMGroupManager groupManager = new EMGroupManager();

	public boolean loggedIn;

	public static EMClient getInstance() {
		return instance;
	}

	public void init(Context context) {
	}

	public boolean isLoggedInBefore() {
		return loggedIn;
	}

	public void logout(boolean unbindToken, EMCallBack callback) {
		loggedIn = false;
		callback.onSuccess();
	}

	public EMChatManager chatManager() {
		return chatManager;
	}

	public EMGroupManager groupManager() {
		return groupManager;
	}
}

/*
 * Stand-in for Hyphenate's EMClient (an IM server, not rebuilt): one client whose chat and group
 * managers keep the messages sent and the groups joined in memory.
 */
package com.hyphenate.chat;

public class EMClient {

	private static final EMClient instance = new EMClient();

	private final EMChatManager chatManager = new EMChatManager();
	private final EMGroupManager groupManager = new EMGroupManager();

	public static EMClient getInstance() {
		return instance;
	}

	public EMChatManager chatManager() {
		return chatManager;
	}

	public EMGroupManager groupManager() {
		return groupManager;
	}
}

/* Stand-in for Hyphenate's EMChatManager: sending keeps each message, in order, in memory; nothing answers. */
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMChatManager {

	public final List<EMMessage> messages = new ArrayList<EMMessage>();

	public void sendMessage(EMMessage message) {
		messages.add(message);
	}
}

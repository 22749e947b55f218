/* Stand-in for Hyphenate's EMMessage: a message's type, direction, chat type, receiver, string attributes and bodies. */
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EMMessage {

	public enum Type {
		CMD
	}

	public enum ChatType {
		Chat
	}

	public enum Direct {
		SEND, RECEIVE
	}

	public final Type type;
	private final Direct direct;
	public ChatType chatType;
	public String to;
	private final Map<String, String> attributes = new HashMap<String, String>();
	public final List<EMCmdMessageBody> bodies = new ArrayList<EMCmdMessageBody>();

	private EMMessage(Type type, Direct direct) {
		this.type = type;
		this.direct = direct;
	}

	public static EMMessage createSendMessage(Type type) {
		return new EMMessage(type, Direct.SEND);
	}

	public Direct direct() {
		return direct;
	}

	public void setChatType(ChatType chatType) {
		this.chatType = chatType;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public void setAttribute(String name, String value) {
		attributes.put(name, value);
	}

	public String getStringAttribute(String name, String defaultValue) {
		String value = attributes.get(name);
		return value != null ? value : defaultValue;
	}

	public void addBody(EMCmdMessageBody body) {
		bodies.add(body);
	}
}

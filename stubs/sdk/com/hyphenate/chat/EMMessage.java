/* Stand-in for Hyphenate's EMMessage: a message's type, direction, chat type, receiver, text, string attributes and bodies. */
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EMMessage {

	public enum Type {
		TXT, CMD
	}

	public enum ChatType {
		Chat, GroupChat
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
	private String text;

	private EMMessage(Type type, Direct direct) {
		this.type = type;
		this.direct = direct;
	}

	public static EMMessage createSendMessage(Type type) {
		return new EMMessage(type, Direct.SEND);
	}

	/** A text message to a user or group. */
	public static EMMessage createTxtSendMessage(String content, String to) {
		EMMessage message = new EMMessage(Type.TXT, Direct.SEND);
		message.text = content;
		message.to = to;
		return message;
	}

	public String getText() {
		return text;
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

	/**
	 * Only String values are kept here, while Hyphenate's EMMessage also has setAttribute
	 * overloads for int, long, boolean and JSON values.
	 */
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

/* Stand-in for Hyphenate's EMCmdMessageBody: the action a command message carries. */
package com.hyphenate.chat;

public class EMCmdMessageBody {

	public final String action;

	public EMCmdMessageBody(String action) {
		this.action = action;
	}
}

/* Stand-in for Hyphenate's EMGroup: an IM group, its id and name. */
package com.hyphenate.chat;

public class EMGroup {

	public final String groupId;
	private final String groupName;

	public EMGroup(String groupId, String groupName) {
		this.groupId = groupId;
		this.groupName = groupName;
	}

	public String getGroupName() {
		return groupName;
	}
}

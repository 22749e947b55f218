/* Stand-in for Hyphenate's EMGroupManager: the groups this client has joined, by group id, in memory. */
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.Map;

public class EMGroupManager {

	public final Map<String, EMGroup> groups = new HashMap<String, EMGroup>();

	/** Null for a group that was not joined. */
	public EMGroup getGroup(String groupId) {
		return groups.get(groupId);
	}
}

/*
 * Plain holder for a friend's id, user name, nick name and head image URL; only the user name can
 * be read back.
 */
package com.pridenix.itravel.ui.login;

/** A friend as ResponseUtil.getUsersfromJSON builds it. */
public class AppUserVO {

	private String id;
	private String username;
	private String nickName;
	private String headURL;

	public void setId(String id) { this.id = id; }

	public String getUsername() { return username; }
	public void setUsername(String username) { this.username = username; }

	public void setNickName(String nickName) { this.nickName = nickName; }

	public void setHeadURL(String headURL) { this.headURL = headURL; }
}

/*
 * Holds a registration result: the new user's id, username and nickname, on top of the RootVo
 * status fields. Unlike LoginVo, it has no toString override.
 */
package com.pridenix.ningxia.beans;

/**
 * 注册返回
 */
public class RegistVo extends RootVo {
	private static final long serialVersionUID = 1L;
	private String id;
	private String username;
	private String nickname;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
}

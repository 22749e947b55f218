/*
 * Carries a user's status, nickname, sex, username and email as strings on top of RootVo's fields,
 * with no checks when they are set.
 */
package com.pridenix.ningxia.beans;

/**
 * 用户信息
 */
public class UserInfoVo extends RootVo {
	private static final long serialVersionUID = 1L;
	private String status;
	private String nickname;
	private String sex;
	private String username;
	private String email;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	@Override
	public String toString() {
		// Prints the inherited code and message before this class's five fields, so one log line
		// shows the result status next to the user data.
		return "UserInfoVo [code=" + code + ", message=" + message
				+ ", status=" + status
				+ ", nickname=" + nickname
				+ ", sex=" + sex
				+ ", username=" + username
				+ ", email=" + email + "]";
	}
}

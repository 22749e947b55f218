/*
 * Holds the login result: user ids, account and display names, avatar image, sex and a sign count,
 * all as strings, on top of the RootVo code, message and score. toString prints the inherited
 * fields as well.
 */
package com.pridenix.ningxia.beans;

/**
 * 登录返回
 */
public class LoginVo extends RootVo {
	private static final long serialVersionUID = 1L;
	private String id;
	private String userCenterId;
	private String username;
	private String nickname;
	private String img;
	private String sex;
	private String signCount;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUserCenterId() {
		return userCenterId;
	}

	public void setUserCenterId(String userCenterId) {
		this.userCenterId = userCenterId;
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

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getSignCount() {
		return signCount;
	}

	public void setSignCount(String signCount) {
		this.signCount = signCount;
	}

	/**
	 * Reads code, message and score directly, because RootVo declares them package-private and
	 * LoginVo is in the same package. For code 0 and an unset nickname, the output contains code=0
	 * and nickname=null. Fields are not null-checked, so an empty instance prints every value as
	 * null.
	 */
	@Override
	public String toString() {
		return "LoginVo [code=" + code + ", message=" + message
				+ ", id=" + id
				+ ", userCenterId=" + userCenterId
				+ ", username=" + username
				+ ", nickname=" + nickname
				+ ", score=" + score
				+ ", img=" + img
				+ ", sex=" + sex
				+ ", signCount=" + signCount + "]";
	}
}

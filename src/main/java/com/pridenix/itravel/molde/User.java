package com.pridenix.itravel.molde;

/** The signed-in user as the login answer gives it (field names are its JSON keys). */
public class User {

	private String id;
	private String token;
	private String portrait_file;
	private String nickname;
	private String mobile;
	private String birthday;
	private String sex;

	public String getId() { return id; }
	public String getToken() { return token; }
	public String getPortrait_file() { return portrait_file; }
	public void setPortrait_file(String portrait_file) { this.portrait_file = portrait_file; }
	public String getMobile() { return mobile; }
	public String getBirthday() { return birthday; }

	public String getNickname() { return nickname; }
	public void setNickname(String nickname) { this.nickname = nickname; }

	/** "male" or "female". */
	public String getSex() { return sex; }
	public void setSex(String sex) { this.sex = sex; }
}

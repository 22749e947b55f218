/*
 * Carries an image value on top of RootVo's fields. toString also prints code and message, which
 * this class inherits from RootVo.
 */
package com.pridenix.ningxia.beans;

/**
 * 用户头像
 */
public class UserImageVo extends RootVo {
	private static final long serialVersionUID = 1L;
	private String img;

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	@Override
	public String toString() {
		return "UserImageVo [code=" + code + ", message=" + message
				+ ", img=" + img + "]";
	}
}

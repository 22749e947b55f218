/*
 * Holds one photo-wall entry as an image string with its caption text in content.
 */
package com.pridenix.ningxia.beans;

/**
 * 照片墙图片
 */
public class PhotoInfoVo {
	private String content;
	private String img;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}
}

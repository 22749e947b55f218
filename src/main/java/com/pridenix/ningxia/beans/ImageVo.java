/*
 * Wraps a single image URL string; AmusementInfoVo.imglist holds a list of these.
 */
package com.pridenix.ningxia.beans;

/**
 * 图片VO
 */
public class ImageVo {
	private String img_url;

	public String getImg_url() {
		return img_url;
	}

	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}
}

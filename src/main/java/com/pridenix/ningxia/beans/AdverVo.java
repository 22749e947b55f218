/*
 * Describes one advertisement as a name, an image and a link string. It also inherits the code,
 * message and score fields that every RootVo response carries.
 */
package com.pridenix.ningxia.beans;

/**
 * 广告VO
 */
public class AdverVo extends RootVo {
	private static final long serialVersionUID = 1L;
	private String ad_name;
	private String ad_img;
	private String ad_url;

	public String getAd_name() {
		return ad_name;
	}

	public void setAd_name(String ad_name) {
		this.ad_name = ad_name;
	}

	public String getAd_img() {
		return ad_img;
	}

	public void setAd_img(String ad_img) {
		this.ad_img = ad_img;
	}

	public String getAd_url() {
		return ad_url;
	}

	public void setAd_url(String ad_url) {
		this.ad_url = ad_url;
	}
}

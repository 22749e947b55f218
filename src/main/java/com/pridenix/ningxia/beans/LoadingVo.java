/*
 * Carries two image fields, start_img and ad_img, on top of the fields it inherits from RootVo.
 */
package com.pridenix.ningxia.beans;

/**
 * 加载页VO
 */
public class LoadingVo extends RootVo {
	
	/**
	 * Package-private, and null until set.
	 */
	String start_img;
	
	String ad_img;

	public String getStart_img() {
		return start_img;
	}

	public void setStart_img(String start_img) {
		this.start_img = start_img;
	}

	public String getAd_img() {
		return ad_img;
	}

	public void setAd_img(String ad_img) {
		this.ad_img = ad_img;
	}
	
	

}

/*
 * Describes one home-page carousel slide as eight strings: the image in banner, an intro text, and
 * type, link, url, target_id, type_name and type_id. It does not extend RootVo. Instances sit
 * inside the banners list of HomeInfoVo, whose response carries the status code.
 */
package com.pridenix.ningxia.beans;

/**
 * 首页轮播
 */
public class HomeBannerBean {
	private String banner;
	private String intro;
	/**
	 * type and type_id are separate strings, and nothing here ties one to the other.
	 */
	private String type;
	private String link;
	private String url;
	private String target_id;
	private String type_name;
	private String type_id;

	public String getBanner() {
		return banner;
	}

	public void setBanner(String banner) {
		this.banner = banner;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getTarget_id() {
		return target_id;
	}

	public void setTarget_id(String target_id) {
		this.target_id = target_id;
	}

	public String getType_name() {
		return type_name;
	}

	public void setType_name(String type_name) {
		this.type_name = type_name;
	}

	public String getType_id() {
		return type_id;
	}

	public void setType_id(String type_id) {
		this.type_id = type_id;
	}
}

/*
 * Holds one news list item: id, image URL, title, intro and creation time, all as strings. It
 * implements Serializable, so whole instances can travel in an Intent or Bundle. The fixed
 * serialVersionUID of 1 keeps earlier serialized copies readable until the field layout changes
 * incompatibly.
 */
package com.pridenix.ningxia.beans;

import java.io.Serializable;

/**
 * 新闻
 */
public class NewsBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String img_url;
	private String title;
	private String intro;
	private String create_time;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getImg_url() {
		return img_url;
	}

	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
}

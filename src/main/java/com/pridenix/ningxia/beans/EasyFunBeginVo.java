/*
 * Returns an image, an id and a status string for starting a session, along with the inherited
 * RootVo status fields. status is text, so callers compare string values.
 */
package com.pridenix.ningxia.beans;

/**
 * 轻松一刻开始
 */
public class EasyFunBeginVo extends RootVo {
	private static final long serialVersionUID = 1L;
	private String image;
	private String id;
	private String status;

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}

/*
 * Holds a programme's video URL and name. Because it is Serializable, a whole instance can be put
 * into an Intent extra or a Bundle.
 */
package com.pridenix.ningxia.beans;

import java.io.Serializable;

/**
 * 节目
 */
public class programInfoVo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String video_url;
	private String name;

	public String getVideo_url() {
		return video_url;
	}

	public void setVideo_url(String video_url) {
		this.video_url = video_url;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public programInfoVo() {
	}

	/**
	 * Sets only the video URL; name stays null until setName is called.
	 */
	public programInfoVo(String video_url) {
		this.video_url = video_url;
	}
}

/*
 * Holds one news carousel item: an id, an image URL and a title, plus a cached ImageView.
 */
package com.pridenix.ningxia.beans;

import android.widget.ImageView;

/**
 * 新闻轮播
 */
public class NewsBannerVo {
	private String id;
	private String img_url;
	private String title;
	/** 本地: NewsBannerPagerAdapter 缓存的图片视图 */
	private ImageView iv;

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

	/**
	 * Returns null until setIv runs. Because the bean holds a view, that view's Context stays
	 * reachable for as long as the bean does.
	 */
	public ImageView getIv() {
		return iv;
	}

	public void setIv(ImageView iv) {
		this.iv = iv;
	}
}

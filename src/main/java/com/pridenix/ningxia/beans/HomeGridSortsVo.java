/*
 * Pairs a grid cell's label with an int icon resource id, so the icon comes from the app's own
 * resources rather than from a URL.
 */
package com.pridenix.ningxia.beans;

/**
 * 首页宫格
 */
public class HomeGridSortsVo {
	private String name;
	/** 图标的资源id */
	private int imgResId;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getImgResId() {
		return imgResId;
	}

	public void setImgResId(int imgResId) {
		this.imgResId = imgResId;
	}
}

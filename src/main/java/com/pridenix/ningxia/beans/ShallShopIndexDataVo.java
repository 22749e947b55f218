/*
 * Holds one goods entry shown on the mall front page: its id, image, name, type and score. Every
 * field, score included, is a String with a plain getter and setter and no checks, so any value,
 * null too, is stored as given.
 */
package com.pridenix.ningxia.beans;

/**
 * 商城首页商品
 */
public class ShallShopIndexDataVo {
	private String id;
	private String goods_img;
	private String goods_name;
	private String type;
	private String score;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getGoods_img() {
		return goods_img;
	}

	public void setGoods_img(String goods_img) {
		this.goods_img = goods_img;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}
}

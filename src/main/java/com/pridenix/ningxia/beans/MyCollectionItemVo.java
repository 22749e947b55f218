/*
 * Holds one saved item from the user's collection list in a single flat shape that covers several
 * kinds of target. It has shop fields, title, intro and img_url fields, name, host and play_time
 * fields, and house fields. id and classid sit beside them. The class enforces no link between
 * classid and any field group, and every value is a plain string behind a getter and setter. It
 * does not extend RootVo.
 */
package com.pridenix.ningxia.beans;

/**
 * 我的收藏条目
 */
public class MyCollectionItemVo {
	private String id;
	/**
	 * Nothing in this class reads classid, so the field group filled for a given value is decided
	 * outside it.
	 */
	private String classid;
	/**
	 * Kept as received text; no date parsing happens here.
	 */
	private String col_time;
	private String shop_name;
	private String shop_tel;
	private String shop_intro;
	private String shop_img;
	private String title;
	private String intro;
	private String img_url;
	private String name;
	private String host;
	private String play_time;
	private String house_name;
	private String house_address;
	/**
	 * A string, so any currency symbol or range text in it is kept as it is.
	 */
	private String house_price;
	private String house_img;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getClassid() {
		return classid;
	}

	public void setClassid(String classid) {
		this.classid = classid;
	}

	public String getCol_time() {
		return col_time;
	}

	public void setCol_time(String col_time) {
		this.col_time = col_time;
	}

	public String getShop_name() {
		return shop_name;
	}

	public void setShop_name(String shop_name) {
		this.shop_name = shop_name;
	}

	public String getShop_tel() {
		return shop_tel;
	}

	public void setShop_tel(String shop_tel) {
		this.shop_tel = shop_tel;
	}

	public String getShop_intro() {
		return shop_intro;
	}

	public void setShop_intro(String shop_intro) {
		this.shop_intro = shop_intro;
	}

	public String getShop_img() {
		return shop_img;
	}

	public void setShop_img(String shop_img) {
		this.shop_img = shop_img;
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

	public String getImg_url() {
		return img_url;
	}

	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public String getPlay_time() {
		return play_time;
	}

	public void setPlay_time(String play_time) {
		this.play_time = play_time;
	}

	public String getHouse_name() {
		return house_name;
	}

	public void setHouse_name(String house_name) {
		this.house_name = house_name;
	}

	public String getHouse_address() {
		return house_address;
	}

	public void setHouse_address(String house_address) {
		this.house_address = house_address;
	}

	public String getHouse_price() {
		return house_price;
	}

	public void setHouse_price(String house_price) {
		this.house_price = house_price;
	}

	public String getHouse_img() {
		return house_img;
	}

	public void setHouse_img(String house_img) {
		this.house_img = house_img;
	}
}

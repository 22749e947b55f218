/*
 * Holds the detail of one listing that may be either a shop or a house. The shop_* and house_*
 * field groups sit side by side, and nothing in the class enforces which group is filled. Besides
 * the RootVo status fields, it carries a collection flag, share text, coordinates and an image
 * list, all behind plain getters and setters with no checks. toString prints every field in
 * declaration order and renders the image list through ArrayList's own toString.
 */
package com.pridenix.ningxia.beans;

import java.util.ArrayList;

/**
 * 吃喝玩乐 / 安居 信息VO
 */
public class AmusementInfoVo extends RootVo {
	private static final long serialVersionUID = 1L;
	private String id;
	private String shop_name;
	private String shop_img;
	/**
	 * Kept as a string exactly as received. No unit or parsing is applied here, so a caller that
	 * needs a number must parse it.
	 */
	private String shop_juli;
	private String shop_tel;
	private String shop_address;
	private String house_name;
	private String house_img;
	private String house_address;
	private String house_price;
	private String house_tel;
	private String house_type;
	/**
	 * A string rather than a boolean, so its meaning depends on the values a caller compares it
	 * with.
	 */
	private String is_collection;
	private String share_content;
	/**
	 * Latitude and longitude are strings as well. Converting them to coordinates, and dealing with
	 * null or blank values, is left to the caller.
	 */
	private String latitude;
	private String longitude;
	/**
	 * Stays null until it is set. getImglist returns this same list instance, so a caller's
	 * changes to the list show up in this object.
	 */
	private ArrayList<ImageVo> imglist;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getShop_name() {
		return shop_name;
	}

	public void setShop_name(String shop_name) {
		this.shop_name = shop_name;
	}

	public String getShop_img() {
		return shop_img;
	}

	public void setShop_img(String shop_img) {
		this.shop_img = shop_img;
	}

	public String getShop_juli() {
		return shop_juli;
	}

	public void setShop_juli(String shop_juli) {
		this.shop_juli = shop_juli;
	}

	public String getShop_tel() {
		return shop_tel;
	}

	public void setShop_tel(String shop_tel) {
		this.shop_tel = shop_tel;
	}

	public String getShop_address() {
		return shop_address;
	}

	public void setShop_address(String shop_address) {
		this.shop_address = shop_address;
	}

	public String getHouse_name() {
		return house_name;
	}

	public void setHouse_name(String house_name) {
		this.house_name = house_name;
	}

	public String getHouse_img() {
		return house_img;
	}

	public void setHouse_img(String house_img) {
		this.house_img = house_img;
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

	public String getHouse_tel() {
		return house_tel;
	}

	public void setHouse_tel(String house_tel) {
		this.house_tel = house_tel;
	}

	public String getHouse_type() {
		return house_type;
	}

	public void setHouse_type(String house_type) {
		this.house_type = house_type;
	}

	public String getIs_collection() {
		return is_collection;
	}

	public void setIs_collection(String is_collection) {
		this.is_collection = is_collection;
	}

	public String getShare_content() {
		return share_content;
	}

	public void setShare_content(String share_content) {
		this.share_content = share_content;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public ArrayList<ImageVo> getImglist() {
		return imglist;
	}

	public void setImglist(ArrayList<ImageVo> imglist) {
		this.imglist = imglist;
	}

	/**
	 * String concatenation turns a null field into the text null instead of throwing, so an object
	 * with some fields unset still prints all seventeen fields.
	 */
	@Override
	public String toString() {
		return "AmusementInfoVo [id=" + id
				+ ", shop_name=" + shop_name
				+ ", shop_img=" + shop_img
				+ ", shop_juli=" + shop_juli
				+ ", shop_tel=" + shop_tel
				+ ", shop_address=" + shop_address
				+ ", house_name=" + house_name
				+ ", house_img=" + house_img
				+ ", house_address=" + house_address
				+ ", house_price=" + house_price
				+ ", house_tel=" + house_tel
				+ ", house_type=" + house_type
				+ ", is_collection=" + is_collection
				+ ", share_content=" + share_content
				+ ", latitude=" + latitude
				+ ", longitude=" + longitude
				+ ", imglist=" + imglist + "]";
	}
}

/*
 * Holds one merchant's detail view: its id, image, star rating, hours, phone and address, a linked
 * activity's id, image and text, a collection flag, share text and a list of carousel images.
 * Every field has a plain getter and setter, and the only non-string value is the selected image
 * index.
 */
package com.pridenix.ningxia.beans;

import java.util.ArrayList;

/**
 * 商家详情参数
 *
 */
public class BusinessDetailVo extends RootVo{
	/**
	 * An explicit serialization id, so serialized copies stay valid only while the field layout
	 * stays compatible.
	 */
	private static final long serialVersionUID = -8336791455386278364L;
	
	private String shopId;//商家ID
	
	private String shop_img;//商家图片
	
	/**
	 * The star rating is a string, so it must be parsed before any numeric display or comparison.
	 */
	private String shop_star;//星级
	
	private String shop_open;//营业时间
	
	private String shop_tel;//电话
	
	private String shop_address;//地址
	
	
	/**
	 * The activity fields are separate from the merchant fields, and nothing here links act_id to
	 * shopId.
	 */
	private String act_id;//活动ID(shopId)
	
	private String act_img;//活动图片()
	
	private String act_content;//活动内容
	
	/**
	 * The flag is a string, so checks must compare against "1" or "2" with equals rather than as
	 * an integer.
	 */
	private String is_collection;//是否已收藏 1是 2否
	
	private String share_content;//分享内容
	
	/**
	 * Stays null until set, and the getter hands back the stored list itself.
	 */
	private ArrayList<String> imglist;//轮播图片(本身图)
	
	/**
	 * The only int field; it starts at 0 when never set, which points at the first entry of
	 * imglist, and nothing here checks it against the list's size.
	 */
	private int selectedImgPosition;//选中图片的位置
	
	public int getSelectedImgPosition() {
		return selectedImgPosition;
	}
	public void setSelectedImgPosition(int selectedImgPosition) {
		this.selectedImgPosition = selectedImgPosition;
	}
	
	public String getShopId() {
		return shopId;
	}
	public void setShopId(String shopId) {
		this.shopId = shopId;
	}
	public String getShop_img() {
		return shop_img;
	}
	public void setShop_img(String shop_img) {
		this.shop_img = shop_img;
	}
	public String getShop_star() {
		return shop_star;
	}
	public void setShop_star(String shop_star) {
		this.shop_star = shop_star;
	}
	public String getShop_open() {
		return shop_open;
	}
	public void setShop_open(String shop_open) {
		this.shop_open = shop_open;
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
	public String getAct_id() {
		return act_id;
	}
	public void setAct_id(String act_id) {
		this.act_id = act_id;
	}
	public String getAct_img() {
		return act_img;
	}
	public void setAct_img(String act_img) {
		this.act_img = act_img;
	}
	public String getAct_content() {
		return act_content;
	}
	public void setAct_content(String act_content) {
		this.act_content = act_content;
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
	public ArrayList<String> getImglist() {
		return imglist;
	}
	public void setImglist(ArrayList<String> imglist) {
		this.imglist = imglist;
	}
	
	

}

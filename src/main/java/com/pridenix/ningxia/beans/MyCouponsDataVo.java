/*
 * Holds one coupon entry as nine String fields with plain getters and setters. An instance can be
 * built all at once through the full constructor, or built empty and filled by setters.
 * Implementing Serializable lets an instance be written out and read back with these fields
 * intact.
 */
package com.pridenix.ningxia.beans;

import java.io.Serializable;

/**
 * 我的优惠券数据
 */
public class MyCouponsDataVo implements Serializable {
	/**
	 * Fixed serial version; changing it makes instances serialized under the old value fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 1L;
	/** 商品id */
	private String goods_id;
	private String goods_score;
	/** 时间 */
	private String goods_time;
	/** 商品名称 */
	private String goods_name;
	/** 图片地址 */
	private String goods_img;
	private String time_str;
	private String log_id;
	/** 日期 */
	private String date_type;
	private String type2;
	public String getGoods_id() {
		return goods_id;
	}
	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}
	public String getGoods_score() {
		return goods_score;
	}
	public void setGoods_score(String goods_score) {
		this.goods_score = goods_score;
	}
	public String getGoods_time() {
		return goods_time;
	}
	public void setGoods_time(String goods_time) {
		this.goods_time = goods_time;
	}
	public String getGoods_name() {
		return goods_name;
	}
	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}
	public String getGoods_img() {
		return goods_img;
	}
	public void setGoods_img(String goods_img) {
		this.goods_img = goods_img;
	}
	public String getTime_str() {
		return time_str;
	}
	public void setTime_str(String time_str) {
		this.time_str = time_str;
	}
	public String getLog_id() {
		return log_id;
	}
	public void setLog_id(String log_id) {
		this.log_id = log_id;
	}
	public String getDate_type() {
		return date_type;
	}
	public void setDate_type(String date_type) {
		this.date_type = date_type;
	}
	public String getType2() {
		return type2;
	}
	public void setType2(String type2) {
		this.type2 = type2;
	}
	/**
	 * All nine arguments are positional Strings, so swapping two still compiles but stores values
	 * in the wrong fields; the order is goods_id, goods_score, goods_time, goods_name, goods_img,
	 * time_str, log_id, date_type, type2.
	 */
	public MyCouponsDataVo(String goods_id, String goods_score,
			String goods_time, String goods_name, String goods_img,
			String time_str, String log_id, String date_type, String type2) {
		this.goods_id = goods_id;
		this.goods_score = goods_score;
		this.goods_time = goods_time;
		this.goods_name = goods_name;
		this.goods_img = goods_img;
		this.time_str = time_str;
		this.log_id = log_id;
		this.date_type = date_type;
		this.type2 = type2;
	}
	/**
	 * Leaves every field null, so callers using this form must set each field they later read.
	 */
	public MyCouponsDataVo() {
	}

}

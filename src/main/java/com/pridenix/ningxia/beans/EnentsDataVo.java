/*
 * Describes one event: an int id, plus name, image, start and end dates, content, coding and price
 * as strings. It can be built empty and filled through its setters, or filled all at once by the
 * eight-argument constructor.
 */
package com.pridenix.ningxia.beans;

import java.io.Serializable;

public class EnentsDataVo implements Serializable{
	/**
	 * Fixed at 1, and also exposed through the static getSerialversionuid.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 属性：活动id
	 */
	private int enent_id;
	/**
	 * 属性：活动名称
	 */
	private String enent_name;
	/**
	 *属性：活动图片 
	 */
	private String enent_img;
	/**
	 * 属性：开始时间
	 */
	private String start_date;
	/**
	 *属性：结束时间 
	 */
	private String end_date;
	/**
	 * 属性：活动内容
	 */
	private String enents_content;
	/**
	 * 属性：活动编码
	 */
	private String enent_coding;
	/**
	 * 属性：活动价格
	 */
	private String enent_price;
	
	/**
	 * Leaves enent_id at 0 and every string field null.
	 */
	public EnentsDataVo(){
		
	}
	/**
	 * The arguments are assigned in declaration order, so all the string parameters must be passed
	 * in exactly that sequence.
	 */
	public EnentsDataVo(int enent_id, String enent_name, String enent_img,
			String start_date, String end_date, String enents_content,
			String enent_coding, String enent_price) {
		// Calls Object's constructor, since the class has no other superclass.
		super();
		this.enent_id = enent_id;
		this.enent_name = enent_name;
		this.enent_img = enent_img;
		this.start_date = start_date;
		this.end_date = end_date;
		this.enents_content = enents_content;
		this.enent_coding = enent_coding;
		this.enent_price = enent_price;
	}
	
	public int getEnent_id() {
		return enent_id;
	}
	public void setEnent_id(int enent_id) {
		this.enent_id = enent_id;
	}
	public String getEnent_name() {
		return enent_name;
	}
	public void setEnent_name(String enent_name) {
		this.enent_name = enent_name;
	}
	public String getEnent_img() {
		return enent_img;
	}
	public void setEnent_img(String enent_img) {
		this.enent_img = enent_img;
	}
	public String getStart_date() {
		return start_date;
	}
	public void setStart_date(String start_date) {
		this.start_date = start_date;
	}
	public String getEnd_date() {
		return end_date;
	}
	public void setEnd_date(String end_date) {
		this.end_date = end_date;
	}
	public String getEnents_content() {
		return enents_content;
	}
	public void setEnents_content(String enents_content) {
		this.enents_content = enents_content;
	}
	public String getEnent_coding() {
		return enent_coding;
	}
	public void setEnent_coding(String enent_coding) {
		this.enent_coding = enent_coding;
	}
	/**
	 * A static accessor that always returns the constant 1.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	/**
	 * The price stays a string, so it must be parsed before any arithmetic on it.
	 */
	public String getEnent_price() {
		return enent_price;
	}
	public void setEnent_price(String enent_price) {
		this.enent_price = enent_price;
	}

}

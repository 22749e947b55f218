/*
 * Describes one activity list entry as three strings: an id, an image and a title, each with a
 * plain getter and setter.
 */
package com.pridenix.ningxia.beans;

import java.io.Serializable;

/**
 * 活动列表
 *
 */
public class Act_list implements Serializable {
	/**
	 * Fixed at 1 so serialized instances stay compatible as long as the fields are unchanged.
	 */
	private static final long serialVersionUID = 1L;
private String id;//活动ID
private String act_list_img;//活动图片
private String act_name;//活动标题
public String getId() {
	return id;
}
public void setId(String id) {
	this.id = id;
}
public String getAct_list_img() {
	return act_list_img;
}
public void setAct_list_img(String act_list_img) {
	this.act_list_img = act_list_img;
}
public String getAct_name() {
	return act_name;
}
public void setAct_name(String act_name) {
	this.act_name = act_name;
}

}

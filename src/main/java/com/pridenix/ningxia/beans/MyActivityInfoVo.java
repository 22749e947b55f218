/*
 * Holds one entry of the user's activity list: id, list image, name, the col_time stamp, the
 * activity start and end, and an is_late flag, all as strings.
 */
package com.pridenix.ningxia.beans;

/**
 * 我的活动
 */
public class MyActivityInfoVo {
	private String id;
	private String act_list_img;
	private String is_late;
	/**
	 * is_late is text, not a boolean, so callers compare its value as a string.
	 */
	private String act_name;
	private String col_time;
	/**
	 * Start and end are unparsed, so ordering or range checks belong to the caller.
	 */
	private String act_start;
	private String act_end;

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

	public String getIs_late() {
		return is_late;
	}

	public void setIs_late(String is_late) {
		this.is_late = is_late;
	}

	public String getAct_name() {
		return act_name;
	}

	public void setAct_name(String act_name) {
		this.act_name = act_name;
	}

	public String getCol_time() {
		return col_time;
	}

	public void setCol_time(String col_time) {
		this.col_time = col_time;
	}

	public String getAct_start() {
		return act_start;
	}

	public void setAct_start(String act_start) {
		this.act_start = act_start;
	}

	public String getAct_end() {
		return act_end;
	}

	public void setAct_end(String act_end) {
		this.act_end = act_end;
	}
}

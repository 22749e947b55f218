/*
 * Holds one activity's detail: its image, name, content, code, and start and end times, all as
 * strings next to the inherited RootVo status fields.
 */
package com.pridenix.ningxia.beans;

/**
 * 活动详情
 */
public class EnentItemVo extends RootVo {
	private static final long serialVersionUID = 1L;
	private String act_img;
	private String act_name;
	private String act_content;
	/**
	 * Stored as text, so a code with leading zeros keeps them.
	 */
	private String act_code;
	/**
	 * Start and end are unparsed strings, so any date comparison or formatting has to happen in
	 * the caller.
	 */
	private String act_start;
	private String act_end;

	public String getAct_img() {
		return act_img;
	}

	public void setAct_img(String act_img) {
		this.act_img = act_img;
	}

	public String getAct_name() {
		return act_name;
	}

	public void setAct_name(String act_name) {
		this.act_name = act_name;
	}

	public String getAct_content() {
		return act_content;
	}

	public void setAct_content(String act_content) {
		this.act_content = act_content;
	}

	public String getAct_code() {
		return act_code;
	}

	public void setAct_code(String act_code) {
		this.act_code = act_code;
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

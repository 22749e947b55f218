/*
 * Holds message, code and act_code strings, but only act_code has accessors in this class.
 */
package com.pridenix.ningxia.beans;

public class EnentCodeVo extends RootVo{

	private static final long serialVersionUID = 1L;
	private String message;
	private String code;
	private String act_code;
	public String getAct_code() {
		return act_code;
	}
	public void setAct_code(String act_code) {
		this.act_code = act_code;
	}
}

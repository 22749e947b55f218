/*
 * Carries a code, a message and a list of EnentsDataVo, all declared public, with one accessor
 * pair for the list.
 */
package com.pridenix.ningxia.beans;

import java.util.ArrayList;

public class EnentsActivityVo extends RootVo {
	
	private static final long serialVersionUID = 1L;
	public String code;
	public String message;
	/**
	 * Public as well as exposed through getEnentsDataVo and setEnentsDataVo, so callers can read
	 * or replace the list either way.
	 */
	public ArrayList<EnentsDataVo> enentsDataVos;
	
	public ArrayList<EnentsDataVo> getEnentsDataVo() {
		return enentsDataVos;
	}
	public void setEnentsDataVo(ArrayList<EnentsDataVo> enentsDataVos) {
		this.enentsDataVos = enentsDataVos;
	}



}

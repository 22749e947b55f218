/*
 * Holds a col_num string and a list of MyActivityInfoVo entries on top of the fields inherited
 * from RootVo.
 */
package com.pridenix.ningxia.beans;

import java.util.ArrayList;

public class MyActivityVo extends RootVo {

	/**
	 * Fixed at 1 for serialization compatibility.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * A string, so it must be parsed before any use as a number.
	 */
	private String col_num;
	/**
	 * Stays null until setList is called.
	 */
	private ArrayList<MyActivityInfoVo> list;
	
	public String getCol_num() {
		return col_num;
	}
	public void setCol_num(String col_num) {
		this.col_num = col_num;
	}
	public ArrayList<MyActivityInfoVo> getList() {
		return list;
	}
	public void setList(ArrayList<MyActivityInfoVo> list) {
		this.list = list;
	}
	
	

}

/*
 * Wraps a list of AmusementInfoVo entries on top of the fields it inherits from RootVo.
 */
package com.pridenix.ningxia.beans;

import java.util.ArrayList;

/**
 * 娱乐列表
 * 
 */
public class AmusementListVo extends RootVo {

	/**
	 * Stays null until setList is called, so callers must check for null before iterating.
	 */
	private ArrayList<AmusementInfoVo> list;

	public ArrayList<AmusementInfoVo> getList() {
		return list;
	}

	public void setList(ArrayList<AmusementInfoVo> list) {
		this.list = list;
	}
	
}

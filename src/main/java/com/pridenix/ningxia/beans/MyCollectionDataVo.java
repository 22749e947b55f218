/*
 * Holds a col_num string, a list of MyCollectionItemVo entries and a list of MyCollectionNumVo
 * counts, each with a plain accessor pair. It extends RootVo.
 */
package com.pridenix.ningxia.beans;

import java.util.ArrayList;

public class MyCollectionDataVo extends RootVo {
	/**
	 * Fixed at 1, and also exposed through the static getSerialversionuid.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * A string, so it must be parsed before it can be compared with the size of list.
	 */
	private String col_num;
	private ArrayList<MyCollectionItemVo> list;
	/**
	 * Kept separate from list; nothing here checks that the two lists agree.
	 */
	private ArrayList<MyCollectionNumVo> type_nums;

	public ArrayList<MyCollectionNumVo> getType_nums() {
		return type_nums;
	}
	public void setType_nums(ArrayList<MyCollectionNumVo> type_nums) {
		this.type_nums = type_nums;
	}
	public String getCol_num() {
		return col_num;
	}
	public void setCol_num(String col_num) {
		this.col_num = col_num;
	}
	public ArrayList<MyCollectionItemVo> getList() {
		return list;
	}
	public void setList(ArrayList<MyCollectionItemVo> list) {
		this.list = list;
	}
	/**
	 * A static accessor that always returns 1.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	}

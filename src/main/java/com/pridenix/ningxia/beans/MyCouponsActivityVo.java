/*
 * Pairs a number string with a list of MyCouponsDataVo entries and the RootVo status fields.
 * Nothing ties number to the size of the list.
 */
package com.pridenix.ningxia.beans;

import java.util.ArrayList;

/**
 * 我的兑换券
 */
public class MyCouponsActivityVo extends RootVo {
	private static final long serialVersionUID = 1L;
	private String number;
	private ArrayList<MyCouponsDataVo> list;

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public ArrayList<MyCouponsDataVo> getList() {
		return list;
	}

	public void setList(ArrayList<MyCouponsDataVo> list) {
		this.list = list;
	}
}

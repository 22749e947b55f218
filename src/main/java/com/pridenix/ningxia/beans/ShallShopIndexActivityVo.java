/*
 * Wraps a points-shop response with a list of ShallShopIndexDataVo entries plus the user_score and
 * continuous strings, all as public fields with matching accessors.
 */
package com.pridenix.ningxia.beans;

import java.util.ArrayList;

/**
 * 积分商城vo
 * 
 * 
 */
public class ShallShopIndexActivityVo extends RootVo {
	private static final long serialVersionUID = 1L;

	/**
	 * These fields are public, so code may bypass the getters and setters; both paths touch the
	 * same values.
	 */
	public ArrayList<ShallShopIndexDataVo> list;
	public String user_score;
	public String continuous;



	public ArrayList<ShallShopIndexDataVo> getList() {
		return list;
	}

	public void setList(ArrayList<ShallShopIndexDataVo> list) {
		this.list = list;
	}

	public String getUser_score() {
		return user_score;
	}

	public void setUser_score(String user_score) {
		this.user_score = user_score;
	}

	public String getContinuous() {
		return continuous;
	}

	public void setContinuous(String continuous) {
		this.continuous = continuous;
	}

	

}

/*
 * Holds a typelist of Type entries and an act_list of Act_list entries, both created empty when
 * the object is built.
 */
package com.pridenix.ningxia.beans;

import java.io.Serializable;
import java.util.ArrayList;

public class EnentsListVo extends RootVo implements Serializable {
	/**
	 * Fixed at 1 for serialization compatibility.
	 */
	private static final long serialVersionUID = 1L;
	/*
	 * 活动列表
	 */
	private ArrayList<Type> typelist = new ArrayList<Type>();
	/**
	 * Starts as an empty list, so the getter returns an empty list rather than null unless a
	 * setter passes null.
	 */
	private ArrayList<Act_list> act_list = new ArrayList<Act_list>();
	public ArrayList<Type> getTypelist() {
		return typelist;
	}
	public void setTypelist(ArrayList<Type> typelist) {
		this.typelist = typelist;
	}
	public ArrayList<Act_list> getAct_list() {
		return act_list;
	}
	public void setAct_list(ArrayList<Act_list> act_list) {
		this.act_list = act_list;
	}

}

/*
 * Wraps a list of InteractionAnswerListItemsVo question entries on top of the fields it inherits
 * from RootVo.
 */
package com.pridenix.ningxia.beans;

import java.util.ArrayList;

/**
 * 互动问$问题列表
 *
 */
public class InteractionAnswerListVo extends RootVo {
	/**
	 * Stays null until setList is called.
	 */
	private ArrayList<InteractionAnswerListItemsVo> list;

	public ArrayList<InteractionAnswerListItemsVo> getList() {
		return list;
	}

	public void setList(ArrayList<InteractionAnswerListItemsVo> list) {
		this.list = list;
	}

}

/*
 * Holds a list of MessageListVo entries, created empty, plus a toString that prints that list.
 */
package com.pridenix.ningxia.beans;

import java.util.ArrayList;

public class MessageVo extends RootVo{

	/**
	 * Starts as an empty list, so getList returns an empty list rather than null unless setList is
	 * given null.
	 */
	private ArrayList<MessageListVo> list = new ArrayList<MessageListVo>();

	public ArrayList<MessageListVo> getList() {
		return list;
	}

	public void setList(ArrayList<MessageListVo> list) {
		this.list = list;
	}

	/**
	 * Prints the list through ArrayList's own toString, so the output depends on each
	 * MessageListVo's toString.
	 */
	@Override
	public String toString() {
		return "MessageVo [list=" + list + "]";
	}
	
	
}

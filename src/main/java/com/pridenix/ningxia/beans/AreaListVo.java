/*
 * Holds two lists of AreaQuListVo, quyulist and typelist, as the top level of a nested area and
 * type structure.
 */
package com.pridenix.ningxia.beans;

import java.util.ArrayList;

/**
 * 地区多级联动
 *
 */
public class AreaListVo extends RootVo{
	
	/**
	 * Both lists use AreaQuListVo, so every entry carries its own id and name plus its own nested
	 * child lists.
	 */
	private ArrayList<AreaQuListVo> quyulist;
	private ArrayList<AreaQuListVo> typelist;
	public ArrayList<AreaQuListVo> getQuyulist() {
		return quyulist;
	}
	public void setQuyulist(ArrayList<AreaQuListVo> quyulist) {
		this.quyulist = quyulist;
	}
	public ArrayList<AreaQuListVo> getTypelist() {
		return typelist;
	}
	public void setTypelist(ArrayList<AreaQuListVo> typelist) {
		this.typelist = typelist;
	}
	
	
	
	
	

}

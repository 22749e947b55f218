/*
 * Adds two child lists of plain AreaVo to an area's classid and zone_name, forming the middle
 * level beneath AreaListVo.
 */
package com.pridenix.ningxia.beans;

import java.util.ArrayList;

public class AreaQuListVo extends AreaVo {
	/**
	 * Children are plain AreaVo and carry no lists of their own, so the nesting stops at this
	 * level.
	 */
	private ArrayList<AreaVo> quyu;
	private ArrayList<AreaVo> typelist;

	public ArrayList<AreaVo> getQuyu() {
		return quyu;
	}

	public void setQuyu(ArrayList<AreaVo> quyu) {
		this.quyu = quyu;
	}

	public ArrayList<AreaVo> getTypelist() {
		return typelist;
	}

	public void setTypelist(ArrayList<AreaVo> typelist) {
		this.typelist = typelist;
	}

}

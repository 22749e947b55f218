/*
 * The leaf of the area structure: one region id and its display name, both stored as strings.
 */
package com.pridenix.ningxia.beans;

public class AreaVo {

	private String classid;// 地区id
	private String zone_name;// 地区名称

	/**
	 * Returns the id as a string, so comparing ids requires equals rather than ==.
	 */
	public String getClassid() {
		return classid;
	}

	public void setClassid(String classid) {
		this.classid = classid;
	}

	public String getZone_name() {
		return zone_name;
	}

	public void setZone_name(String zone_name) {
		this.zone_name = zone_name;
	}

}

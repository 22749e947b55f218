/*
 * Holds one program column's id, name, date and time string with plain accessors. The fields are
 * package-private, so classes in this package can also read and write them directly.
 */
package com.pridenix.ningxia.beans;

public class ProgramBaseBean {
	/**
	 * An int, so an unset id reads 0 rather than null.
	 */
	int lanmuid;
	String  lanmuname;
	String time_str;
	public int getLanmuid() {
		return lanmuid;
	}
	public void setLanmuid(int lanmuid) {
		this.lanmuid = lanmuid;
	}	
	public String getLanmuname() {
		return lanmuname;
	}
	public void setLanmuname(String lanmuname) {
		this.lanmuname = lanmuname;
	}
	public String getProgramDate() {
		return ProgramDate;
	}
	public void setProgramDate(String programDate) {
		ProgramDate = programDate;
	}
	/**
	 * Declared below its accessors; Java fields are visible throughout the class, so this order
	 * has no effect.
	 */
	String ProgramDate;
	public String getTime_str() {
		return time_str;
	}
	public void setTime_str(String time_str) {
		this.time_str = time_str;
	}
}

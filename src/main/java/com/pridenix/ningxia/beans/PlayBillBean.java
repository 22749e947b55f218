/*
 * Holds one schedule line as four strings: date, time, jiemuname and type. Dates and times are not
 * parsed here, so any ordering or formatting happens in the caller.
 */
package com.pridenix.ningxia.beans;

/**
 * 节目单
 */
public class PlayBillBean {
	private String date;
	private String time;
	private String jiemuname;
	private String type;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getJiemuname() {
		return jiemuname;
	}

	public void setJiemuname(String jiemuname) {
		this.jiemuname = jiemuname;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}

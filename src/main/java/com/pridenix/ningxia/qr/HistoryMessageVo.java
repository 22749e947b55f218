/*
 * Plain data holder for one scan-history entry: a type code, the scanned content, and the scan
 * date split into year, month and day.
 */
package com.pridenix.ningxia.qr;

/**
 * 一条扫描记录：type "1" 网址、"2" 文本，content 扫描内容，year/month/day 扫描日期。
 */
public class HistoryMessageVo {
	private String type;
	private String content;
	/**
	 * Date parts are separate ints with no range checking, so any values the caller sets are kept
	 * as given.
	 */
	private int year;
	private int month;
	private int day;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getYear() {
		return year;
	}

	public void setYear(int year) {
		this.year = year;
	}

	public int getMonth() {
		return month;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	public int getDay() {
		return day;
	}

	public void setDay(int day) {
		this.day = day;
	}
}

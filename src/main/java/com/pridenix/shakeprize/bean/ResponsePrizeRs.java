/*
 * Prize result with total and current counts, creation date, price as text, type, status, remark
 * and user prize id.
 */
package com.pridenix.shakeprize.bean;

public class ResponsePrizeRs {
	public int allnumber;
	public long createdate;
	public int currentnumber;
	public String name;
	public String price;
	public int prizeid;
	public String prizepic;
	public int prizetype;
	public int status;
	public String remark;
	public int userprizeid;
	
}

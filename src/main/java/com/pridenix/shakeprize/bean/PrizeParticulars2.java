/*
 * Round details: start and end dates, accept window, countdown, daily play count, delivery and
 * pickup flags with pickup contact, picture, title, status.
 */
package com.pridenix.shakeprize.bean;

public class PrizeParticulars2 {
	public long acceptenddate;
	public long acceptstartdate;
	public int countdown;
	public int dayplaytimes;
	public int isdelivery;
	public int ispickup;
	public String pickupaddress;
	public String pickuplinkmen;
	public String pickupphone;
	public long roundenddate;
	public int roundid;
	public String roundpic;
	public long roundstartdate;
	public String title;
	public int status;
	public String typename;
}

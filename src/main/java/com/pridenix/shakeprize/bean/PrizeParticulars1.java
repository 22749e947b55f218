/*
 * Prize details: shipping company and number, price as text, prize type, status and round.
 */
package com.pridenix.shakeprize.bean;

public class PrizeParticulars1 {
	public String logisticscompany;
	public String logisticssn;
	public String name;
	public String price;
	public int prizeid;
	public String prizepic;
	public int prizetype;
	public String remark;
	public int roundid;
	public int status;

}

/*
 * One shipping address with contact name and phone, a default marker and a checked flag.
 */
package com.pridenix.shakeprize.bean;

/**
 * 
* @Description: 中奖用户发货地址
 */
public class PrizeAddressDetails{
	public String id;
	public String area;
	public String address;
	public String connect_name;
	public String connect_tel;
	public String is_default;
	public boolean isChecked;
}

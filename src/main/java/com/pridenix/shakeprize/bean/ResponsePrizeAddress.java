/*
 * Reply with a code, a message and a host, holding the delivery address list.
 */
package com.pridenix.shakeprize.bean;

import java.util.ArrayList;

/**
 * 
* @Description: 中奖用户发货地址集合
 */
public class ResponsePrizeAddress{
	public int code;
	public String message;
	public String host;
	public ArrayList<PrizeAddressDetails> list;
}

/*
 * Declares a goods name, a price string and an int goodsId, all private, with no accessors or
 * constructor in this class.
 */
package com.pridenix.ningxia.beans;

// 单个兑换所需用户信息
public class GoodsCashBean {
	 private String goodsName_cash;
	    private String goodsPrice_cash;
	    private int goodsId;
}

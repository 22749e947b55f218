/*
 * Flash-sale purchase reply carrying the payment time limit and the two signatures that are later
 * sent with the order.
 */
package com.pridenix.sinostore.bean;

/**
 * 秒杀抢购的返回：付款时限（分钟）与下单要带的签名。
 */
public class BuyNowVo extends BaseVo {
	private static final long serialVersionUID = 1L;
	public int pay_time;
	public String ms_sign;
	public String my_sign;
}

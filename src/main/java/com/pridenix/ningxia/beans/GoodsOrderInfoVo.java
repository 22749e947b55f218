/*
 * Holds an order's log_id, order number, goods code and a myscore value, all as strings with plain
 * accessor pairs.
 */
package com.pridenix.ningxia.beans;

public class GoodsOrderInfoVo extends RootVo {

	private static final long serialVersionUID = 1L;
	private String log_id;
	private String orderInfor;//订单编号
	private String goods_code;//商品编码
	/**
	 * A string, so it must be parsed before any points arithmetic.
	 */
	private String myscore;//积分值
	
	
	
	public String getMyscore() {
		return myscore;
	}
	public void setMyscore(String myscore) {
		this.myscore = myscore;
	}
	public String getOrderInfor() {
		return orderInfor;
	}
	public void setOrderInfor(String orderInfor) {
		this.orderInfor = orderInfor;
	}
	public String getGoods_code() {
		return goods_code;
	}
	public void setGoods_code(String goods_code) {
		this.goods_code = goods_code;
	}
	public String getLog_id() {
		return log_id;
	}
	public void setLog_id(String log_id) {
		this.log_id = log_id;
	}
}

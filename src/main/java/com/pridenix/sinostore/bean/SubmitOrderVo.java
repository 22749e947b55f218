/*
 * Holds an order number, a spending value and a sign string, each a plain String with a getter and
 * setter, on top of BaseVo.
 */
package com.pridenix.sinostore.bean;

public class SubmitOrderVo extends BaseVo {

	private static final long serialVersionUID = 1L;
	private String order_num;
	private String spending;
	private String sign;

	public String getOrder_num() {
		return order_num;
	}

	public void setOrder_num(String order_num) {
		this.order_num = order_num;
	}

	public String getSpending() {
		return spending;
	}

	public void setSpending(String spending) {
		this.spending = spending;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}
}

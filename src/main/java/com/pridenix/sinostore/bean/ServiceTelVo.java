/*
 * Reply carrying the customer service phone number as a string.
 */
package com.pridenix.sinostore.bean;

/**
 * 客服热线
 */
public class ServiceTelVo extends BaseVo {
	private static final long serialVersionUID = 1L;
	private String phone;

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
}

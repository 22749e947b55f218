/*
 * Holds a delivery recipient's name, number, address and remark together with the shipping details
 * com_name, postal_num and company, plus the inherited RootVo status fields. Every value is a
 * plain string with no formatting or validation.
 */
package com.pridenix.ningxia.beans;

/**
 * 收货人及物流信息
 */
public class ConsigneeInfoVo extends RootVo {
	private static final long serialVersionUID = 1L;
	private String user_name;
	/**
	 * Kept as a string, so leading zeros or separators in the value survive unchanged.
	 */
	private String number;
	private String address;
	private String remark;
	private String com_name;
	private String postal_num;
	private String company;

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getCom_name() {
		return com_name;
	}

	public void setCom_name(String com_name) {
		this.com_name = com_name;
	}

	public String getPostal_num() {
		return postal_num;
	}

	public void setPostal_num(String postal_num) {
		this.postal_num = postal_num;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}
}

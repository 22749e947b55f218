/*
 * Holds a freight string and a companion rsa_yunfei string on top of BaseVo, each with a plain
 * getter and setter.
 */
package com.pridenix.sinostore.bean;

public class FreightVo extends BaseVo{
	private String freight;
	private String rsa_yunfei;
	public String getFreight() {
		return freight;
	}
	public void setFreight(String freight) {
		this.freight = freight;
	}
	public String getRsa_yunfei() {
		return rsa_yunfei;
	}
	public void setRsa_yunfei(String rsa_yunfei) {
		this.rsa_yunfei = rsa_yunfei;
	}
}

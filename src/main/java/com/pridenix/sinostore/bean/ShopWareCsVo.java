/*
 * Reply carrying the goods' rich-text details as an HTML string.
 */
package com.pridenix.sinostore.bean;

/**
 * 商品图文详情（HTML）
 */
public class ShopWareCsVo extends BaseVo {
	private static final long serialVersionUID = 1L;
	private String details;

	public String getDetails() {
		return details;
	}

	public void setDetails(String details) {
		this.details = details;
	}
}

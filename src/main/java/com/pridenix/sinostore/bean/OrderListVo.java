/*
 * Wraps one page of OrderVo results together with a pageNum kept as a string; no paging logic
 * lives here.
 */
package com.pridenix.sinostore.bean;

import java.util.List;

public class OrderListVo extends BaseVo {

	private List<OrderVo> result;
	private String pageNum;

	public void setResult(List<OrderVo> result) {
		this.result = result;
	}

	public List<OrderVo> getResult() {
		return this.result;
	}

	public String getPageNum() {
		return pageNum;
	}

	public void setPageNum(String pageNum) {
		this.pageNum = pageNum;
	}
	
}

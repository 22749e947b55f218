/*
 * Returns the remaining collection count as a string, alongside the inherited RootVo status
 * fields.
 */
package com.pridenix.ningxia.beans;

/**
 * 删除收藏后的数量
 */
public class MyCollectionRefreshVo extends RootVo {
	private static final long serialVersionUID = 1L;
	private String counts;

	public String getCounts() {
		return counts;
	}

	public void setCounts(String counts) {
		this.counts = counts;
	}
}

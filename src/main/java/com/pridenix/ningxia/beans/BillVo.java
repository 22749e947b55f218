/*
 * Wraps a list of PlayBillBean program entries on top of the fields it inherits from RootVo.
 */
package com.pridenix.ningxia.beans;

import java.util.List;

/**
 * 节目单列表
 */
public class BillVo extends RootVo {
	/**
	 * 节目单列表
	 */
	List<PlayBillBean> list;

	
	/**
	 * Returns null until setList has been called.
	 */
	public List<PlayBillBean> getList() {
		return list;
	}

	public void setList(List<PlayBillBean> list) {
		this.list = list;
	}
	
}

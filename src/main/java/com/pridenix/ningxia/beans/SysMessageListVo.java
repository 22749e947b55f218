/*
 * Wraps a response holding a list of SysMessageVo entries in sysMessageList on top of the RootVo
 * fields; the list stays null until set.
 */
package com.pridenix.ningxia.beans;

import java.util.List;

public class SysMessageListVo extends RootVo {

	private List<SysMessageVo> sysMessageList;

	public List<SysMessageVo> getSysMessageList() {
		return sysMessageList;
	}

	public void setSysMessageList(List<SysMessageVo> sysMessageList) {
		this.sysMessageList = sysMessageList;
	}

}

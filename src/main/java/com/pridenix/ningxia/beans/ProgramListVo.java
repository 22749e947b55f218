/*
 * Wraps a response carrying a list of programInfoVo items on top of RootVo; the list field is
 * package-private.
 */
package com.pridenix.ningxia.beans;

import java.util.List;

public class ProgramListVo extends RootVo{
	List<programInfoVo> list;

	public List<programInfoVo> getList() {
		return list;
	}

	public void setList(List<programInfoVo> list) {
		this.list = list;
	}
	
}

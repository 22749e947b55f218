/*
 * Wraps a list of MicChannelVo entries on top of the fields it inherits from RootVo.
 */
package com.pridenix.ningxia.beans;

import java.util.List;

/**
 * 类说明   微波频道VO
 *
 */
public class MicChannelListVo extends RootVo {

	/**
	 * Package-private and null until set.
	 */
	List<MicChannelVo> list;

	public List<MicChannelVo> getList() {
		return list;
	}

	public void setList(List<MicChannelVo> list) {
		this.list = list;
	}
	
}

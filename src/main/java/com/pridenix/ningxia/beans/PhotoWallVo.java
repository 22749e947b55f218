/*
 * Wraps a response whose payload is a list of PhotoInfoVo entries, held as an ArrayList next to
 * the inherited RootVo fields.
 */
package com.pridenix.ningxia.beans;

import java.util.ArrayList;

public class PhotoWallVo extends RootVo {

	private static final long serialVersionUID = 1941594524173196819L;

	private ArrayList<PhotoInfoVo> list;

	public ArrayList<PhotoInfoVo> getList() {
		return list;
	}

	public void setList(ArrayList<PhotoInfoVo> list) {
		this.list = list;
	}
	

}

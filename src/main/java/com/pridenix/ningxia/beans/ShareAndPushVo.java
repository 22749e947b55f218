/*
 * Carries the single val setting on top of the fields that RootVo provides.
 */
package com.pridenix.ningxia.beans;

/**
 * 同步分享与推送设置
 */
public class ShareAndPushVo extends RootVo {
	private static final long serialVersionUID = 1L;
	private String val;

	public String getVal() {
		return val;
	}

	public void setVal(String val) {
		this.val = val;
	}
}

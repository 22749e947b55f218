/*
 * Carries one gain value, as text, on top of the fields that RootVo provides.
 */
package com.pridenix.ningxia.beans;

/**
 * 转盘次数
 */
public class TurntableGainVo extends RootVo {
	private static final long serialVersionUID = 1L;
	private String gain;

	public String getGain() {
		return gain;
	}

	public void setGain(String gain) {
		this.gain = gain;
	}
}

/*
 * Groups a channel's program name with its lanmu list of MicProgramBean entries; the list stays
 * null until it is set.
 */
package com.pridenix.ningxia.beans;

import java.util.List;

/**
 * 频道
 */
public class MicChannelVo {
	private String program;
	private List<MicProgramBean> lanmu;

	public String getProgram() {
		return program;
	}

	public void setProgram(String program) {
		this.program = program;
	}

	public List<MicProgramBean> getLanmu() {
		return lanmu;
	}

	public void setLanmu(List<MicProgramBean> lanmu) {
		this.lanmu = lanmu;
	}
}

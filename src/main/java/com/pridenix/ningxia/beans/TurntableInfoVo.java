/*
 * Carries the turntable setup returned with a RootVo response: score, rule text, banner image
 * address, the level for each play and the prize type, all kept as Strings.
 */
package com.pridenix.ningxia.beans;

public class TurntableInfoVo extends RootVo {
	private String score;
	/** 奖项明细规则 */
	private String rule;
	/** 转盘广告图 */
	private String andr_lbimg;
	/** 每次游戏的等级 */
	private String dengji;
	/** 奖项类型 */
	private String type;

	/**
	 * getScore and setScore are overridden to use this class's own score field, so calls through a
	 * RootVo reference also reach this field.
	 */
	@Override
	public String getScore() {
		return score;
	}

	@Override
	public void setScore(String score) {
		this.score = score;
	}

	public String getRule() {
		return rule;
	}

	public void setRule(String rule) {
		this.rule = rule;
	}

	public String getAndr_lbimg() {
		return andr_lbimg;
	}

	public void setAndr_lbimg(String andr_lbimg) {
		this.andr_lbimg = andr_lbimg;
	}

	public String getDengji() {
		return dengji;
	}

	public void setDengji(String dengji) {
		this.dengji = dengji;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

}

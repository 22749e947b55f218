/*
 * Carries a draw response holding one TurntableResultItemVo result, the score and deduct_score on
 * top of the RootVo fields.
 */
package com.pridenix.ningxia.beans;

public class TurntableResultVo extends RootVo {
	/** 抽奖结果 */
	private TurntableResultItemVo json;
	private String score;
	/**
	 * Starts as an empty string rather than null, so a read before any setter gives "" unless null
	 * is set explicitly.
	 */
	private String deduct_score = "";

	public String getDeduct_score() {
		return deduct_score;
	}

	public void setDeduct_score(String deduct_score) {
		this.deduct_score = deduct_score;
	}

	public TurntableResultItemVo getJson() {
		return json;
	}

	public void setJson(TurntableResultItemVo json) {
		this.json = json;
	}

	@Override
	public String getScore() {
		return score;
	}

	@Override
	public void setScore(String score) {
		this.score = score;
	}

}

/*
 * Describes one turntable draw outcome as nine String fields with plain accessors. It does not
 * extend RootVo and travels inside TurntableResultVo as that class's json field. Every value,
 * including numeric-looking ones such as score and limittime, is stored as text, so it must be
 * parsed before any arithmetic.
 */
package com.pridenix.ningxia.beans;

public class TurntableResultItemVo {
	private String prize_id;
	private String dengji;
	/** 奖项 */
	private String prize_name;
	private String suiji;
	private String zhong;
	private String gqg;
	/**
	 * Kept apart from the score in the enclosing TurntableResultVo; the two objects hold separate
	 * values, and setting one does not change the other.
	 */
	private String score;
	/** limittime */
	private String limittime;
	/** prize_message */
	private String prizemessageid;

	public String getPrizemessageid() {
		return prizemessageid;
	}

	public void setPrizemessageid(String prizemessageid) {
		this.prizemessageid = prizemessageid;
	}

	public String getLimittime() {
		return limittime;
	}

	public void setLimittime(String limittime) {
		this.limittime = limittime;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getGqg() {
		return gqg;
	}

	public void setGqg(String gqg) {
		this.gqg = gqg;
	}

	public String getZhong() {
		return zhong;
	}

	public void setZhong(String zhong) {
		this.zhong = zhong;
	}

	public String getSuiji() {
		return suiji;
	}

	public void setSuiji(String suiji) {
		this.suiji = suiji;
	}

	public String getPrize_id() {
		return prize_id;
	}

	public void setPrize_id(String prize_id) {
		this.prize_id = prize_id;
	}

	public String getPrize_name() {
		return prize_name;
	}

	public void setPrize_name(String prize_name) {
		this.prize_name = prize_name;
	}

	public String getDengji() {
		return dengji;
	}

	public void setDengji(String dengji) {
		this.dengji = dengji;
	}

}

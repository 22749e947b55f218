/*
 * Carries the result-page share values fenxiang, paiming, percentage and rate, each as a string
 * with a plain accessor pair.
 */
package com.pridenix.ningxia.beans;

/**
 * 结果页分享获取接口
 *
 */
public class AnswerSourceVo extends RootVo {
	
	/**
	 * None of the four values is parsed here, so a rank or percentage must be converted by the
	 * caller before any arithmetic.
	 */
	private String fenxiang;
	private String paiming;
	private String percentage;
	private String rate;
	
	
	
	public String getRate() {
		return rate;
	}
	public void setRate(String rate) {
		this.rate = rate;
	}
	public String getFenxiang() {
		return fenxiang;
	}
	public void setFenxiang(String fenxiang) {
		this.fenxiang = fenxiang;
	}
	public String getPercentage() {
		return percentage;
	}
	public void setPercentage(String percentage) {
		this.percentage = percentage;
	}
	public String getPaiming() {
		return paiming;
	}
	public void setPaiming(String paiming) {
		this.paiming = paiming;
	}
	
	

}

/*
 * Carries a prize-list response that adds a service phone string, a score and a list of
 * MyPrizeInfoVo records to the code and message inherited from RootVo.
 */
package com.pridenix.ningxia.beans;

import java.util.ArrayList;

public class MyPrizeVo extends RootVo {
	/** 客服电话 */
	private String kefu;
	private String score;
	/** 里面是数据 */
	private ArrayList<MyPrizeInfoVo> json;

	public String getKefu() {
		return kefu;
	}

	public void setKefu(String kefu) {
		this.kefu = kefu;
	}

	/**
	 * The overridden accessors read and write this class's own score field, and calls made through
	 * a RootVo reference reach it too.
	 */
	@Override
	public String getScore() {
		return score;
	}

	@Override
	public void setScore(String score) {
		this.score = score;
	}

	public ArrayList<MyPrizeInfoVo> getJson() {
		return json;
	}

	public void setJson(ArrayList<MyPrizeInfoVo> json) {
		this.json = json;
	}

	/**
	 * The json list prints through ArrayList's toString, which calls each MyPrizeInfoVo.toString
	 * in turn.
	 */
	@Override
	public String toString() {
		return "MyPrizeVo [code=" + code + ", message=" + message + ", kefu="
				+ kefu + ", score=" + score + ", json=" + json + "]";
	}
}

package com.pridenix.ningxia.beans;

import java.io.Serializable;

/**
 * 所有接口返回的基类: code 为 0 表示成功, message 为提示信息。
 */
public class RootVo implements Serializable {
	private static final long serialVersionUID = 1L;
	/** Package-private: subclasses (e.g. MyPrizeVo.toString) read code and message directly. */
	int code;
	String message;
	/** 积分; TurntableInfoVo, TurntableResultVo and MyPrizeVo override the accessors. */
	String score;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}
}

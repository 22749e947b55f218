/*
 * Common reply fields of the mall API, parsed from JSON. Callers treat code "0" as success and
 * otherwise may show message.
 */
package com.pridenix.sinostore.bean;

import java.io.Serializable;

/**
 * 商城接口返回的公共部分：code（"0" 为成功）与 message。
 */
public class BaseVo implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Kept as a String and compared with "0" by callers.
	 */
	private String code;
	private String message;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}

/*
 * Checked exception that carries a message for a request that returned no data.
 */
package com.pridenix.ningxia.exception;

/**
 * 请求没有返回数据
 */
public class NoDataException extends Exception {

	private static final long serialVersionUID = 1L;

	public NoDataException(String message) {
		super(message);
	}
}

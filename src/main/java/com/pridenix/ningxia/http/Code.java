/*
 * Shared integer constants: request result codes and gender codes. The two groups reuse values, so
 * CODE_NOACTIVIVTY and CODE_MALE are both 1.
 */
package com.pridenix.ningxia.http;

public class Code
{
	/**
	 * 网络请求成功code
	 */
	public static final int CODE_SUCCESS=0;
	/** 没有录入个人信息 */
	public static final int CODE_NOACTIVIVTY=1;
	/** 没有数据 */
	public static final int CODE_NODATA = 2;
	/** 男 */
	public static final int CODE_MALE = 1;
	/** 女 */
	public static final int CODE_FEMALE = 2;
}

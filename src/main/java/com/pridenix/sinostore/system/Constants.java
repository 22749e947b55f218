package com.pridenix.sinostore.system;

/**
 * 商城模块的全局值，由 SinoStore 填入。
 */
public class Constants {
	/** 用户中心ID */
	public static String userCenterId = "";
	public static String userName = "";
	public static String nickName = "";
}

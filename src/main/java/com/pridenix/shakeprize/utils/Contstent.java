package com.pridenix.shakeprize.utils;

import com.pridenix.sinostore.system.Constants;

/**
 * 摇一摇模块的常量
 */
public class Contstent {

	/** 商城的产品标识（proIden），收货地址与商城共用 */
	public static String STOREFLAG = Constants.STOREFLAG;
}

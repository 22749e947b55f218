package com.pridenix.sinostore.system;

/**
 * 商城模块的全局值，由 SinoStore 填入。
 */
public class Constants {
	/** 用户中心ID */
	public static String userCenterId = "";
	public static String userName = "";
	public static String nickName = "";
	/** 商城接口的产品标识 proIden（与摇一摇的 Contstent.STOREFLAG 相同） */
	public static String STOREFLAG = "XN01_NXTV_HGQ";
	/** 商品图片地址前缀 */
	public static String PIC_HOST = "http://img.example";
	/** 客服热线，首次由接口 208 取得 */
	public static String serviceTel;
	/** 商品列表的排序方式：0 默认，1 销量，2 价格 */
	public static int SORT_POSITION = 0;
}

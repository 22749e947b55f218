/*
 * Shared constants for date text, intent extra keys, broadcast action strings, content type codes,
 * add and delete action codes, and download progress states. Because this is an interface, every
 * field is implicitly public static final, including those declared without modifiers.
 */
package com.pridenix.ningxia.utils;

import java.io.Serializable;

/**
 * Literal-valued fields are compile-time constants that get inlined into callers, so changing one
 * requires recompiling its users. DATA_OBJ is computed by a method call and is not inlined.
 */
public interface MContants {
	
	/** 日期分隔符、月 */
	public static final String DATE_SUB =  "-";  
	/**
	 * A non-ASCII literal, so the source must be compiled with a matching encoding to keep this
	 * character intact.
	 */
	public static final String MONTH =   "月";

	/** 活动  返回 */
	String ACTIVITY_RETURN ="activityReturn";
	
	/** 空字符串 */
	public static final String EMPTY_STRING = "";
	
	/** 重登陆CODE */
	public static final String BAN_LOGIN_CODE ="1";
	
	/** 版本测试 标识  */
	public static final boolean test = false;
	
	/**修改人信息标志   */
	public static final String MODIFY_PERSON_INFO_CODE ="1";
	/**积分action  */
	public static final String BROADCAST_JIFEN ="com.broadcast.jifen";
	/** icon广播 action  */
	public static final String BROADCAST_USERICON ="com.broadcast.userIcon";
	/** 登陆广播  action  */
	public static final String BROADCAST_LOGIN  ="com.broadcast.login";
	
	/** 超时后，退出  ,或者其的地方验证用户登录 */
	public static final String TIMEOUT_EXIT_VALIDATE_USER_LOGIN  ="timeoutExitValidate";

	/** 整型 key */
	public static final String DATA_INT = "int";
	/** 字符串key  */
	public static final String DATA_STRING = "String";
	/** 对象 key  */
	public static final String  DATA_OBJ = Serializable.class.getCanonicalName();
	/** channelId key  */
	public static final String  CHANNEL_ID = "channel";
	/** uuid key  */
	public static final String  UUID= "uuid";
	/** boolean key  */
	public static final String DATA_BOOL = "bool";
	/** 拨打电话前缀 */
	public static final String TEL ="tel:";
	
	
	/** 跳转到关键字返回   */
	public static final int KEYWORD_RETURN = 900;

	/** 娱乐类型 */
	public static final byte TYPE_ENTERTAINMENT=1;
	/** 靓类型 */
	public static final byte TYPE_CUTE=2;
	/** 新闻类型 */
	public static final byte TYPE_NEWS=3;
	/** 频道类型 */
	public static final byte TYPE_CHANNEL=4;
	
	/** 安居类型 */
	public static final byte TYPE_ANJU=5;

	/** 过期时间 */
	public static final long EXPIRATION_TIME = 1800000;
	
	/** 业务动作：添加、删除 */
	byte ACTION_ADD = 1 ;
	/**
	 * Has no modifiers, like ACTION_ADD above, yet is still a public constant because it is
	 * declared in an interface.
	 */
	byte ACTION_DEL = 2 ;
	
	/** 下载进行中 */
	public static final int DOWNLOAD_PROCESS_LOADING = 501; 
	
	/** 下载完成 */
	public static final int DOWNLOAD_PROCESS_COMPLETE = 502; 
	
	/** 下载失败 */
	public static final int DOWNLOAD_PROCESS_ERROR = 505; 
	
	/** 未下载 */
	public static final int DOWNLOAD_PROCESS_NO = 506; 
	
}

/*
 * A static holder through which the host passes the logged-in user to the store. init also keeps
 * the Context, initData copies the user fields into this class and Constants, and initScore
 * updates only the score.
 */
package com.pridenix.sinostore;

import android.content.Context;

import com.pridenix.sinostore.system.Constants;

/**
 * 商城模块入口：宿主应用把登录用户交给商城。
 */
public class SinoStore {

	public static Context context;
	public static String userId = "";
	public static String score = "0";

	/** 应用启动时调用 */
	public static void init(Context ctx, String userId, String userCenterId,
			String userName, String nickName, String score) {
		context = ctx;
		initData(userId, userCenterId, userName, nickName, score);
	}

	/** 登录或退出后调用，退出时全部传空 */
	public static void initData(String userId, String userCenterId,
			String userName, String nickName, String score) {
		SinoStore.userId = userId;
		Constants.userCenterId = userCenterId;
		Constants.userName = userName;
		Constants.nickName = nickName;
		initScore(score);
	}

	/** 积分变化时调用 */
	public static void initScore(String score) {
		SinoStore.score = score;
	}
}

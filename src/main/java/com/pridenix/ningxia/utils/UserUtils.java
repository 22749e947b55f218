/*
 * Copies a logged-in user's fields into SharedPreferences and into static fields of
 * FlyApplication, and blanks them again on logout. LoginSuccess writes each value of the LoginVo
 * under a string key, then mirrors id, score and userCenterId into FlyApplication. ExitSccess
 * writes empty strings to id, photo, sex, nickname, score, jifen and userCenterId, resets the
 * three FlyApplication fields and reinitialises SinoStore.
 */
package com.pridenix.ningxia.utils;

import com.pridenix.ningxia.beans.LoginVo;
import com.pridenix.ningxia.frame.FlyApplication;
import com.pridenix.sinostore.SinoStore;

/**
 * 本类存放用户操作的各种接口和方法
 */
public class UserUtils {

	/**
	 * 登录成功
	 */
	public static void LoginSuccess(LoginVo result) {
		// id
		SharedPreferenceUtil.saveString(FlyApplication.context, "id",
				result.getId());
		// 照片
		SharedPreferenceUtil.saveString(FlyApplication.context, "photo",
				result.getImg());
		// 性别
		SharedPreferenceUtil.saveString(FlyApplication.context, "sex",
				result.getSex());
		// 账号
		SharedPreferenceUtil.saveString(FlyApplication.context, "username",
				result.getUsername());
		// 昵称
		SharedPreferenceUtil.saveString(FlyApplication.context, "nickname",
				result.getNickname());
		// 积分
		SharedPreferenceUtil.saveString(FlyApplication.context, "score",
				result.getScore());
		// 签到状况
		SharedPreferenceUtil.saveString(FlyApplication.context, "signCount",
				result.getSignCount());
		// 用户中心ID
		SharedPreferenceUtil.saveString(FlyApplication.context, "userCenterId",
				result.getUserCenterId());

		// The score is stored twice, under "score" and under "jifen"; ExitSccess empties both
		// keys.
		SharedPreferenceUtil.saveString(FlyApplication.context, "jifen",
				result.getScore());
		// The in-memory copies are set after the preferences; ExitSccess resets these same three
		// fields to empty strings.
		FlyApplication.userId = result.getId();
		FlyApplication.jiFen = result.getScore();
		FlyApplication.userCenterId = result.getUserCenterId();
	}

	/**
	 * 退出成功
	 */
	public static void ExitSccess() {
		// id
		SharedPreferenceUtil.saveString(FlyApplication.context, "id", "");
		// 照片
		SharedPreferenceUtil.saveString(FlyApplication.context, "photo", "");
		// 性别
		SharedPreferenceUtil.saveString(FlyApplication.context, "sex", "");
		// 昵称
		SharedPreferenceUtil.saveString(FlyApplication.context, "nickname", "");
		// 积分
		SharedPreferenceUtil.saveString(FlyApplication.context, "score", "");
		// 头像
		SharedPreferenceUtil.saveString(FlyApplication.context, "photo", "");
		// The portal flag is only cleared here; LoginSuccess does not set it.
		SharedPreferenceUtil.saveBoolean(FlyApplication.context, SharedPreferenceUtil.IS_PORTAL_FLAG, false);
		SharedPreferenceUtil.saveString(FlyApplication.context, "jifen", "");
		SharedPreferenceUtil.saveString(FlyApplication.context, "userCenterId", "");

		FlyApplication.userId = "";
		FlyApplication.jiFen = "";
		FlyApplication.userCenterId = "";
		// SinoStore is reset with four empty strings and "0"; the meaning of each argument is
		// defined by SinoStore.
		SinoStore.initData("", "", "", "", "0");
	}
}

/*
 * Stand-in for the wallet module's SinoValueManager (the wallet is a payment service that is not in this
 * project and is not rebuilt): it remembers the user id, product id and phone the app hands it at login.
 */
package com.pridenix.wallet.app;

import android.content.Context;
import android.content.SharedPreferences;

public class SinoValueManager {

	/** 钱包替身保存登录信息的文件 */
	public static final String PREFS = "wallet";

	private static SinoValueManager instance;

	private SinoValueManager() {
	}

	public static synchronized SinoValueManager getInstance() {
		if (instance == null) {
			instance = new SinoValueManager();
		}
		return instance;
	}

	/**
	 * 记住当前用户
	 * @param userId 用户 id
	 * @param productId 产品号
	 * @param phone 手机号（用户名）
	 */
	public void setIdProductPhone(Context context, String userId, String productId, String phone) {
		SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
		editor.putString("userId", userId);
		editor.putString("productId", productId);
		editor.putString("phone", phone);
		editor.commit();
	}
}

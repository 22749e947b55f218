/*
 * Stand-in for the Alipay library's MobileSecurePayer (billing, not rebuilt): no key, no network. pay()
 * answers on the caller's Handler, later, with what the payment returned: "resultStatus={6001}", the
 * user cancelled, so nothing is paid. Only a test changes that answer, through setResultStatus.
 */
package com.tianxia.lib.baseworld.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

public class MobileSecurePayer {

	/** 用户中途取消 */
	private static final String STATUS_CANCELLED = "6001";

	private static String resultStatus = STATUS_CANCELLED;

	/** For tests only: the status the next payments answer with (e.g. "9000" paid). */
	public static void setResultStatus(String status) {
		resultStatus = status == null ? STATUS_CANCELLED : status;
	}

	/**
	 * Starts paying orderInfo. Returns false when there is no order to pay; otherwise the result string
	 * comes to handler as a Message with the given what and the string as obj.
	 */
	public boolean pay(String orderInfo, Handler handler, int what, Activity activity) {
		if (orderInfo == null || orderInfo.length() == 0 || handler == null) {
			return false;
		}
		String memo = STATUS_CANCELLED.equals(resultStatus) ? "用户中途取消" : "";
		String result = "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + orderInfo + "}";
		handler.sendMessage(Message.obtain(handler, what, result));
		return true;
	}
}

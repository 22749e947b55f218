/* Stand-in for Hyphenate's EMCallBack: told how an IM call (such as a logout) went. */
package com.hyphenate;

public interface EMCallBack {

	void onSuccess();

	void onError(int code, String error);

	void onProgress(int progress, String status);
}

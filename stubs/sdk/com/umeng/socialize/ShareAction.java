/*
 * Stand-in for umeng share's ShareAction (new API; a share service, not rebuilt): it keeps the
 * media and platforms the app sets and shares nothing anywhere; open() (the share board) takes the
 * first platform shown and reports the share as done: onStart, then onResult. The share board last
 * opened stays in lastOpened, as a board on screen would show it.
 */
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

	public static ShareAction lastOpened;

	public final Activity activity;
	public UMWeb web;
	public SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
	public UMShareListener callback;

	public ShareAction(Activity activity) {
		this.activity = activity;
	}

	public ShareAction withMedia(UMWeb web) {
		this.web = web;
		return this;
	}

	public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
		displayList = platforms;
		return this;
	}

	public ShareAction setCallback(UMShareListener listener) {
		callback = listener;
		return this;
	}

	public void open() {
		lastOpened = this;
		SHARE_MEDIA platform = displayList.length > 0 ? displayList[0] : null;
		if (callback != null) {
			callback.onStart(platform);
			callback.onResult(platform);
		}
	}
}

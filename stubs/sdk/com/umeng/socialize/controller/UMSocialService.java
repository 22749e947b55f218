/*
 * Stand-in for umeng share's UMSocialService (old API; a share/sign-in service, not rebuilt): it
 * keeps the content the app sets and shares nothing anywhere, but reports each share to the
 * listener as done (onStart, then onComplete with code 200).
 */
package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.CallbackConfig.ICallbackListener;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.UMImage;

public class UMSocialService {

	private final SocializeEntity entity;

	UMSocialService(String descriptor, RequestType type) {
		entity = new SocializeEntity(descriptor, type);
	}

	public SocializeConfig getConfig() {
		return SocializeConfig.getGlobal();
	}

	public void setShareContent(String content) {
		entity.shareContent = content;
	}

	public void setShareImage(UMImage image) {
		entity.shareImage = image;
	}

	public void setShareMedia(BaseShareContent media) {
		entity.shareMedia.put(media.platform, media);
	}

	/** A null platform stands for the share board, which takes its first platform. */
	public void postShare(Context context, SHARE_MEDIA platform, SnsPostListener listener) {
		SHARE_MEDIA target = platform != null ? platform : getConfig().getFirstPlatform();
		if (listener != null) {
			listener.onStart();
			listener.onComplete(target, 200, entity);
		}
	}

	/** No callback listener is ever registered with this stand-in, so there is nothing to remove. */
	public void unregisterListener(ICallbackListener listener) {
	}
}

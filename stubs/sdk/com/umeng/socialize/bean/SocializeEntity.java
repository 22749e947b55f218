/* Stand-in for umeng share's SocializeEntity (old API): what a UMSocialService will share, handed to SnsPostListener. */
package com.umeng.socialize.bean;

import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.UMImage;

import java.util.EnumMap;
import java.util.Map;

public class SocializeEntity {

	public final String descriptor;
	public final RequestType requestType;
	public String shareContent;
	public UMImage shareImage;
	/** The content set for each platform through setShareMedia. */
	public final Map<SHARE_MEDIA, BaseShareContent> shareMedia = new EnumMap<SHARE_MEDIA, BaseShareContent>(
			SHARE_MEDIA.class);

	public SocializeEntity(String descriptor, RequestType requestType) {
		this.descriptor = descriptor;
		this.requestType = requestType;
	}
}

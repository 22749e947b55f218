/* Stand-in for umeng share's SHARE_MEDIA: the share platforms the app names (used by the old and new share API). */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	WEIXIN, WEIXIN_CIRCLE, SINA, QQ, QZONE, RENREN, DOUBAN, SMS, TENCENT
}

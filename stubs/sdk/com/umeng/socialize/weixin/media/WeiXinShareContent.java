/* Stand-in for umeng share's WeiXinShareContent (old API): what is shared to a WeChat friend. */
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseShareContent;

public class WeiXinShareContent extends BaseShareContent {

	public WeiXinShareContent() {
		super(SHARE_MEDIA.WEIXIN);
	}
}

/* Stand-in for umeng share's CallbackConfig (old API): holds the listener type that UMSocialService unregisters. */
package com.umeng.socialize.bean;

public class CallbackConfig {

	public interface ICallbackListener {
	}
}

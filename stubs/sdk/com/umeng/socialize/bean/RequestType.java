/* Stand-in for umeng share's RequestType (old API): the kind of service asked of UMServiceFactory. */
package com.umeng.socialize.bean;

public enum RequestType {
	SOCIAL
}

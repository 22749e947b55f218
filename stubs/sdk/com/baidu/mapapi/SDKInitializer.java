/* Stand-in for Baidu map's SDKInitializer (a renderer, not rebuilt): the map views here need no set-up. */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

	public static void initialize(Context context) {
	}
}

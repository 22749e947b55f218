/* Stand-in for jsbridge's BridgeWebView: the app uses it as a plain WebView, so it is one. */
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class BridgeWebView extends WebView {

	public BridgeWebView(Context context) {
		super(context);
	}

	public BridgeWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

/*
 * Shows a URL passed in the launching intent inside a WebView. Unless the intent says otherwise,
 * it also turns the inherited right title button into a share action for that URL.
 */
package com.pridenix.ningxia.qr;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pridenix.ningxia.R;
import com.pridenix.ningxia.frame.ShareAbstractActivity;

/**
 * 打开扫描结果或广告里的网址（extra "captureResult"）；extra "isShare" 为 false 时不显示分享。
 */
public class QrUrlResultActivity extends ShareAbstractActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qr_url_result);
		// Read once and captured as final, so the share click handler below reuses the same URL.
		final String url = getIntent().getStringExtra("captureResult");
		titleView.setText(getString(R.string.qr_history_url));
		WebView webView = (WebView) findViewById(R.id.qr_url_webview);
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// another app.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(url);
		// The default of true means sharing is shown when the extra is absent; only an explicit
		// false hides it.
		if (getIntent().getBooleanExtra("isShare", true)) {
			templateButtonRight.setText(R.string.share);
			templateButtonRight.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showPopwindow(true, url + getString(R.string.share_postfix), null, url);
				}
			});
		}
	}
}

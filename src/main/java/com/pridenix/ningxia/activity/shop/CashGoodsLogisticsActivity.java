/*
 * Shows a courier-tracking web page for the courier code and waybill number passed as extras. The
 * two values go into the page URL as "type" and "postid", followed by the "#result" fragment. The
 * screen closes as soon as a page finishes loading while the WebView already has history.
 */
package com.pridenix.ningxia.activity.shop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pridenix.ningxia.R;

/**
 * @category 物流查询
 */
@SuppressLint("SetJavaScriptEnabled")
public class CashGoodsLogisticsActivity extends Activity {
	private WebView myWebView;
	private Intent intent;
	private String companyInfo;
	private String waybillInfo;
	private final String URL = "http://m.kuaidi100.com/index_all.html";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_cash_goods_logistics);
		
		myWebView = null;
		
		intent = getIntent();
		companyInfo = intent.getStringExtra("companyInfo");
		waybillInfo = intent.getStringExtra("waybillInfo");
		
		myWebView = (WebView) findViewById(R.id.webview111);   
        myWebView.getSettings().setJavaScriptEnabled(true);  
        
        //动态传值
        String newUrl = URL + "?type=" + companyInfo + "&postid=" + waybillInfo + "#result";
        myWebView.loadUrl(newUrl); 
        myWebView.setWebViewClient(new WebViewClient(){
        	@Override
        	public void onPageFinished(WebView view, String url) {
        		// The first page has no history, so it stays open; a page reached by navigating
        		// from it finishes the activity.
        		if(myWebView.canGoBack()) {
        			finish();
        			super.onPageFinished(view, url);
        		}
        	}
        });
	}
}

/*
 * Shows a fixed live FM web page in a WebView and hands fullscreen video to a separate container.
 * MyWebChromeClient swaps between the page and that container, changing orientation and title bar
 * visibility. It keeps the shown view and its callback in xCustomView and xCustomViewCallback. The
 * back key first walks WebView history, then leaves fullscreen, and lifecycle methods pause,
 * resume and finally tear down the WebView.
 */
package com.pridenix.ningxia.activity.fm;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.pridenix.ningxia.R;
import com.pridenix.ningxia.frame.AbstractActivity;

/**
 * FM直播
 *
 */
@SuppressLint("SetJavaScriptEnabled")
public class FMActivity extends AbstractActivity {

	// FM直播地址连接
	private static final String FM_URL = "http://3g.nxtv.cn/fm/?chn=1061";
	// 直播视频
	private WebView video;
	
	/**
	 * Callback received with the fullscreen view; it is told when that view is removed.
	 */
	private WebChromeClient.CustomViewCallback xCustomViewCallback;
	private MyWebChromeClient chromeClient;
	/**
	 * Non-null exactly while a fullscreen view is shown; inCustomView reads it.
	 */
	private View xCustomView;
	private FrameLayout videoFullView;
	
	private ProgressDialog dialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video);
		titleView.setText(R.string.ningxia_tv);
		video = (WebView) findViewById(R.id.wv_video);
		videoFullView= (FrameLayout) findViewById(R.id.video_follView);
		
		WebSettings settings = video.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setSaveFormData(true);
        settings.setLoadWithOverviewMode(true);
		settings.setBuiltInZoomControls(true);
		settings.setPluginState(WebSettings.PluginState.ON);
        // Uses cached content whenever it exists, even if expired, and the network otherwise.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK); //支持缓存模式
        
        chromeClient = new MyWebChromeClient();
        video.setWebChromeClient(chromeClient);
        // The progress dialog stays until onPageFinished dismisses it; onDestroy dismisses it if
        // still showing.
        dialog = ProgressDialog.show(this, null, "页面加载中，请稍后..");
        video.loadUrl(FM_URL);
        dialog.show();
        video.setWebViewClient(new WebViewClient() {
        	@Override
        	public boolean shouldOverrideUrlLoading(WebView view, String url) {
        		// Loads every followed link inside this WebView instead of handing it to another
        		// app.
        		view.loadUrl(url);
        		return true;
        	}
        	@Override
        	public void onPageFinished(WebView view, String url) {
        		dialog.dismiss();
        	}
		});
		
	}
	
	
	
	private class MyWebChromeClient extends WebChromeClient {
		@Override
        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			video.setVisibility(View.INVISIBLE);
            
            // A second fullscreen request while one is shown is refused by calling its callback at
            // once; the orientation and WebView visibility changes above still apply.
            if (xCustomView != null) {
                callback.onCustomViewHidden();
            } else {
            	videoFullView.addView(view);
	            xCustomView = view;
	            xCustomViewCallback = callback;
	            videoFullView.setVisibility(View.VISIBLE);
	            titleRelativeLayout.setVisibility(View.GONE);
            }
        }
        
		@Override
        public void onHideCustomView() {
            // Does nothing when no fullscreen view is shown, so extra calls have no effect.
            if (xCustomView != null) {
            	titleRelativeLayout.setVisibility(View.VISIBLE);
            	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                
            	xCustomView.setVisibility(View.GONE);
            	videoFullView.removeView(xCustomView);
                xCustomView = null;
                videoFullView.setVisibility(View.GONE);
                xCustomViewCallback.onCustomViewHidden();
                video.setVisibility(View.VISIBLE);
                video.reload();
            }
        }
    }
	
	public boolean inCustomView() {
        return (xCustomView != null);
    }
	
	public void hideCustomView() {
		chromeClient.onHideCustomView();
		// Sets portrait again; onHideCustomView does so only when a fullscreen view existed.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
	
	@Override
	protected void onResume() {
		super.onResume();
		video.onResume();
		video.resumeTimers();
		// Keeps landscape while fullscreen requested it; any other requested orientation becomes
		// portrait.
		if(getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	   	}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		video.onPause();
		// pauseTimers pauses JavaScript timers for every WebView in the process, not just this
		// one.
		video.pauseTimers();
	}
	
	@Override
  	public boolean onKeyDown(int keyCode, KeyEvent event) {
         if ((keyCode == KeyEvent.KEYCODE_BACK)) {
        	 // History is checked first, so in fullscreen with back history the key navigates back
        	 // before leaving fullscreen.
        	 if(video.canGoBack()){
        		 video.goBack();
        		 return true;
        	 } else if(inCustomView()){
        		 hideCustomView();
        		 return true;
        	 }
        	
         }
         return super.onKeyDown(keyCode, event);
   }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(dialog.isShowing()) {
			dialog.dismiss();
		}
		videoFullView.removeAllViews();
		video.stopLoading();
        // Detaches both clients before destroy so no further callbacks reach this activity.
        video.setWebChromeClient(null);
        video.setWebViewClient(null);
        video.destroy();
	}
}

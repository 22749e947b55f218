/*
 * Shows a TV web page in a WebView, with a progress dialog until a page finishes loading, and lets
 * embedded video go full screen through MyWebChromeClient. onShowCustomView moves the player view
 * into videoFullView, hides the title bar and forces landscape. onHideCustomView undoes this and
 * reloads the page. xCustomView is the shared state: non-null means full screen, and the back key
 * checks it before stepping back through WebView history. The lifecycle methods pause and resume
 * the WebView and its timers, and onDestroy takes it apart.
 */
package com.pridenix.ningxia.activity.video;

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
 * 视频
 */
@SuppressLint("SetJavaScriptEnabled")
public class VideoActivity extends AbstractActivity {
	
	private WebView video;
	private FrameLayout videoFullView;
	private MyWebChromeClient chromeClient;
	
	/**
	 * Start page, loaded once in onCreate; later navigation stays inside this WebView.
	 */
	private static final String TV_URL = "http://3g.nxtv.cn/tv/?chn=wsh";
	
	private ProgressDialog dialog;
	
	
	/**
	 * Non-null only while a full-screen player view is shown; inCustomView and the back key rely
	 * on this.
	 */
	private View xCustomView;
	/**
	 * Saved so onHideCustomView can tell the WebView that the full-screen view has closed.
	 */
	private WebChromeClient.CustomViewCallback xCustomViewCallback;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video);
		titleView.setText(R.string.ningxia_tv);
		
		video = (WebView)findViewById(R.id.wv_video);
		videoFullView = (FrameLayout)findViewById(R.id.video_follView);
		
		WebSettings videoSetting = video.getSettings();
		videoSetting.setBuiltInZoomControls(true);
		videoSetting.setUseWideViewPort(true);
		videoSetting.setLoadWithOverviewMode(true);
		videoSetting.setJavaScriptEnabled(true);
		videoSetting.setPluginState(WebSettings.PluginState.ON);
		chromeClient = new MyWebChromeClient();
		video.setWebChromeClient(chromeClient);
	
		// ProgressDialog.show already displays the dialog; onPageFinished and onDestroy dismiss
		// it.
		dialog = ProgressDialog.show(this, null, "页面加载中，请稍后..");
		video.loadUrl(TV_URL);
		dialog.show();
		video.setWebViewClient(new WebViewClient(){

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true after loading the URL here keeps links in this WebView instead of
				// handing them to another app.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// Runs for every finished page, including later navigations, not only the first
				// load.
				dialog.dismiss();
			}
			
		});
		
	}
	
	private class MyWebChromeClient extends WebChromeClient {

		@Override
		public void onShowCustomView(View view, CustomViewCallback callback) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			video.setVisibility(View.INVISIBLE);
			// A second request while a view is already shown is refused at once through its
			// callback, so at most one full-screen view exists.
			if(xCustomView != null){
				callback.onCustomViewHidden();
			}else{									
				videoFullView.addView(view);				
				xCustomView = view;
				xCustomViewCallback = callback;
				videoFullView.setVisibility(View.VISIBLE);
				titleRelativeLayout.setVisibility(View.GONE);
				}
		}
		@Override
		public void onHideCustomView() {
			if (xCustomView == null){
				return;
			}else{
				titleRelativeLayout.setVisibility(View.VISIBLE);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				xCustomView.setVisibility(View.GONE);
				videoFullView.removeView(xCustomView);
				xCustomView = null;
				videoFullView.setVisibility(View.GONE);
				xCustomViewCallback.onCustomViewHidden();
				video.setVisibility(View.VISIBLE);
				// Reloads the page once the normal WebView is visible again.
				video.reload();
			}
		}
		
	}
	
	public boolean inCustomView(){
		return (xCustomView != null);
	}
	
	public void hideCustomView(){
		chromeClient.onHideCustomView();
		// Portrait is set here even when no view was shown, because onHideCustomView returns early
		// in that case.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		video.onResume();
		video.resumeTimers();
		// Keeps landscape if full screen asked for it; otherwise it fixes the screen to portrait.
		if(getRequestedOrientation()!=ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		video.onPause();
		// pauseTimers is process-wide in WebView, so it matches the resumeTimers call in onResume.
		video.pauseTimers();
	}
	

		@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		  // Back first leaves full screen. Otherwise it walks the WebView history; when there is
		  // none, the default handling applies.
		  if (keyCode == KeyEvent.KEYCODE_BACK){
		    if (inCustomView()){
		    	hideCustomView();
		    	return true;
		    }else if (video.canGoBack()){
		    	video.goBack();
		    	return true;
		      }
		  }
		return super.onKeyDown(keyCode,event);
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(dialog.isShowing()){
			dialog.dismiss();
		}
		// Clears the full-screen frame and both clients before destroy, so no WebView callback
		// reaches this activity afterwards.
		videoFullView.removeAllViews();
		video.stopLoading();
		video.setWebChromeClient(null);
		video.setWebViewClient(null);
		video.destroy();
	}
	
}

/*
 * Feedback screen: it sends the trimmed text of one input box to the remote service, tagged with
 * the stored username when the user is logged in or with a tourist label otherwise. On creation it
 * also fetches an advertisement, shows its image in a banner sized to the screen width, and saves
 * the ad's name, image and link in preferences. Tapping the banner opens the link when a network
 * is available, and a close icon hides the banner. The adver object is created before the download
 * starts, so the banner handler reads a fresh AdverVo until a reply fills it.
 */
package com.pridenix.ningxia.activity.vip;

import afinal.net.tsz.afinal.FinalBitmap;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pridenix.ningxia.R;
import com.pridenix.ningxia.beans.AdverVo;
import com.pridenix.ningxia.beans.RootVo;
import com.pridenix.ningxia.downdata.imp.RemoteImpl;
import com.pridenix.ningxia.frame.AbstractActivity;
import com.pridenix.ningxia.frame.FlyApplication;
import com.pridenix.ningxia.http.ConnectionUtil;
import com.pridenix.ningxia.utils.ItktLog;
import com.pridenix.ningxia.utils.SharedPreferenceUtil;
import com.pridenix.ningxia.utils.TextUtil;

/**
 * 意见反馈界面
 */
public class SuggestBack extends AbstractActivity {

	private Button submit;
	private EditText suggest;
	private String suggestStr;
	private ImageView adverImg,closeAdver;
	private AdverVo adver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vip_suggest_back);
		init();
		downLoadAdver();
		setOnClick();
	}

	private void setOnClick() {
		submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				suggestStr = suggest.getText().toString().trim();
				// Checks run in order: empty text, then more than 100 characters after trimming,
				// then the login check that picks which name to send.
				if (TextUtil.stringIsNull(suggestStr)) {
					showShortToastMessage(getResources().getString(R.string.input_suggestion));
				} else if (suggestStr.length() > 100) {
					showShortToastMessage(getResources().getString(R.string.limit_words_num));
				} else if (isLoginIntentLoginActivity()) {
					sendSuggest(SharedPreferenceUtil.getString(FlyApplication.context, "username"));
				} else {
					sendSuggest(getResources().getString(R.string.tourist));
				}
			}
		});
		adverImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (!isNetworkConnected(FlyApplication.context)) {
					showShortToastMessage(getResources().getString(R.string.no_connections));
				} else {
					try {
						// If no download has succeeded, the link is whatever a fresh AdverVo
						// holds; any exception from parsing it or starting the viewer is caught
						// and only printed.
						Uri uri = Uri.parse(adver.getAd_url());
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			}
		});
		
		closeAdver.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				adverImg.setVisibility(View.GONE);
				closeAdver.setVisibility(View.GONE);
			}
		});
	}

	protected void sendSuggest(final String username) {
		new ItktAsyncTaskWithDialog<Void, Void, RootVo>(getResources().getString(R.string.sending), true, true) {

			@Override
			public RootVo before(Void... params) throws Exception {

				return RemoteImpl.getInstance().sendSuggest(username, suggestStr, null);
			}

			@Override
			public void after(RootVo result) {
				// A null result shows nothing and keeps the screen open. Code 0 closes the screen
				// and any other code shows the server message, while failures inside the task show
				// the no-connection text.
				if (result != null) {
					if (result.getCode() != 0) {
						showShortToastMessage(result.getMessage());
					} else {
						finish();
					}
				}
			}

			@Override
			public void exception() {
				showShortToastMessage(getResources().getString(R.string.no_connections));
			}

		}.execute();
	}

	private void init() {
		titleView.setText(R.string.suggest_back);
		submit = (Button) findViewById(R.id.submit_btn);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		adverImg = (ImageView) findViewById(R.id.advertising);
		android.widget.RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) adverImg
				.getLayoutParams();
		// The banner keeps a 43:320 height-to-width ratio, and integer division truncates: a 720
		// px wide screen gives 720 * 43 / 320 = 96 px.
		params.height = dm.widthPixels * 43 / 320; // 设置当前控件布局的高度
		adverImg.setLayoutParams(params);
		suggest = (EditText) findViewById(R.id.edit_suggest);
		closeAdver = (ImageView) findViewById(R.id.close_advertising);
	}

	private void downLoadAdver() {

		adver = new AdverVo();

		// Starts with an empty message, and failures are ignored, which leaves the banner as the
		// layout defines it.
		new ItktAsyncTaskWithDialog<Void, Void, AdverVo>("", false, true) {

			@Override
			public AdverVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().downLoadAdver();
			}

			@Override
			public void after(AdverVo result) {
				if (result != null) {
					if (result.getCode() == 0) {
						adver.setAd_img(result.getAd_img());
						adver.setAd_url(result.getAd_url());
						// The image path from the reply is appended to ConnectionUtil.localUrl to
						// form the address that is loaded.
						String url = ConnectionUtil.localUrl + adver.getAd_img();
						ItktLog.i("--------ad   url-------->>>>>>>>>>>>" + url);
						// An empty image path hides the banner. Any other value, including null,
						// is handed to FinalBitmap for display, and the close icon is shown with
						// it.
						if ("".equals(adver.getAd_img())) {
							adverImg.setVisibility(View.GONE);
						} else {
							adverImg.setVisibility(View.VISIBLE);
							FinalBitmap fb = FinalBitmap.create(FlyApplication.context);
							fb.display(adverImg, url);
							closeAdver.setVisibility(View.VISIBLE);
						}
						// The three ad fields are saved whenever the code is 0, even when the
						// image path is empty.
						SharedPreferenceUtil.saveString(FlyApplication.context, "ad_name", result.getAd_name());
						SharedPreferenceUtil.saveString(FlyApplication.context, "ad_img", result.getAd_img());
						SharedPreferenceUtil.saveString(FlyApplication.context, "ad_url", result.getAd_url());
					}
				}
			}

			@Override
			public void exception() {
				
			}

		}.execute();
	}
	
	 /**
	  * Returns false for a null context or when there is no active network; otherwise it reports
	  * whether the active network is available.
	  */
	 public boolean isNetworkConnected(Context context) {  
	        if (context != null) {  
	            ConnectivityManager mConnectivityManager = (ConnectivityManager) context  
	                    .getSystemService(Context.CONNECTIVITY_SERVICE);  
	            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();  
	            if (mNetworkInfo != null) {  
	                return mNetworkInfo.isAvailable();  
	            }  
	        }  
	        return false;  
	    }
}

package com.pridenix.ningxia.activity.portal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pridenix.ningxia.R;
import com.pridenix.ningxia.frame.AbstractActivity;
import com.pridenix.ningxia.frame.FlyApplication;
import com.pridenix.ningxia.utils.SharedPreferenceUtil;
import com.pridenix.ningxia.utils.TextUtil;

/**
 * 开发者入口
 */
public class PortalEntryActivity extends AbstractActivity {

	/** WebView控件 */
	private WebView wvProtry;
	/**
	 * Shown while page progress is below 100 and hidden at 100.
	 */
	private ProgressBar pb;
	private String mUrl = "";
	/**
	 * Last known Wi-Fi IP; it is placed in the URL and compared in mReceiver to decide whether to
	 * reload.
	 */
	private String ip = "";
	private TextView noData;

	/**
	 * Selects the page for a logged-in user: 0 (also the default when the extra is absent) or 1.
	 */
	private int tag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before setContentView, because Android rejects window features once content is
		// set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		isTemplate = false;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.protal_entry_activity);
		tag = getIntent().getIntExtra("tag", 0);
		try {
			ip = getIP();
		} catch (Exception e) {
			e.printStackTrace();
			ip = "";
		}
		// init() has to come before getData(), because getData() uses wvProtry and the other views
		// that init() looks up.
		init();// 界面初始化
		getData();
		IntentFilter filter = new IntentFilter(
				"android.net.conn.CONNECTIVITY_CHANGE");
		// Unregistered in onDestroy, so register and unregister stay paired for the activity's
		// lifetime.
		registerReceiver(mReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mReceiver);
	}

	/** 手机当前连接的IP */
	private String getIP() {
		WifiManager wifiService = (WifiManager) getSystemService("wifi");
		WifiInfo wifiinfo = wifiService.getConnectionInfo();
		return intToIp(wifiinfo.getIpAddress());
	}

	/** IP地址 */
	private String intToIp(int paramInt) {
		return new StringBuilder()
				.append(paramInt & 0xFF)
				.append(".")
				.append(paramInt >> 8 & 0xFF)
				.append(".")
				.append(paramInt >> 16 & 0xFF)
				.append(".")
				.append(paramInt >> 24 & 0xFF).toString();
	}

	/** 获取掌上电视页面 */
	private void getData() {
		// With no user ID the meeting page loads with an empty phone, whatever the tag.
		if (TextUtil.stringIsNull(FlyApplication.userId)) {
			mUrl = "http://portal.tvstation.example/meeting/?phone=";
		} else {
			String phone = SharedPreferenceUtil.getString(this,
					"username");
			String pwd = SharedPreferenceUtil.getString(mActivity,
					"autoPwd");
			TelephonyManager telephonyManager = (TelephonyManager) this
					.getSystemService(Context.TELEPHONY_SERVICE);
			String imei = telephonyManager.getDeviceId();
			// A tag other than 0 or 1 leaves mUrl as it was: "" on first load, or the previous URL
			// on a reload.
			switch (tag) {
			case 0:// 内容超市
				mUrl = "http://portal.tvstation.example/contact?phone=" + phone
						+ "&pass=" + pwd + "&mime=" + imei + "&ip=" + ip;
				break;
			case 1:// 视讯点播
				mUrl = "http://portal.tvstation.example/meeting/?phone=" + phone
						+ "&pass=" + pwd + "&mime=" + imei + "&ip=" + ip;
				break;
			}
		}
		// Undoes the GONE set by onReceivedError, so a reload after an error shows the page again.
		wvProtry.setVisibility(View.VISIBLE);
		wvProtry.loadUrl(mUrl);
		// Each call to getData() installs new clients, which replace the earlier ones.
		wvProtry.setWebViewClient(new WebViewClient() {
			// 当加载的网页需要重定向的时候就会回调这个函数告知我们应用程序是否需要接管控制网页加载，如果应用程序接管，
			// 则返回true,否则返回false使用当前WebView重新加载url
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url != null) {
					if (url.startsWith("tel:")) {
						String telNumber = url.replace("tel://", "");
						// 用intent打开拨号界面
						Intent call_intent = new Intent(
								Intent.ACTION_DIAL,
								Uri.parse(new StringBuilder("tel:").append(
										telNumber).toString()));
						call_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						if (call_intent != null) {
							startActivity(call_intent);
						}
					} else if (url.contains("web://close")) {
						finish();
					} else {
						view.loadUrl(url);
					}
				}
				// Always returns true, so the WebView never navigates by itself; the else branch
				// above loads ordinary links explicitly.
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				noData.setVisibility(View.GONE);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				// The WebView stays hidden until getData() runs again; onPageFinished hides only
				// the error text.
				wvProtry.setVisibility(View.GONE);
				noData.setVisibility(View.VISIBLE);
			}
		});
		wvProtry.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				if (newProgress < 100) {
					if (pb.getVisibility() == View.GONE) {
						pb.setVisibility(View.VISIBLE);
					}
				} else {
					pb.setVisibility(View.GONE);
				}
			}
		});
	}

	/** 界面初始化 */
	private void init() {
		wvProtry = (WebView) findViewById(R.id.wv_entry);
		pb = (ProgressBar) findViewById(R.id.mProgress);
		noData = (TextView) findViewById(R.id.web_nodata);
		wvProtry.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		WebSettings sets = wvProtry.getSettings();
		sets.setDomStorageEnabled(true);
		// DOM storage and JavaScript are enabled for the portal page's scripts.
		sets.setPluginState(WebSettings.PluginState.ON);
		sets.setJavaScriptEnabled(true);
	}

	/** 重新加载页面 */
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(
					"android.net.conn.CONNECTIVITY_CHANGE")) {
				connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
				info = connectivityManager.getActiveNetworkInfo();
				if (info != null) {
					NetworkInfo.State state = info.getState();
					// Continues only when the active network is connected and available; a
					// disconnect or a null network is ignored.
					if (NetworkInfo.State.CONNECTED == state
							&& info.isAvailable()) {
						String name = getIP();
						try {
							// Reloads only when the Wi-Fi IP has changed, so repeated broadcasts
							// for the same network do not reload the page.
							if (!ip.equals(name)) {
								ip = name;
								getData();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		}

	};

	private ConnectivityManager connectivityManager;
	private NetworkInfo info;

	/** 监听返回键退出 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first steps through the WebView history; only when there is none does the default
		// behaviour close the activity.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && wvProtry.canGoBack()) {
			wvProtry.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private String index;

}

/*
 * Hosts a web page in a WebView with a swipe-to-refresh wrapper and its own title bar, and turns
 * some in-page link clicks into native screens. initView must run before any listener fires, since
 * every handler reads the wv, swipeLayout and title views it assigns. Link clicks go through
 * webviewClient.shouldOverrideUrlLoading, which reads a numeric type query parameter and either
 * starts an activity through toActivity or loads the link in place. Type 11 also puts the title
 * bar in a sub-page mode that the left button later undoes by reloading url. onKeyDown is not a
 * Fragment callback, so it runs only when the host activity calls it.
 */
package com.pridenix.sinostore.fragment;

import andbase.view.pullview.AbPullToRefreshView;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lidroid.xutils.util.LogUtils;
import com.pridenix.sinostore.R;
import com.pridenix.sinostore.activity.FirstActivity;
import com.pridenix.sinostore.activity.GoodsDetailActivity;
import com.pridenix.sinostore.activity.GoodsListActivity;
import com.pridenix.sinostore.activity.SecondKillActivity;

/**
 * 活动页面
 * 
 */
public class ActionFragment extends AbstractFragment implements
		AbPullToRefreshView.OnHeaderRefreshListener {

	private View view;
	private WebView wv;

	private TextView tvTitle; // 大标题
	private TextView tvRightBtn;
	private ImageButton shopTitleButLeft;// 左侧返回按钮
	private SwipeRefreshLayout swipeLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.shop_action_layout, null);
		initView(view);
		return view;
	}

	/**
	 * This is the start page. The left button and onHeaderRefresh reload it, while swipe refresh
	 * reloads whatever page is current.
	 */
	String url = "http://192.168.10.11:2010/index.php/shop";
	/**
	 * Set only while null, so the first callback handed over is the one kept.
	 */
	private ValueCallback<Uri> mUploadMessage;

	@SuppressLint("SetJavaScriptEnabled")
	private void initView(View view) {
		tvTitle = (TextView) view.findViewById(R.id.shop_title_text);
		tvTitle.setText("女性专区");
		tvRightBtn = (TextView) view.findViewById(R.id.shop_title_right_text);
		tvRightBtn.setText("进入商城");
		shopTitleButLeft = (ImageButton) view
				.findViewById(R.id.shop_title_but_left);
		shopTitleButLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Does nothing without back history. Otherwise it undoes what a type 11 link set
				// on the title bar and reloads url instead of calling goBack.
				if (wv.canGoBack()) {
					shopTitleButLeft.setVisibility(View.GONE);
					tvTitle.setText("女性专区");
					tvRightBtn.setVisibility(View.VISIBLE);
					wv.loadUrl(url);
				}
			}
		});
		tvRightBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				toActivity(FirstActivity.class, null);
			}
		});

		swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.pull_webview);
		swipeLayout
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh() {
						// Reloads the current page. The spinner is stopped by onProgressChanged
						// once progress reaches 100.
						wv.loadUrl(wv.getUrl());
					}
				});

		wv = (WebView) view.findViewById(R.id.wv_action);
		// Session cookies, cache and history are wiped before the first load, so each time the
		// view is built it starts without the previous session's cookies.
		CookieSyncManager.createInstance(getActivity());
		CookieSyncManager.getInstance().startSync();
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.removeSessionCookie();
		wv.clearCache(true);
		wv.clearHistory();
		wv.loadDataWithBaseURL("example-app://example.co.uk/", "", null,
				"UTF-8", null);
		wv.loadUrl(url);
		wv.getSettings().setDefaultTextEncodingName("utf-8");
		wv.setSelected(true);
		wv.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		wv.requestFocus();
		WebSettings webSetting = wv.getSettings();
		webSetting.setJavaScriptEnabled(true);
		webSetting.setDomStorageEnabled(true);
		webSetting.setAllowFileAccess(false);
		webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
		webSetting.setNeedInitialFocus(false); // 是否需要获得焦点
		webSetting.setSupportZoom(true); // 是否支持缩放
		webSetting.setBuiltInZoomControls(true); // 是否使用内置的缩放机制
		webSetting.setUseWideViewPort(true); // 网页是否占满屏幕
		webSetting.setLoadWithOverviewMode(true); // 缩放屏幕
		webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		webSetting.setDefaultFontSize(14);
		wv.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
			}

			// These overloads are not overrides. They carry the one-, two- and three-argument
			// signatures that older WebView versions call, and all of them funnel into the
			// two-argument one.
			public void openFileChooser(ValueCallback<Uri> uploadMsg) {
				openFileChooser(uploadMsg, "");
			}

			// 只记录回调，不打开文件选择器
			public void openFileChooser(ValueCallback<Uri> uploadMsg,
					String acceptType) {
				if (mUploadMessage == null) {
					mUploadMessage = uploadMsg;
				}
			}

			public void openFileChooser(ValueCallback<Uri> uploadMsg,
					String acceptType, String capture) {
				openFileChooser(uploadMsg, acceptType);
			}

			@Override
			public void onExceededDatabaseQuota(String url,
					String databaseIdentifier, long quota,
					long estimatedDatabaseSize, long totalQuota,
					WebStorage.QuotaUpdater quotaUpdater) {
				super.onExceededDatabaseQuota(url, databaseIdentifier, quota,
						estimatedDatabaseSize, totalQuota, quotaUpdater);
			}

			@Override
			public void onReachedMaxAppCacheSize(long requiredStorage,
					long quota, WebStorage.QuotaUpdater quotaUpdater) {
				super.onReachedMaxAppCacheSize(requiredStorage, quota,
						quotaUpdater);
			}

			// Ties the swipe spinner to load progress, so it shows for any page load, not just a
			// pull. The isRefreshing check avoids setting it again on every progress step.
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// 在进度条到达100%的时候让刷新动画消失
				if (newProgress == 100) {
					swipeLayout.setRefreshing(false);
				} else if (!swipeLayout.isRefreshing()) {
					// 当前不在刷新时显示刷新动画
					swipeLayout.setRefreshing(true);
				}
				super.onProgressChanged(view, newProgress);
			}

		});
		wv.setWebViewClient(new webviewClient());

	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first walks the WebView history. Only when there is none does it wipe cookies,
		// cache and history and finish the host activity.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && wv.canGoBack()) { // 表示按返回键
			wv.goBack(); // 后退
		} else if (keyCode == KeyEvent.KEYCODE_BACK && wv != null) {
			CookieSyncManager.createInstance(getActivity());
			CookieSyncManager.getInstance().startSync();
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.removeSessionCookie();
			wv.clearCache(true);
			wv.clearHistory();
			getActivity().finish();
		}
		// Returns true for every key code, so every forwarded key is reported as handled.
		return true;
	}

	private class webviewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			LogUtils.i(">>>>>>>>>>>>>url:" + url);
			Uri uri = Uri.parse(url);
			// Stays 0 when type is missing or not a number, e.g. no type or "type=abc", and 0
			// falls to default, which loads the link in place.
			int type = 0;
			try {
				type = Integer.parseInt(uri.getQueryParameter("type"));
			} catch (Exception e) {
			}
			// Uri.getQueryParameter gives null for an absent parameter, and these values are
			// passed on as they are.
			String gid = uri.getQueryParameter("gid");
			String fid = uri.getQueryParameter("fid");//活动ID
			
			String title = uri.getQueryParameter("title");
			switch (type) {
			case 7:
				toActivity(FirstActivity.class, null);
				break;
			case 8:
				// gid goes under a different key for each target: typeId for the goods list,
				// goodsId for details, and activityId for the flash-sale screen, where fid goes in
				// as id.
				Bundle bundle = new Bundle();
				bundle.putBoolean("fromHomePage", false);
				bundle.putString("typeId", gid);
				toActivity(GoodsListActivity.class, bundle);
				break;
			case 9:
				Bundle goodsDetail = new Bundle();
				goodsDetail.putString("goodsId", gid);
				toActivity(GoodsDetailActivity.class, goodsDetail);
				break;
			case 10:
				//秒杀
				Bundle secondKill = new Bundle();
				secondKill.putString("id", fid);
				secondKill.putString("activityId", gid);

				toActivity(SecondKillActivity.class, secondKill);
				break;

			case 11:
				// Loads the link in this WebView and switches the title bar to sub-page mode using
				// the title parameter. The left button's handler reverses this.
				view.loadUrl(url);
				shopTitleButLeft.setVisibility(View.VISIBLE);
				tvTitle.setText(title);
				tvRightBtn.setVisibility(View.GONE);
				break;
			default:
				view.loadUrl(url);
				break;
			}
			// Returning true in every case means the WebView never loads the link on its own;
			// default and type 11 load it explicitly.
			return true;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// Reloads the start page, not the current one. This is the AbPullToRefreshView listener,
		// while the layout's own pull goes through swipeLayout.
		wv.loadUrl(url);
	}
}

/*
 * Shows a web map page from the server in a JavaScript-enabled BridgeWebView and turns taps on
 * city links into the native city news screen. onCreateView inflates and binds the view, then
 * installs a WebViewClient that checks each navigation for a city_id query parameter. Only after
 * that does it load the page, so even the first link is handled. onDestroyView releases the
 * ButterKnife binding.
 */
package com.pridenix.ningxia.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.pridenix.itravel.httputils.NetWorkApi;
import com.pridenix.ningxia.R;
import com.pridenix.ningxia.ui.CityNewsActivity;

/**
 * 五城安全新闻：网页地图
 */
public class FiveCityFragment extends Fragment {
	private static final String ARG_PARAM1 = "param1";
	private static final String ARG_PARAM2 = "param2";

	@BindView(R.id.mWebView)
	BridgeWebView mWebView;
	private Unbinder unbinder;

	public static FiveCityFragment newInstance(String param1, String param2) {
		FiveCityFragment fragment = new FiveCityFragment();
		Bundle args = new Bundle();
		args.putString(ARG_PARAM1, param1);
		args.putString(ARG_PARAM2, param2);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_five_city, container, false);
		unbinder = ButterKnife.bind(this, view);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 地图上的城市链接带 city_id：打开该城市的新闻
				String cityId = Uri.parse(url).getQueryParameter("city_id");
				// With no city_id, returning false lets the WebView load the link itself. With
				// one, for example a link ending in ?city_id=5, CityNewsActivity opens for "5",
				// and returning true stops the WebView from navigating away from the map.
				if (cityId == null) return false;
				CityNewsActivity.start(getActivity(), cityId);
				return true;
			}
		});
		mWebView.loadUrl(NetWorkApi.SERVER_IP + NetWorkApi.FIVE_CITY_NEWS);
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Unbinding after the view is destroyed drops the fragment's reference to mWebView, so the
		// old view is not held across a view recreation.
		unbinder.unbind();
	}
}

/*
 * Shows a web page in a WebView whose address is fetched from a server when the view is created.
 * initView configures the WebView and installs two clients: one cancels loads on certificate
 * errors, the other moves full-screen video into the host MenuActivity's frame layout in
 * landscape. It then calls getUrl, which loads the returned address and keeps it in shareUrl. The
 * back button steps back through WebView history, the share button passes shareUrl to
 * MenuActivity, and hiding or showing the fragment pauses or resumes the WebView.
 */
package com.pridenix.ningxia.fragment;

import android.content.pm.ActivityInfo;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pridenix.itravel.base.BaseFragment;
import com.pridenix.itravel.httputils.NetWorkUtils;
import com.pridenix.itravel.utils.ToastUtils;
import com.pridenix.ningxia.MenuActivity;
import com.pridenix.ningxia.R;
import com.pridenix.ningxia.bean.VideoRecommendBean;
import com.pridenix.ningxia.okhttputils.OkHttpUtils;
import com.pridenix.ningxia.okhttputils.base.HttpObjectResult;
import com.pridenix.ningxia.okhttputils.base.ResponseCallback;

/**
 * 电视台网页播放
 */
public class TabNXTVFragment extends BaseFragment {

    @BindView(R.id.mWebView)
    WebView mWebView;
    Unbinder unbinder;
    /**
     * Address returned by getUrl, both loaded and shared; it stays null until that request
     * succeeds.
     */
    private String shareUrl;

    public TabNXTVFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_tab_nxtv, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        WebSettings settings = mWebView.getSettings();
        settings.setPluginState(WebSettings.PluginState.ON);

        // Mixed content mode exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        settings.setJavaScriptEnabled(true);
        settings.setSavePassword(false);
        settings.setDomStorageEnabled(true);
        settings.setDisplayZoomControls(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportZoom(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAllowFileAccess(true);

        // Playback without a user gesture can only be configured from API 17.
        if (Build.VERSION.SDK_INT >= 17) {
            settings.setMediaPlaybackRequiresUserGesture(false);
        }

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书无效时不加载
                handler.cancel();
            }

        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            // Full-screen view and its callback, held while video is full screen; a non-null
            // mCustomView marks that state.
            private View mCustomView;
            private CustomViewCallback mCustomViewCallback;

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                super.onShowCustomView(view, callback);

                // If a full-screen view is already showing, the new one is refused by telling its
                // callback it is hidden; otherwise the view goes into MenuActivity's frame layout
                // and the WebView is hidden.
                if (mCustomView != null) callback.onCustomViewHidden();
                else {
                    //进入横屏
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    mCustomView = view;
                    // Relies on MenuActivity.instance being set, since the full-screen view is
                    // added to its frame layout.
                    MenuActivity.instance.getmFrameLayout().addView(mCustomView);
                    mCustomViewCallback = callback;
                    mWebView.setVisibility(View.GONE);
                }

            }

            @Override
            public void onHideCustomView() {
                // The WebView is made visible again even when no full-screen view is active.
                mWebView.setVisibility(View.VISIBLE);
                if (mCustomView == null) {
                    return;
                }
                mCustomView.setVisibility(View.GONE);
                MenuActivity.instance.getmFrameLayout().removeView(mCustomView);
                // The callback is told the full-screen view is gone before the reference is
                // cleared, so a later onShowCustomView is accepted.
                mCustomViewCallback.onCustomViewHidden();
                mCustomView = null;
                //退出横屏
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                super.onHideCustomView();
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

        });

        getUrl();
    }


    /**
     * 获取url
     */
    private void getUrl() {


        // Offline: nothing is loaded and shareUrl stays null.
        if (NetWorkUtils.isNetworkAvailable(getActivity())) {
            OkHttpUtils.get().url("http://app.broadcast.example/api/mobile/list_broadcastCategory").build().execute(new ResponseCallback<HttpObjectResult<String>>() {
                @Override
                public void onResponse(HttpObjectResult<String> response, int id) {
                    // errcode "0" with non-null data loads the returned address; other codes show
                    // errdesc and leave the page blank.
                    if (TextUtils.equals(response.getErrcode(), "0")) {
                        if (response.getData() != null) {
                            shareUrl = response.getData();
                            mWebView.loadUrl(shareUrl);
                        }

                    } else {
                        ToastUtils.showShortToast(response.getErrdesc());
                    }
                }
            });
        }
    }

    /**
     * Pauses the WebView when the fragment is hidden and resumes it when shown, calling onPause or
     * onResume both by reflection and directly; any exception is printed and ignored.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden) {
            try {
                if (mWebView != null) {
                    mWebView.getClass().getMethod("onPause").invoke(mWebView,
                            (Object[]) null);
                    mWebView.onPause();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                if (mWebView != null) {
                    mWebView.getClass().getMethod("onResume").invoke(mWebView,
                            (Object[]) null);
                    mWebView.onResume();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }


    @OnClick({R.id.mBackBtn, R.id.mShareBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mBackBtn:
                // Goes back only within WebView history; on the first page the tap does nothing.
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                }
                break;

            case R.id.mShareBtn:
                // The host activity must be MenuActivity, or this cast throws.
                MenuActivity activity = (MenuActivity) getActivity();
                // A VideoRecommendBean carries the page address and a fixed title to
                // MenuActivity.shareMethod; before getUrl succeeds the address is null.
                VideoRecommendBean item = new VideoRecommendBean();
                item.setVideo_url(shareUrl);
                item.setTitle("示例频道");
                activity.shareMethod(item);
                break;
        }


    }
}

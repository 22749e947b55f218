/*
 * Shows a terms or privacy page in a WebView. The start method passes a service id and a flag.
 * With the flag set, the id is loaded directly as a URL; otherwise it is sent as obj_type to build
 * a page address on the API server. The title depends only on whether the id equals
 * "service_term". A loading indicator is shown before the load and hidden when page progress
 * reaches 100.
 */
package com.pridenix.ningxia.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridenix.ningxia.R;
import com.pridenix.ningxia.okhttputils.utils.ParamsUtils;

import java.util.HashMap;

public class ServiceArgumentActivity extends HPTBaseActivity {
    private static final String SERVICE_ID = "service_id";
    private static final String IS_SKIPPING = "is_skipping";
    @BindView(R.id.mActionBar)
    RelativeLayout mActionBar;
    @BindView(R.id.mWebView)
    WebView mWebView;
    @BindView(R.id.mTitle)
    TextView mTitle;
    private String serviceId;
    private boolean isSkip;

    /**
     * serviceId is either a type key or, when isSkipping is true, a complete URL.
     */
    public static void start(Activity activity, String serviceId, boolean isSkipping) {
        activity.startActivity(new Intent(activity, ServiceArgumentActivity.class)
                .putExtra(SERVICE_ID, serviceId)
                .putExtra(IS_SKIPPING, isSkipping));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_service_argument);
    }

    @Override
    public void initView() {
        hideAppBar();
        serviceId = getIntent().getStringExtra(SERVICE_ID);
        isSkip = getIntent().getBooleanExtra(IS_SKIPPING, false);
        WebSettings settings = mWebView.getSettings();
        // Any other id, including null or a URL, gets the second title.
        if(TextUtils.equals("service_term",serviceId)){
            mTitle.setText("服务条款");
        } else {
            mTitle.setText("隐私政策");
        }
        settings.setJavaScriptEnabled(true);
        settings.setSavePassword(false);
        settings.setDomStorageEnabled(true);
        settings.setDisplayZoomControls(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // A cached copy is used whenever one exists, even if expired; the network is used only
        // when nothing is cached.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            settings.setSupportZoom(true);   //是否可以缩放WebView的大小
        // 设置自适应屏幕，两者合用
        settings.setUseWideViewPort(true);  //将图片调整到适合webview的大小
        settings.setLoadWithOverviewMode(true);  // 缩放至屏幕的大小

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning the default result lets the WebView load the clicked link itself
                // instead of handing it to another app.
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling aborts the load on any certificate error.
                handler.cancel();
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // This is the only place the indicator shown below is hidden.
                if (newProgress == 100) {
                    //加载完成
                    hideLoading();
                }
            }
        });
        // Shown before loadUrl so the progress callback above has something to hide.
        showLoading("加载中...");
        if (isSkip) {
            mWebView.loadUrl(serviceId);
        } else {
            HashMap<String, Object> params = new HashMap<>();
            params.put("obj_type", serviceId);
            // The result of buildParams is appended to the fixed base address of the API server.
            String url = ParamsUtils.buildParams("baseItemsHtml/", params);

            mWebView.loadUrl("http://media-portal.example/api/mobile/" + url);
        }
    }


    @OnClick(R.id.mBackBtn)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mBackBtn:
                // The back button closes the screen; it does not step back through pages inside
                // the WebView.
                finish();
                break;
            default:
                break;
        }
    }
}

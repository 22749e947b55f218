/*
 * Opens a web page in a WebView, signed in through query parameters built from the cached mobile
 * number and password, and uses it as the entry point to live streaming. Every navigation is
 * intercepted: a URL containing "web" starts LivePublisherActivity with the mobile number and that
 * URL, and other URLs load in the same WebView. A loading indicator shown before the first load is
 * hidden when progress reaches 100, and JavaScript alerts appear as native dialogs.
 */
package com.pridenix.ningxia.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pridenix.ningxia.R;

public class UserLiveWebActivity extends HPTBaseActivity {

    /**
     * Base address; initView appends the cached mobile number right after phone= and then an
     * &pass= parameter holding the cached password.
     */
    private final String baseUrl = "http://live.example/reporterlive/?phone=";

    @BindView(R.id.mWebView)
    WebView mWebView;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, UserLiveWebActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_user_live_web);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        setTitle("我要直播");
        // 必须要用到的属性
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSavePassword(false);
        // 启用 DOM 存储
        settings.setDomStorageEnabled(true);
        settings.setDisplayZoomControls(false);
        // 让 Javascript 能够自动打开窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportZoom(true);
        // !!!将图片调整到合适的大小
        settings.setUseWideViewPort(true); // 当WebView中的页面，head标签中没有定义width属性的时候，这个设置用于确定，是否使用一个宽的视口。
        settings.setLoadWithOverviewMode(true); // !important, 该标签用于告知WebView以缩小模式工作
        // 拦截页面中的所有链接
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                System.out.println("url：" + url);
                // 包含 web 的链接进入直播推流界面
                if (null == url) {
                    return true;
                } else if (url.contains("web")) {
                    // The WebView does not load this URL; LivePublisherActivity receives it along
                    // with the mobile number.
                    LivePublisherActivity.start(UserLiveWebActivity.this, mSpUtil.getMobile(), url);
                } else {
                    view.loadUrl(url);
                    return true;
                }
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels that load instead of proceeding.
                handler.cancel();
            }
        });
        // 加载完成后隐藏加载框
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Hides the indicator shown before loadUrl once a page reports full progress.
                if (newProgress == 100) {
                    hideLoading();
                }
            }

            // 网页不能够弹出js对话框解决
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                AlertDialog.Builder b = new AlertDialog.Builder(view.getContext());
                b.setTitle("提示").setMessage(message).setPositiveButton("确定", null);
                b.setCancelable(false);
                b.create().show();
                // The alert is confirmed right away, so page script continues without waiting for
                // the dialog's button; returning true stops the WebView from showing its own
                // alert.
                result.confirm();
                return true;
            }
        });
        showLoading("");
        mWebView.loadUrl(baseUrl + mSpUtil.getMobile() + "&pass=" + mSpUtil.getPassword());
    }
}

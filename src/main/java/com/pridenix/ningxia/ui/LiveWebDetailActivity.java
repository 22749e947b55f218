/*
 * Shows one live entry passed in through an Intent: its title, its HTML intro as styled text, and
 * its web page in an embedded WebView, with a share button. start puts the LiveListBean into the
 * Intent as a Parcelable. initView reads it back into liveBean, which the click handler and
 * shareMethod later use for the page URL, title and header image. Sharing runs in two steps: Glide
 * first loads the header image as a bitmap, then shareMethod builds a web share and opens the
 * share panel. onActivityResult passes results on to the Umeng share API.
 */
package com.pridenix.ningxia.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.pridenix.ningxia.R;
import com.pridenix.ningxia.bean.LiveListBean;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * 直播WebView详情界面
 */

public class LiveWebDetailActivity extends HPTBaseActivity {
    /**
     * Intent extra key under which the whole LiveListBean travels, not only a URL string.
     */
    private static final String WEB_URL = "web_url";
    @BindView(R.id.mWebView)
    WebView mWebView;
    @BindView(R.id.mBackBtn)
    RelativeLayout mBackBtn;
    @BindView(R.id.mTitle)
    TextView mTitle;
    @BindView(R.id.mLiveDesc)
    TextView mLiveDesc;

    private LiveListBean liveBean;

    public static void start(Activity activity, LiveListBean liveBean) {
        activity.startActivity(new Intent(activity, LiveWebDetailActivity.class).putExtra(WEB_URL, liveBean));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_live_web_detail);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        hideAppBar();
        // Needs the extra that start puts in; without it liveBean is null and getTitle on the next
        // line throws.
        liveBean = getIntent().getParcelableExtra(WEB_URL);
        mTitle.setText(liveBean.getTitle());

        // The intro is HTML, and Html.fromHtml turns its tags into spans so the description shows
        // as styled text. shareMethod later reads that text back without the tags.
        Spanned spanned = Html.fromHtml(liveBean.getIntro(), null, null);
        mLiveDesc.setText(spanned);


        WebSettings settings = mWebView.getSettings();
        // JavaScript and DOM storage are turned on so script-driven pages can run. Wide viewport
        // with overview mode makes the page first fit the screen width, and zoom stays possible
        // without the on-screen controls.
        settings.setJavaScriptEnabled(true);
        settings.setSavePassword(false);
        settings.setDomStorageEnabled(true);
        settings.setDisplayZoomControls(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportZoom(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning the default result lets the WebView load followed links itself, so
                // navigation stays inside this screen.
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();//拒绝无效证书
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The loading dialog is hidden only when progress reports 100, so a page that
                // never completes keeps it visible.
                if (newProgress == 100) {
                    hideLoading();
                }
            }
        });
        // Shown before loadUrl so that the progress callback above has a dialog to hide.
        showLoading("加载中...");
          mWebView.loadUrl(liveBean.getWeburl());
    }

    @OnClick({R.id.mBackBtn, R.id.mShareBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mBackBtn:
                finish();
                break;
            case R.id.mShareBtn:
                // Loading stays visible until Glide delivers or fails to load the header image,
                // and sharing starts only after the bitmap is ready.
                showLoading("");
                // asBitmap asks Glide for a decoded Bitmap because shareMethod builds its UMImage
                // from a bitmap. Glide.with(this) ties the request to this activity's lifecycle.
                Glide.with(this).load(liveBean.getHeadimg()).asBitmap()
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                                hideLoading();
                                shareMethod(bitmap);
                            }

                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                super.onLoadFailed(e, errorDrawable);
                                // On failure the dialog is hidden but shareMethod is not called,
                                // so no share panel opens.
                                hideLoading();
                            }
                        });

                break;
        }
    }


    /**
     * Only failures and cancellations are logged; the start and success callbacks do nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Log.e("Share", "失败" + t.getMessage());
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Log.e("Share", "取消了");

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to the Umeng API so that results from the third-party
        // share screens reach shareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    public void shareMethod(Bitmap bitmap) {
        // Reuses the text already shown in mLiveDesc, so the share description is the intro with
        // its HTML tags removed and outer whitespace trimmed.
        String desc = mLiveDesc.getText().toString().trim();
        UMImage image = new UMImage(this, bitmap);//资源文件

        UMWeb web = new UMWeb(liveBean.getWeburl());
        web.setTitle(liveBean.getTitle());//标题
        web.setThumb(image);  //缩略图
        web.setDescription(desc);//描述

        // The panel offers five targets. The chosen one receives the link with its title,
        // thumbnail and description, and the outcome goes to shareListener.
        new ShareAction(this)
                .withMedia(web)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA,
                        SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                .setCallback(shareListener)
                .open();
    }
}

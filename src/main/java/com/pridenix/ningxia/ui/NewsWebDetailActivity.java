/*
 * Shows one news article in a WebView and lets the user favorite, share and comment on it. The
 * article id and optional external URL come either from a deep-link Uri or from the extras that
 * start() writes. initView first resolves the favorite state; only then does setData choose the
 * view and load the page. An external URL goes to mWebViewOut; otherwise the in-app article page
 * for newsId goes to mWebView, which sits in a scroll view above a hot-comment list.
 * MyWebChromeClient hides the loading indicator and refetches hot comments each time a load
 * reaches 100%, and handles fullscreen video. A location-permission callback reverse-geocodes the
 * last known position into the address sent with new comments.
 */
package com.pridenix.ningxia.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hyphenate.easeui.utils.LogUtil;
import com.pridenix.itravel.httputils.NetWorkUtils;
import com.pridenix.itravel.utils.AppUtils;
import com.pridenix.itravel.utils.ToastUtils;
import com.pridenix.itravel.widget.MyListView;
import com.pridenix.ningxia.MenuActivity;
import com.pridenix.ningxia.R;
import com.pridenix.ningxia.adapter.UserCommentAdapter;
import com.pridenix.ningxia.bean.CommentBean;
import com.pridenix.ningxia.bean.NewsShareBean;
import com.pridenix.ningxia.okhttputils.OkHttpUtils;
import com.pridenix.ningxia.okhttputils.base.HttpArrayResult;
import com.pridenix.ningxia.okhttputils.base.HttpObjectResult;
import com.pridenix.ningxia.okhttputils.base.ResponseCallback;
import com.pridenix.ningxia.okhttputils.utils.ParamsUtils;
import com.pridenix.ningxia.view.BottomDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class NewsWebDetailActivity extends HPTBaseActivity implements UserCommentAdapter.OnButtonClickListener {

    /**
     * Intent extra keys shared by start(), which writes them, and the extras branch of initView,
     * which reads them, so a key must change in both places together.
     */
    private static final String NEWS_TITLE = "news_title";
    private static final String NEWS_ID = "news_id";
    private static final String WEB_URL = "news_url";
    private static final String COMMENT_COUNT = "coment_count";
    private static final String VIDEO_URL = "video_url";
    @BindView(R.id.mBackBtn)
    RelativeLayout mBackBtn;
    @BindView(R.id.mTitle)
    TextView mTitle;
    /**
     * mWebView renders the in-app article inside mScrollView, above the comment list, while
     * mWebViewOut renders an external URL; setData makes exactly one of the two containers
     * visible.
     */
    @BindView(R.id.mWebView)
    WebView mWebView;
    @BindView(R.id.mWebViewOut)
    WebView mWebViewOut;
    @BindView(R.id.mTitleBar)
    RelativeLayout mTitleBar;
    @BindView(R.id.mListView)
    MyListView mListView;
    @BindView(R.id.mHotListView)
    LinearLayout mHotListView;
    @BindView(R.id.mPublishCommentBtn)
    TextView mPublishCommentBtn;
    @BindView(R.id.mCollectionBtn)
    RelativeLayout mCollectionBtn;
    @BindView(R.id.mShareBtn)
    RelativeLayout mShareBtn;
    @BindView(R.id.mCommentBtn)
    RelativeLayout mCommentBtn;
    @BindView(R.id.mScrollView)
    ScrollView mScrollView;
    @BindView(R.id.mFrameLayout)
    FrameLayout mFrameLayout;
    @BindView(R.id.mCollectionImg)
    ImageView mCollectionImg;
    @BindView(R.id.mCommentImg)
    ImageView mCommentImg;
    @BindView(R.id.mCommentCount)
    TextView mCommentCount;

    /**
     * Besides holding the passed title, this doubles as a marker: setData sets it to
     * "outside_news" on the external path so that onReceivedTitle copies the page title into the
     * title bar only then.
     */
    private String newsTitle;
    /**
     * Sent as obj_id in the favorite, comment and share requests; following a link to another
     * in-app article page rewrites it, so later actions apply to the article now on screen.
     */
    private String newsId;
    private String webUrl;
    private String videoUrl;
    private String commentCount;
    /**
     * Each WebView init creates a fresh client and overwrites this field; setData initializes only
     * one view per call, so onBackPressed checks the client of the view that was set up.
     */
    private MyWebChromeClient mMyWebChromeClient;
    private String url;
    /**
     * True when the screen was opened from a deep-link Uri; back navigation then opens
     * MenuActivity instead of returning to whatever launched the link.
     */
    private boolean fromScheme;
    /**
     * Backing list for the comment adapter; getComment clears and refills it, and setCommentLike
     * indexes it by adapter position.
     */
    private List<CommentBean> items = new ArrayList<>();
    private UserCommentAdapter commentAdapter;
    private String commentContent;
    private BottomDialog inputDialog;
    /**
     * Location text sent as the comment address; it keeps the placeholder until the permission
     * callback posts a geocoded locality, which may be null.
     */
    private String commentAdress = "未知";
    private LocationManager locationManager;
    /**
     * Location provider picked in the permission callback, GPS over network; stays null when
     * neither is enabled, and then no location is read.
     */
    private String provider;

    /**
     * Launch helper for in-app navigation; passing an empty or null newsUrl makes setData load the
     * internal article page by id, while a non-empty one shows that external page instead.
     */
    public static void start(Activity activity, String title, String id, String newsUrl, String video_url, String commentCount) {
        activity.startActivity(new Intent(activity, NewsWebDetailActivity.class)
                .putExtra(NEWS_TITLE, title)
                .putExtra(NEWS_ID, id)
                .putExtra(WEB_URL, newsUrl)
                .putExtra(COMMENT_COUNT, commentCount)
                .putExtra(VIDEO_URL, video_url));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature only works before any content view is set, so it runs ahead of
        // super.onCreate and setContentViewId.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_news_web_detail);
    }

    @Override
    public void initView() {
        hideAppBar();
        // A non-null data Uri means a deep link; only news_id and news_url are read from its
        // query, so title, video URL and comment count stay null. For example, a link with
        // news_id=12 and no news_url loads internal article 12.
        Uri data = getIntent().getData();
        if (data != null) {
            Log.i("NewsWebDetailActivity", "host = " + data.getHost()
                    + " path = " + data.getPath() + " query = " + data.getQuery());
            newsId = data.getQueryParameter("news_id");
            webUrl = data.getQueryParameter("news_url");
            fromScheme = true;
        } else {
            fromScheme = false;
            commentCount = getIntent().getStringExtra(COMMENT_COUNT);
            newsTitle = getIntent().getStringExtra(NEWS_TITLE);
            newsId = getIntent().getStringExtra(NEWS_ID);
            webUrl = getIntent().getStringExtra(WEB_URL);
            videoUrl = getIntent().getStringExtra(VIDEO_URL);
            Log.i("NewsWebDetailActivity", "newsTitle = " + newsTitle +
                    " newsId = " + newsId +
                    " webUrl = " + webUrl);
        }
        // Without a login token the favorite lookup is skipped and the page loads at once; with
        // one, loading waits for the is_favorites reply, and setData runs whether it succeeds or
        // fails.
        if (TextUtils.isEmpty(mSpUtil.getToken())) {
            setData("0");
        } else {
            getCollectionInfo();
        }
        // commentCount is null on the deep-link path, so the counter then shows no text.
        mCommentCount.setText(commentCount);
        // Location is requested on every open to fill the comment address; request code 200 is the
        // value permissionListener.onSucceed checks, and the rationale callback shows a custom
        // dialog before re-asking after a denial.
        AndPermission.with(this)
                .requestCode(200)
                .permission(Permission.LOCATION)
                .callback(permissionListener)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                        final View view = LayoutInflater.from(NewsWebDetailActivity.this).inflate(R.layout.dialog_layout, null);
                        TextView mContent = view.findViewById(R.id.mContent);
                        mContent.setText("您已拒绝定位权限，没有权限部分功能无法使用，请打开定位权限");
                        final Dialog mDialog = new Dialog(NewsWebDetailActivity.this, R.style.dialog_default);
                        mDialog.setContentView(view);
                        // The layout params are read after setContentView because the view was
                        // inflated without a parent and only gets params once the dialog attaches
                        // it. Width is 80% of the screen, e.g. 1080 px gives 864 px.
                        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                        layoutParams.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8);
                        view.setLayoutParams(layoutParams);
                        Button mCancelBtn = view.findViewById(R.id.mCancelBtn);
                        mCancelBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Cancel ends the request as denied, which reaches onFailed;
                                // resume goes on to the system prompt.
                                mDialog.dismiss();
                                rationale.cancel();
                            }
                        });
                        Button mConfirmBtn = view.findViewById(R.id.mConfirmBtn);
                        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mDialog.dismiss();
                                rationale.resume();
                            }
                        });
                        mDialog.show();
                    }
                })
                .start();
    }

    /**
     * Asks the server whether the logged-in user has favorited newsId, then passes the answer to
     * setData, which also starts the page load; an error is treated as not favorited so the page
     * still loads.
     */
    private void getCollectionInfo() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", mSpUtil.getToken());
        params.put("user_id", mSpUtil.getUserId());
        params.put("obj_type", "news");
        params.put("obj_id", newsId);
        String url = ParamsUtils.buildParams("is_favorites/", params);
        OkHttpUtils.get().url(url).build().execute(new ResponseCallback<HttpObjectResult<String>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                setData("0");
            }

            @Override
            public void onResponse(HttpObjectResult<String> response, int id) {
                // errcode "0" means success; the data string is handed to setData unchanged, and
                // values other than "0" and "1" leave the icon as it is.
                if (TextUtils.equals(response.getErrcode(), "0")) {
                    setData(response.getData());
                } else {
                    setData("0");
                    ToastUtils.showShortToast(response.getErrdesc());
                }
            }
        });
    }

    /**
     * Sets the favorite icon, then picks the rendering path: a non-empty webUrl is shown in
     * mWebViewOut, otherwise the internal article page is built from newsId (id "57" gives the
     * page path ending in /57) and shown in mWebView.
     */
    @SuppressLint("JavascriptInterface")
    private void setData(String isCollect) {
        if (TextUtils.equals("0", isCollect)) {
            mCollectionImg.setImageResource(R.drawable.collection_normal_img);
        } else if (TextUtils.equals("1", isCollect)) {
            mCollectionImg.setImageResource(R.drawable.collection_press_img);
        }
        System.out.println(webUrl);
        LogUtil.d("JPush", "NewsWebDetailActivity: webUrl:" + webUrl);
        if (!TextUtils.isEmpty(webUrl)) {
            // Marks the screen as external so MyWebChromeClient.onReceivedTitle replaces the bar
            // title with the page's own title.
            newsTitle = "outside_news";
            url = webUrl;
            initWebViewOut();
            // Hiding the scroll view also hides the comment list, so on the external path comments
            // fetched after load are not visible.
            mScrollView.setVisibility(View.GONE);
            mWebViewOut.setVisibility(View.VISIBLE);
            mWebViewOut.loadUrl(url);
        } else {
            // The indicator is hidden by MyWebChromeClient.onProgressChanged once progress reaches
            // 100; the external path shows none.
            showLoading("加载中...");
            initWebView();
            url = "http://news-app.example/api/mobile/view_newsHtml/" + newsId;
            mWebViewOut.setVisibility(View.GONE);
            mScrollView.setVisibility(View.VISIBLE);
            mWebView.loadUrl(url);
        }
        System.out.println(url);
    }

    /**
     * Configures mWebView for in-app article pages: scripts, DOM storage, zoom and autoplay on,
     * file access off, and the network always used instead of the cache. Its client keeps
     * navigation in the view and tracks the article id.
     */
    private void initWebView() {
        WebSettings s = mWebView.getSettings();
        // Appends to the WebView's default user agent, so the default part is kept.
        s.setUserAgentString(s.getUserAgentString() + ";honggouqi");
        s.setJavaScriptEnabled(true);
        s.setJavaScriptCanOpenWindowsAutomatically(true);
        s.setPluginState(WebSettings.PluginState.ON);
        s.setAllowFileAccess(false);
        s.setAllowFileAccessFromFileURLs(false);
        s.setAllowUniversalAccessFromFileURLs(false);
        s.setLoadWithOverviewMode(true);
        s.setUseWideViewPort(true);
        // Article pages are always fetched from the network, so edits on the server show up on the
        // next load.
        s.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // setMediaPlaybackRequiresUserGesture exists only from API 17, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            s.setMediaPlaybackRequiresUserGesture(false);
        }
        mWebView.getSettings().setBlockNetworkImage(false);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setDatabaseEnabled(true);
        mWebView.getSettings().setAppCacheEnabled(true);
        mWebView.getSettings().setSavePassword(true);
        mWebView.getSettings().setSupportZoom(true);//是否可以缩放
        mWebView.getSettings().setBuiltInZoomControls(true);//显示缩放按钮
        s.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);//屏幕适配
        s.setUseWideViewPort(true);//将图片调整到适合webView的大小
        mMyWebChromeClient = new MyWebChromeClient();
        mWebView.setWebChromeClient(mMyWebChromeClient);
        mWebView.setWebViewClient(new WebViewClient() {
            // Returning true after loadUrl keeps every link inside this WebView instead of handing
            // it to another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // When the link is another in-app article page, the text after the shared prefix
                // becomes the new newsId; a link ending in /88 sets it to "88". Other links load
                // without changing it.
                if (url != null && url.startsWith("http://news-app.example/api/mobile/view_newsHtml/")) {
                    newsId = url.replace("http://news-app.example/api/mobile/view_newsHtml/", "");
                    System.out.println(newsId);
                }
                // mWebView scrolls inside mScrollView rather than by itself, so the outer view is
                // reset to the top or the new page would open at the old offset.
                mScrollView.scrollTo(0, 0);
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            // Any certificate error cancels the load, leaving the page unloaded.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书无效时停止加载
                handler.cancel();
            }

            // This overload is only called by the platform from API 23 on; the error is printed to
            // standard output.
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                System.out.println("WebView_Error:" + error.toString());
            }
        });
    }

    /**
     * Sets up mWebViewOut for external pages like initWebView, but the later cache call wins,
     * leaving LOAD_DEFAULT, and there is no database, app cache or zoom setup. Its client keeps
     * all links inside the view without touching newsId.
     */
    private void initWebViewOut() {
        WebSettings s = mWebViewOut.getSettings();
        s.setUserAgentString(s.getUserAgentString() + ";honggouqi");
        s.setJavaScriptEnabled(true);
        s.setJavaScriptCanOpenWindowsAutomatically(true);
        s.setPluginState(WebSettings.PluginState.ON);
        s.setAllowFileAccess(false);
        s.setAllowFileAccessFromFileURLs(false);
        s.setAllowUniversalAccessFromFileURLs(false);
        s.setLoadWithOverviewMode(true);
        s.setUseWideViewPort(true);
        s.setCacheMode(WebSettings.LOAD_NO_CACHE);
        s.setCacheMode(WebSettings.LOAD_DEFAULT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            s.setMediaPlaybackRequiresUserGesture(false);
        }
        mWebViewOut.getSettings().setBlockNetworkImage(false);
        mWebViewOut.getSettings().setDomStorageEnabled(true);
        mMyWebChromeClient = new MyWebChromeClient();
        mWebViewOut.setWebChromeClient(mMyWebChromeClient);
        mWebViewOut.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
    }

    /**
     * Landscape switches the window to fullscreen and portrait restores the status bar; this pairs
     * with the orientation requests MyWebChromeClient makes when video enters and leaves
     * fullscreen.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
        }
    }

    /**
     * Both views are paused and resumed, since only one is shown but either may hold playing
     * media.
     */
    @Override
    public void onPause() {
        super.onPause();
        mWebView.onPause();
        mWebViewOut.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mWebView.onResume();
        mWebViewOut.onResume();
    }

    /**
     * Back first leaves fullscreen video, then steps back through web history, and only then
     * leaves the screen. History in either view sends goBack to both.
     */
    @Override
    public void onBackPressed() {
        if (mMyWebChromeClient != null && mMyWebChromeClient.mCustomView != null) {
            mMyWebChromeClient.onHideCustomView();
        } else if (mWebView.canGoBack() || mWebViewOut.canGoBack()) {
            mWebView.goBack();
            mWebViewOut.goBack();
        } else {
            // A deep-linked screen returns to MenuActivity rather than to whatever launched the
            // link.
            if (fromScheme) {
                startActivity(new Intent(this, MenuActivity.class));
                finish();
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Both WebViews are destroyed after the activity's own teardown, whichever one was used.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mWebView.destroy();
        mWebViewOut.destroy();
    }

    /**
     * Fetches the hot comments for the current newsId when the network is available. It runs after
     * every completed page load and after a successful comment upload, and builds a new adapter
     * each time.
     */
    private void getComment() {
        if (NetWorkUtils.isNetworkAvailable(this)) {
            showLoading("");
            HashMap<String, Object> params = new HashMap<>();
            params.put("obj_type", "news");
            params.put("obj_id", newsId);
            String url = ParamsUtils.buildParams("listHot_comment/", params);
            OkHttpUtils.get().url(url).build().execute(new ResponseCallback<HttpArrayResult<CommentBean>>() {
                @Override
                public void onResponse(HttpArrayResult<CommentBean> response, int id) {
                    hideLoading();
                    if (TextUtils.equals(response.getErrcode(), "0")) {
                        // The list is cleared before refilling, so repeated calls after each page
                        // load replace the comments rather than appending duplicates.
                        items.clear();
                        if (response.getData() != null) {
                            items.addAll(response.getData());
                            commentAdapter = new UserCommentAdapter(NewsWebDetailActivity.this, items);
                            commentAdapter.setListener(NewsWebDetailActivity.this);
                            mListView.setAdapter(commentAdapter);
                        }
                    }
                }
            });
        }
    }

    /**
     * Binds the bottom comment dialog's views. The keyboard request is posted so it runs after the
     * EditText is attached; Send stores the trimmed text, closes the dialog and uploads.
     */
    private void initCommentDialog(View view) {
        TextView sendBtn = view.findViewById(R.id.mSendBtn);
        final EditText comment = view.findViewById(R.id.mCommentEdit);
        comment.post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(comment, 0);
            }
        });
        sendBtn.setOnClickListener(view1 -> {
            commentContent = comment.getText().toString().trim();
            inputDialog.dismiss();
            // The geocoded locality can be null, so an empty address falls back to the placeholder
            // before sending.
            if (TextUtils.isEmpty(commentAdress)) {
                commentAdress = "未知";
            }
            uploadComment(commentContent);
        });
    }

    /**
     * Posts a comment on newsId with the user's token, device type and current address;
     * reply_to_user_id is always "0" here. Success shows the server message and reloads hot
     * comments, and any reply hides the loading indicator.
     */
    private void uploadComment(String content) {
        if (NetWorkUtils.isNetworkAvailable(this)) {
            showLoading("");
            HashMap<String, Object> params = new HashMap<>();
            params.put("token", mSpUtil.getToken());
            params.put("user_id", mSpUtil.getUserId());
            params.put("obj_type", "news");
            params.put("obj_id", newsId);
            params.put("content", content);
            params.put("device", "android");
            params.put("address", commentAdress);
            params.put("reply_to_user_id", "0");
            String url = ParamsUtils.buildParams("add_comment/", params);
            OkHttpUtils.get().url(url).build().execute(new ResponseCallback<HttpObjectResult<String>>() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    super.onError(call, e, id);
                    hideLoading();
                }

                @Override
                public void onResponse(HttpObjectResult<String> response, int id) {
                    hideLoading();
                    if (TextUtils.equals(response.getErrcode(), "0")) {
                        ToastUtils.showShortToast(response.getErrdesc());
                        getComment();
                    } else {
                        ToastUtils.showShortToast(response.getErrdesc());
                    }
                }
            });
        }
    }

    /**
     * Adapter callback for a comment's like button; the request is sent only when
     * AppUtils.autoLogin() returns true.
     */
    @Override
    public void onLikeBtnClick(String comment_id, final int position) {
        if (AppUtils.autoLogin()) {
            setCommentLike(comment_id, position);
        }
    }

    /**
     * Likes the comment with the given id; on success the server returns the new count, which is
     * stored on the item at position in items before the list is redrawn.
     */
    private void setCommentLike(String comment_id, final int position) {
        if (NetWorkUtils.isNetworkAvailable(this)) {
            showLoading("");
            HashMap<String, Object> params = new HashMap<>();
            params.put("token", mSpUtil.getToken());
            params.put("user_id", mSpUtil.getUserId());
            params.put("id", comment_id);
            String url = ParamsUtils.buildParams("dianzan/", params);
            OkHttpUtils.get().url(url).build().execute(new ResponseCallback<HttpObjectResult<String>>() {
                @Override
                public void onResponse(HttpObjectResult<String> response, int id) {
                    hideLoading();
                    if (TextUtils.equals(response.getErrcode(), "0")) {
                        items.get(position).setHit_count(response.getData());
                        commentAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.showShortToast(response.getErrdesc());
                    }
                }
            });
        }
    }

    /**
     * Adds newsId to the user's favorites; success always sets the pressed icon, and nothing here
     * turns a favorite off.
     */
    private void setCollection() {
        if (NetWorkUtils.isNetworkAvailable(this)) {
            showLoading("");
            HashMap<String, Object> params = new HashMap<>();
            params.put("token", mSpUtil.getToken());
            params.put("obj_type", "news");
            params.put("obj_id", newsId);
            params.put("user_id", mSpUtil.getUserId());
            String url = ParamsUtils.buildParams("add_favorites/", params);
            OkHttpUtils.get().url(url).build().execute(new ResponseCallback<HttpObjectResult<String>>() {
                @Override
                public void onResponse(HttpObjectResult<String> response, int id) {
                    hideLoading();
                    if (TextUtils.equals(response.getErrcode(), "0")) {
                        ToastUtils.showShortToast(response.getErrdesc());
                        mCollectionImg.setImageResource(R.drawable.collection_press_img);
                    } else {
                        ToastUtils.showShortToast(response.getErrdesc());
                    }
                }
            });
        }
    }

    /**
     * The title-bar back button ignores web history and fullscreen video, unlike onBackPressed,
     * and closes the screen right away, first opening MenuActivity for deep-linked launches.
     */
    @OnClick({R.id.mBackBtn, R.id.mCollectionBtn, R.id.mShareBtn, R.id.mCommentBtn, R.id.mPublishCommentBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mBackBtn:
                if (fromScheme) {
                    startActivity(new Intent(this, MenuActivity.class));
                }
                finish();
                break;
            case R.id.mCollectionBtn:
                if (AppUtils.autoLogin()) {
                    setCollection();
                }
                break;
            case R.id.mShareBtn:
                shareMethod();
                break;
            case R.id.mCommentBtn:
                NewCommentListActivity.start(this, "news", newsId);
                break;
            case R.id.mPublishCommentBtn:
                if (AppUtils.autoLogin()) {
                    // The dialog is kept in inputDialog so the Send listener in initCommentDialog
                    // can dismiss it; tapping outside does not close it.
                    inputDialog = BottomDialog.create(getSupportFragmentManager())
                            .setLayoutRes(R.layout.dialog_comment_view)
                            .setViewListener(new BottomDialog.ViewListener() {
                                @Override
                                public void bindView(View v) {
                                    initCommentDialog(v);
                                }
                            })
                            .setDimAmount(0.6f)
                            .setCancelOutside(false)
                            .setTag("comment")
                            .show();
                }
                break;

        }
    }

    /**
     * Results are forwarded to the share SDK so it can finish a share that went through another
     * app and report it to shareListener.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Loads the share metadata (image, title, intro and page link) for newsId, wraps it as web
     * media and opens the share panel with five targets. A failed or empty reply only hides the
     * loading indicator.
     */
    public void shareMethod() {
        if (NetWorkUtils.isNetworkAvailable(this)) {
            showLoading("");
            HashMap<String, Object> params = new HashMap<>();
            params.put("id", newsId);
            String url = ParamsUtils.buildParams("view_newsHtmlApi/", params);
            OkHttpUtils.get().url(url).build().execute(new ResponseCallback<HttpObjectResult<NewsShareBean>>() {
                @Override
                public void onResponse(HttpObjectResult<NewsShareBean> response, int id) {
                    hideLoading();
                    if (TextUtils.equals(response.getErrcode(), "0") && response.getData() != null) {
                        NewsShareBean item = response.getData();
                        UMImage image = new UMImage(NewsWebDetailActivity.this, item.getShareimg());
                        UMWeb web = new UMWeb(item.getHtml());
                        web.setTitle(item.getSharetitle());
                        web.setThumb(image);
                        web.setDescription(item.getShareintro());
                        new ShareAction(NewsWebDetailActivity.this).withMedia(web)
                                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA, SHARE_MEDIA.QQ,
                                        SHARE_MEDIA.QZONE)
                                .setCallback(shareListener)
                                .open();
                    }
                }
            });
        }
    }

    /**
     * Handles fullscreen video by swapping a custom view into mFrameLayout, triggers the comment
     * fetch when a load completes, and sets the title for external pages.
     */
    private class MyWebChromeClient extends WebChromeClient {
        private View mCustomView;
        private CustomViewCallback mCustomViewCallback;

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            // Only one custom view is shown at a time; a second request is refused by reporting it
            // hidden right away.
            if (mCustomView != null) {
                callback.onCustomViewHidden();
                return;
            }
            mCustomView = view;
            // The video view goes into mFrameLayout while both WebViews are hidden; asking for
            // landscape then triggers onConfigurationChanged, which makes the window fullscreen.
            mFrameLayout.addView(mCustomView);
            mCustomViewCallback = callback;
            mWebView.setVisibility(View.GONE);
            mWebViewOut.setVisibility(View.GONE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        @Override
        public void onHideCustomView() {
            // mWebView lives inside mScrollView, which stays hidden on the external path, so
            // showing it is harmless there; mWebViewOut is shown only when an external URL is in
            // use.
            mWebView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(webUrl)) {
                mWebViewOut.setVisibility(View.VISIBLE);
            }
            // The views are restored even when nothing was shown, so a call from onBackPressed
            // without a custom view still leaves the page visible.
            if (mCustomView == null) {
                return;
            }
            mCustomView.setVisibility(View.GONE);
            mFrameLayout.removeView(mCustomView);
            // The WebView is told the custom view is gone before the reference is cleared, and
            // portrait is then requested to drop fullscreen.
            mCustomViewCallback.onCustomViewHidden();
            mCustomView = null;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            super.onHideCustomView();
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // 100 can be reported for each page load, including links followed in the view, so the
            // loading indicator is hidden and comments are refetched each time.
            if (newProgress == 100) {
                hideLoading();
                getComment();
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Only external pages take their title from the document; internal articles keep the
            // passed title.
            if (("outside_news").equals(newsTitle)) {
                if (!TextUtils.isEmpty(title)) {
                    mTitle.setText(title);
                }
            }
        }
    }

    /**
     * Share outcomes are only logged: failures with the error message and cancellations with a
     * fixed text, while start and success do nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param share_media 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        /**
         * @descrption 分享成功的回调
         * @param share_media 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA share_media) {

        }

        /**
         * @descrption 分享失败的回调
         * @param share_media 平台类型
         * @param throwable 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Log.e("Share", "失败" + throwable.getMessage());
        }

        /**
         * @descrption 分享取消的回调
         * @param share_media 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA share_media) {

            Log.e("Share", "取消了");
        }
    };

    private PermissionListener permissionListener = new PermissionListener() {
        // Request code 200 matches the request made in initView. GPS is preferred over the network
        // provider, and only the cached last known location is used, with no fresh fix requested.
        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
            if (requestCode == 200) {
                // 获取地理位置管理器
                locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                // 获取所有可用的位置提供器
                List<String> providers = locationManager.getProviders(true);
                if (providers.contains(LocationManager.GPS_PROVIDER)) {
                    // 如果是GPS
                    provider = LocationManager.GPS_PROVIDER;
                } else if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
                    // 如果是Network
                    provider = LocationManager.NETWORK_PROVIDER;
                }
                if (provider != null) {
                    // 获取当前位置，这里只用到了经纬度
                    Location location = locationManager.getLastKnownLocation(provider);
                    // With no cached fix, the address keeps its placeholder.
                    if (location != null) {
                        // The reverse-geocode blocks on the network, so it runs off the UI thread,
                        // and the address is set back on the UI thread.
                        AsyncTask.execute(() -> {
                            Geocoder gc = new Geocoder(NewsWebDetailActivity.this);
                            List<Address> locationList = null;
                            try {
                                // Reverse geocoding blocks on the network; one result is asked
                                // for. An IOException leaves the list null and the address
                                // unchanged.
                                locationList = gc.getFromLocation(location.getLatitude(),
                                        location.getLongitude(), 1);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            if (locationList != null && locationList.size() > 0) {
                                Address address = locationList.get(0);
                                // The address is written on the UI thread, the same thread that
                                // reads it when Send is tapped.
                                runOnUiThread(() -> commentAdress = address.getLocality());
                            }
                        });
                    }
                }
            }
        }

        // Only a permission denied with "don't ask again" opens the system settings dialog, using
        // request code 300; any other denial just leaves the address as the placeholder.
        @Override
        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
            // 是否有不再提示并拒绝的权限
            if (AndPermission.hasAlwaysDeniedPermission(NewsWebDetailActivity.this, deniedPermissions)) {
                // 提示用户前往授权。
                AndPermission.defaultSettingDialog(NewsWebDetailActivity.this, 300)
                        .show();
            }
        }
    };
}

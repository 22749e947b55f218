/*
 * Video search screen. Submitting non-empty text from the keyboard's search action requests page 1
 * for that keyword; pull-to-refresh and load-more repeat the request with the stored keyWord. Each
 * request passes mPage++, so mPage points at the next page to fetch. drawAdapterView treats mPage
 * == 2 as a first-page response and rebuilds the list and adapter; otherwise it appends. Tapping a
 * row opens its detail screen, and the adapter's share button opens a share panel built with the
 * UMeng share library.
 */
package com.pridenix.ningxia.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridenix.itravel.httputils.NetWorkUtils;
import com.pridenix.itravel.utils.TimeMangerUtil;
import com.pridenix.itravel.utils.ToastUtils;
import com.pridenix.itravel.widget.pulltorefresh.JXListView;
import com.pridenix.ningxia.MenuActivity;
import com.pridenix.ningxia.R;
import com.pridenix.ningxia.adapter.VideoRecommendAdapter;
import com.pridenix.ningxia.bean.VideoRecommendBean;
import com.pridenix.ningxia.okhttputils.OkHttpUtils;
import com.pridenix.ningxia.okhttputils.base.HttpArrayResult;
import com.pridenix.ningxia.okhttputils.base.ResponseCallback;
import com.pridenix.ningxia.okhttputils.utils.ParamsUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 视频搜索页
 */
public class VideoSearchActivity extends HPTBaseActivity implements JXListView.IXListViewListener, AdapterView.OnItemClickListener, VideoRecommendAdapter.ButtonClickListener {

    @BindView(R.id.mCancelBtn)
    TextView mCancelBtn;
    @BindView(R.id.mSearchEdit)
    EditText mSearchEdit;
    @BindView(R.id.mClearBtn)
    ImageView mClearBtn;
    @BindView(R.id.mSearchLayout)
    RelativeLayout mSearchLayout;
    @BindView(R.id.mJXListView)
    JXListView mJXListView;

    /**
     * The next page to request. It starts at 1 and moves on through the mPage++ in each request
     * call.
     */
    private int mPage = 1;
    /**
     * The last searched keyword, reused by refresh and load-more. It is null until the first
     * search.
     */
    private String keyWord;

    //推荐ListView
    private List<VideoRecommendBean> recommendList = new ArrayList<>();
    /**
     * Created on a first-page response; later pages only notify it of changes.
     */
    private VideoRecommendAdapter recommendAdapter;

    /**
     * 启动VideoSearchActivity
     *
     * @param activity 　Activity
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, VideoSearchActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_video_search);
    }

    @Override
    public void initView() {

        hideAppBar();

        mJXListView.setXListViewListener(this);
        mJXListView.setPullRefreshEnable(true);
        mJXListView.setPullLoadEnable(true);
        mJXListView.setOnItemClickListener(this);

        mSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only the search action is consumed here; other editor actions return false so
                // their default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String str = mSearchEdit.getText().toString().trim();
                    if (TextUtils.isEmpty(str)) {
                        ToastUtils.showShortToast("请输入搜索内容！");
                    } else {
                        // Resetting to 1 and passing mPage++ requests page 1 and leaves mPage at
                        // 2, which drawAdapterView reads as a fresh result set.
                        mPage = 1;
                        getRecommendListData(str,mPage++);
                        mJXListView.setVisibility(View.VISIBLE);
                    }
                    // The keyboard is hidden whether or not the text was empty.
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);//隐藏软键盘
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(mSearchEdit.getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    return true;
                }
                return false;
            }
        });

    }

    /**
     * 相关推荐　数据获取
     */
    private void getRecommendListData(String str,int page) {
        // The keyword is stored before the network check, so a later refresh uses it even if this
        // attempt was offline.
        this.keyWord=str;
        if (NetWorkUtils.isNetworkAvailable(this)) {//网络是否可用

            // Query parameters are the keyword and the page number as a string; for example, page
            // 3 becomes "3".
            Map<String, String> map = new HashMap<>();

            map.put("keyword",str);
            map.put("page",page + "");

            String url = ParamsUtils.buildParams("search_video/", map);

            OkHttpUtils.get().url(url).build().execute(new ResponseCallback<HttpArrayResult<VideoRecommendBean>>() {
                @Override
                public void onResponse(HttpArrayResult<VideoRecommendBean> response, int id) {
                    // Refresh and load indicators stop on every response, including error ones,
                    // before the result is checked.
                    stopLoadingView();
                    if (TextUtils.equals(response.getErrcode(), "0")) {// 数据返回成功
                        if (response.getData() != null) {

                            drawAdapterView(response.getData());
                        }
                    } else {
                        ToastUtils.showShortToast(response.getErrdesc());
                    }
                }
            });
        } else {
            // Offline, mPage is rewound to the page that was not fetched so the next refresh or
            // load-more asks for it again. For example, load-more with mPage 3 sends page 3 and
            // bumps mPage to 4; this sets it back to 3.
            mPage = page;
            stopLoadingView();
            ToastUtils.showShortToast("网络不可用！");
        }

    }

    /**
     * 绘制ListView适配器
     *
     * @param list
     */
    private void drawAdapterView(List<VideoRecommendBean> list) {

        // mPage is 2 only right after page 1 was requested, so old results are replaced and a new
        // adapter is attached.
        if (mPage == 2) {
            if (recommendList != null) {// 清除集合
                recommendList.clear();
            }
            recommendList.addAll(list);
            if (recommendAdapter != null) {
                recommendAdapter = null;
            }

            recommendAdapter = new VideoRecommendAdapter(this, recommendList);
            recommendAdapter.setButtonListener(this);//接口回调
            recommendAdapter.setType(false);
            mJXListView.setAdapter(recommendAdapter);

        } else {
            // Appending relies on the recommendAdapter created by an earlier first-page response.
            recommendList.addAll(list);
            recommendAdapter.notifyDataSetChanged();
        }

        // Fewer than 10 items is taken as the last page, so load-more is switched off. For
        // example, 7 results turn it off and 10 leave it on.
        if (list.size() < 10) {
            mJXListView.setPullLoadEnable(false);
        } else {

            mJXListView.setPullLoadEnable(true);
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position - 1 maps the list position to recommendList, because JXListView places one row
        // ahead of the data.
        VideoDetailRecommendActivity.start(this,recommendList.get(position-1));
    }

    @Override
    public void onRefresh() {
        mPage = 1;
        getRecommendListData(keyWord,mPage++);
    }

    @Override
    public void onLoadMore() {
        getRecommendListData(keyWord,mPage++);
    }

    // 停止加载或刷新
    public void stopLoadingView() {
        // Both are stopped because the caller does not track whether a refresh or a load-more was
        // running.
        mJXListView.stopRefresh();
        mJXListView.stopLoadMore();
        mJXListView.setRefreshTime(TimeMangerUtil.getNowTime());
    }

    @OnClick({R.id.mCancelBtn, R.id.mClearBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mCancelBtn:
                finish();
                break;
            case R.id.mClearBtn:
                mSearchEdit.setText("");
                break;
        }
    }

    @Override
    public void onShareBtnClick(VideoRecommendBean bean) {
        shareMethod(bean);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to UMShareAPI so a share flow that went through another app can
        // report back.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    /**
     * 分享视频
     */
    public void shareMethod(VideoRecommendBean bean) {

        // Builds a web share card: the video URL is the link, the app_label drawable is the
        // thumbnail and the video title is the description.
        UMImage lxrfxlImage = new UMImage(this, R.drawable.app_label);
        UMWeb lxrfxlUrl = new UMWeb(bean.getVideo_url());

        lxrfxlUrl.setTitle("来自星河传媒新闻客户端");  //title
        lxrfxlUrl.setThumb(lxrfxlImage);  //缩略图
        lxrfxlUrl.setDescription(bean.getTitle());//描述

        // The panel is opened on MenuActivity.instance, not on this activity, and offers five
        // share targets.
        new ShareAction(MenuActivity.instance).withMedia(lxrfxlUrl)
                .setDisplayList(SHARE_MEDIA.WEIXIN,
                        SHARE_MEDIA.WEIXIN_CIRCLE,
                        SHARE_MEDIA.SINA,
                        SHARE_MEDIA.QQ,
                        SHARE_MEDIA.QZONE)
                .setCallback(shareListener).open();

    }

    /**
     * 友盟分享的回调的监听
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Only failures are reported, as a long toast with the exception message; start,
            // success and cancel do nothing.
            Toast.makeText(MenuActivity.instance, "失败" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };
}

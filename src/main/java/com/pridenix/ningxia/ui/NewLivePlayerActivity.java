/*
 * Plays a live stream in a Jzvd player and shows its entries in a pull-to-refresh list that a
 * ten-second CountDownTimer keeps topping up. getLiveData fetches entries and hands them to
 * drawLiveAdapterView, which rebuilds, appends or prepends them and restarts the timer, whose
 * onFinish calls getLiveData again with the newest timestamp. The same JXListView can also show
 * paged comments: getNewDatas and drawAdapterView swap in a UserCommentAdapter, and switching back
 * restores the live adapter and scroll position. Location permission feeds a reverse-geocoded city
 * into posted comments, and the share button loads the poster bitmap before opening a share panel.
 */
package com.pridenix.ningxia.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.pridenix.itravel.httputils.NetWorkUtils;
import com.pridenix.itravel.utils.AppUtils;
import com.pridenix.itravel.utils.FormartUtil;
import com.pridenix.itravel.utils.TimeMangerUtil;
import com.pridenix.itravel.utils.ToastUtils;
import com.pridenix.itravel.widget.CircularImageView;
import com.pridenix.itravel.widget.pulltorefresh.JXListView;
import com.pridenix.ningxia.R;
import com.pridenix.ningxia.adapter.LiveImageArticleAdapter;
import com.pridenix.ningxia.adapter.UserCommentAdapter;
import com.pridenix.ningxia.bean.CommentBean;
import com.pridenix.ningxia.bean.LiveImageArticleBean;
import com.pridenix.ningxia.bean.LiveListBean;
import com.pridenix.ningxia.okhttputils.OkHttpUtils;
import com.pridenix.ningxia.okhttputils.base.HttpArrayResult;
import com.pridenix.ningxia.okhttputils.base.HttpObjectResult;
import com.pridenix.ningxia.okhttputils.base.ResponseCallback;
import com.pridenix.ningxia.okhttputils.builder.GetBuilder;
import com.pridenix.ningxia.okhttputils.callback.StringCallback;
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

/**
 * Implements the list's refresh and load-more listener, item clicks, and the comment adapter's
 * like button. isCommentShow decides which of the two data sets the list currently serves.
 */
public class NewLivePlayerActivity extends HPTBaseActivity
        implements JXListView.IXListViewListener, AdapterView.OnItemClickListener, UserCommentAdapter.OnButtonClickListener {
    @BindView(R.id.mJXListView)
    JXListView mJXListView;
    @BindView(R.id.mBackBtn)
    ImageView mBackBtn;
    @BindView(R.id.mImageWordBtn)
    ImageView mImageWordBtn;
    @BindView(R.id.mVideoPlayer)
    JzvdStd mVideoPlayer;
    @BindView(R.id.mUserImg)
    CircularImageView mUserImg;
    @BindView(R.id.mUserName)
    TextView mUserName;
    @BindView(R.id.mLiveDesc)
    TextView mLiveDesc;
    @BindView(R.id.mCommentBtn)
    RelativeLayout mCommentBtn;
    @BindView(R.id.mCollectionBtn)
    RelativeLayout mCollectionBtn;
    @BindView(R.id.mCollectionImg)
    ImageView mCollectionImg;
    @BindView(R.id.mPublishCommentBtn)
    TextView mPublishCommentBtn;
    @BindView(R.id.mCommentCount)
    TextView mCommentCount;
    @BindView(R.id.mCommentImg)
    ImageView mCommentImg;
    @BindView(R.id.mShareBtn)
    RelativeLayout mShareBtn;
    @BindView(R.id.mWebView)
    WebView mWebView;
    @BindView(R.id.mViewCount)
    TextView mViewCount;
    /**
     * Extra key under which start() stores the whole LiveListBean and initView reads it back.
     */
    private static final String LIVE_URL = "live_url";
    private UserCommentAdapter adapter;
    private BottomDialog inputDialog;
    private String commentContent;
    private String commentAdress;
    private LiveListBean liveBean;

    /**
     * Ten seconds, ticking once a second; onTick only prints. The timer is restarted only from
     * drawLiveAdapterView and the toggle branch of onClick, so polling repeats only while
     * responses keep arriving.
     */
    private CountDownTimer timer = new CountDownTimer(10000L, 1000L) {
        @Override
        public void onTick(long millisUntilFinished) {
            System.out.println(millisUntilFinished + "");
        }

        @Override
        public void onFinish() {
            // The flag makes getLiveData send the time as lastime, and drawLiveAdapterView prepend
            // the result instead of appending it.
            isTimeLoad = true;
            getLiveData(1, maxLiveTime + "");
        }
    };

    /**
     * The bean travels as a Parcelable extra, so LiveListBean must be Parcelable for
     * getParcelableExtra in initView to return it.
     */
    public static void start(Activity context, LiveListBean liveBean) {
        Intent intent = new Intent(context, NewLivePlayerActivity.class);
        intent.putExtra(LIVE_URL, liveBean);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_new_live_player);
    }

    private List<CommentBean> items = new ArrayList<>();
    /**
     * Next comment page to request; callers pass mPage++, so after the first comment request it is
     * 2, which drawAdapterView treats as a fresh list.
     */
    private int mPage = 1;
    private boolean isCommentShow = false;
    private String baseUrl = "http://api.livenews.example/libs/";
    /**
     * Timestamps of the first and last live entries, refreshed after every draw; max feeds the
     * timer's lastime query and min feeds load-more's mintime.
     */
    private int maxLiveTime, minLiveTime;
    /**
     * Starts at 1 and becomes 2 after the first request; drawLiveAdapterView reads 2 as a
     * first-page response, so load-more bumps it past 2 to force appending.
     */
    private int mLivePage = 1;
    private List<LiveImageArticleBean> liveItems = new ArrayList<>();
    private LiveImageArticleAdapter liveAdapter;
    private boolean isFirst = true;
    private boolean isTimeLoad = false;//判断是否由定时器加载
    /**
     * Saved only while live entries are shown, so the live list can be restored to it and shifted
     * when new entries are prepended.
     */
    private int currentPosition = 0;//listview滑动时的当前position

    @Override
    public void initView() {
        hideAppBar();
        mJXListView.setXListViewListener(this);
        mJXListView.setPullRefreshEnable(true);
        mJXListView.setPullLoadEnable(true);
        mJXListView.setOnItemClickListener(this);
        // Without a bean nothing below can run, since every request and view setup reads its
        // fields.
        liveBean = getIntent().getParcelableExtra(LIVE_URL);
        if (liveBean == null) {
            finish();
            return;
        }
        isFirst = true;
        //滚动时释放划出屏幕的视频
        mJXListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // While comments are shown the position is left untouched, so it still points into
                // the live list when it is swapped back.
                if (!isCommentShow) {
                    currentPosition = firstVisibleItem;
                    // The index passed on to Jzvd is one less than the first visible row: with row
                    // 3 on top the call receives 2, and row 0 becomes -1.
                    if (firstVisibleItem >= 0) {
                        firstVisibleItem = firstVisibleItem - 1;
                    }
                    Jzvd.onScrollReleaseAllVideos(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }
        });
        // Order matters: the player and header are filled first, location is requested in
        // parallel, and the first live request runs with isTimeLoad false so its result builds a
        // new adapter.
        setLiveData();
        initAdress();
        isTimeLoad = false;
        // Sends page 1 with an empty mintime, then leaves mLivePage at 2.
        getLiveData(mLivePage++, "");
    }

    /**
     * 初始化地址
     */
    private void initAdress() {
        // Request code 200 is matched in permissionListener.onSucceed; other codes are ignored
        // there.
        AndPermission.with(this)
                .requestCode(200)
                .permission(Permission.LOCATION)
                .callback(permissionListener)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {
                        View layout = LayoutInflater.from(NewLivePlayerActivity.this).inflate(R.layout.dialog_layout, null);
                        TextView textTv = (TextView) layout.findViewById(R.id.mContent);
                        textTv.setText("您已拒绝定位权限，没有权限部分功能无法使用，请打开定位权限");
                        final Dialog mDialog = new Dialog(NewLivePlayerActivity.this, R.style.dialog_default);
                        mDialog.setContentView(layout);
                        DisplayMetrics dm = getResources().getDisplayMetrics();
                        ViewGroup.LayoutParams params = layout.getLayoutParams();
                        // The rationale dialog is 80% of the screen width, e.g. 864 px on a 1080
                        // px wide screen; cancel aborts the request and confirm asks again.
                        params.width = (int) (dm.widthPixels * 0.8);
                        layout.setLayoutParams(params);
                        Button cancelButton = (Button) layout.findViewById(R.id.mCancelBtn);
                        cancelButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mDialog.dismiss();
                                rationale.cancel();
                            }
                        });
                        Button confirmButton = (Button) layout.findViewById(R.id.mConfirmBtn);
                        confirmButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mDialog.dismiss();
                                rationale.resume();
                            }
                        });
                        mDialog.show();
                    }
                }).start();
    }

    /**
     * On success picks a provider, takes its last known fix and turns it into a city name for
     * comments; on permanent denial offers the system settings dialog.
     */
    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantedPermissions) {
            if (requestCode == 200) {
                locationManager = (LocationManager) NewLivePlayerActivity.this.getSystemService(Context.LOCATION_SERVICE);
                // Only enabled providers are listed; GPS wins over network, and if neither is
                // enabled provider stays null and no address is looked up.
                List<String> providerList = locationManager.getProviders(true);
                if (providerList.contains(LocationManager.GPS_PROVIDER)) {
                    provider = LocationManager.GPS_PROVIDER;
                } else if (providerList.contains(LocationManager.NETWORK_PROVIDER)) {
                    provider = LocationManager.NETWORK_PROVIDER;
                }
                if (provider != null) {
                    //获得上一次记录的相对精准的坐标信息
                    Location location = locationManager.getLastKnownLocation(provider);
                    // A null last fix leaves commentAdress unset, which the send button later
                    // replaces with a placeholder.
                    if (location != null) {
                        // The reverse-geocode blocks on the network, so it runs off the UI thread,
                        // and the address is set back on the UI thread.
                        AsyncTask.execute(() -> {
                            Geocoder geocoder = new Geocoder(NewLivePlayerActivity.this);
                            List<Address> addressList = null;
                            try {
                                // Asks for at most one address; an IOException leaves the list
                                // null and the address unchanged.
                                addressList = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            if (addressList != null && addressList.size() > 0) {
                                Address address = addressList.get(0);
                                runOnUiThread(() -> commentAdress = address.getLocality());
                            }
                        });
                    }
                }
            }
        }

        @Override
        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
            // Only permissions the user has blocked for good trigger the settings dialog,
            // requested with code 300; an ordinary denial does nothing.
            if (AndPermission.hasAlwaysDeniedPermission(NewLivePlayerActivity.this, deniedPermissions)) {
                AndPermission.defaultSettingDialog(NewLivePlayerActivity.this, 300)
                        .show();
            }
        }
    };
    /**
     * Kept in fields so the provider chosen on the first grant is reused if the callback runs
     * again.
     */
    private LocationManager locationManager;
    private String provider;

    //展示直播信息
    private void setLiveData() {
        // Sets the stream URL with an empty title; the poster image is loaded separately into the
        // player's thumbnail.
        mVideoPlayer.setUp(liveBean.getUrl(), "", 0);
        //海报图
        Glide.with(this).load(liveBean.getHeadimg()).into(mVideoPlayer.thumbImageView);
        mVideoPlayer.thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        //入口页面不显示相关view
        mVideoPlayer.setAllControlsVisiblity(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.INVISIBLE, View.VISIBLE,
                View.VISIBLE, View.INVISIBLE);
        // This is a static Jzvd setting, so it applies to every player that enters fullscreen
        // afterwards, not just this one.
        Jzvd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        mUserImg.setBorderWidth(0);
        Glide.with(this).load(liveBean.getPhoto())
                .placeholder(R.drawable.default_avatar_img).into(mUserImg);
        mUserName.setText(liveBean.getOwner());
        String ct = liveBean.getIntro();
        // Strips anything shaped like an HTML tag, so "<p>Hello<br/></p>" shows as "Hello";
        // shareMethod later reuses this cleaned text as the description.
        String regEx = "</?[^>]+>";
        ct = ct.replaceAll(regEx, "");
        mLiveDesc.setText(ct);
        mCommentCount.setText(liveBean.getCommentCount() + "");
        TimeMangerUtil.dateString2(FormartUtil.StringToLong(liveBean.getOtime_stamp(), 0L) * 1000L);
        // Appends a fixed suffix to the view count, e.g. "120" becomes "120次观看".
        mViewCount.setText(String.format("%s%s", liveBean.getViewcount(), "次观看"));
    }

    /**
     * True only right after a first-page draw; together with isTimeLoad it decides whether the
     * timer is restarted.
     */
    private boolean isLoaded = false;

    /**
     * Requests ten live entries; time goes out as lastime for timer polls and as mintime
     * otherwise, and nothing is sent when the network is unavailable.
     */
    private void getLiveData(final int page, String time) {
        if (NetWorkUtils.isNetworkAvailable(this)) {
            System.out.println("调用了。。。");
            GetBuilder builder = OkHttpUtils.get().url(baseUrl);
            // The shared flag can change before the response arrives (a load-more or toggle resets
            // it), so its value at request time is captured and restored in onResponse for
            // drawLiveAdapterView to read.
            final boolean timeLoad = isTimeLoad;
            builder.addParams("mod", "get_livenews")
                    .addParams("cid", liveBean.getId())
                    .addParams("num", "10")
                    .addParams("page", page + "");
            if (isTimeLoad) {
                builder.addParams("lastime", time);
            } else {
                builder.addParams("mintime", time);
            }
            builder.build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            stopLoadingView();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            stopLoadingView();
                            com.alibaba.fastjson.JSONObject object = JSON.parseObject(response);
                            if (object != null) {
                                // Only code 1 with a positive count yields entries; any other code
                                // logs the message and still passes an empty list on, so the timer
                                // can restart from the existing entries.
                                int code = object.getInteger("code");
                                int count = object.getInteger("count");
                                String message = object.getString("message");
                                List<LiveImageArticleBean> mList = new ArrayList<>();
                                // Each array element is re-parsed into a LiveImageArticleBean in
                                // server order.
                                if (code == 1) {
                                    if (count > 0) {
                                        JSONArray array = object.getJSONArray("list");
                                        if (array != null && array.size() > 0) {
                                            for (int i = 0; i < array.size(); i++) {
                                                JSONObject extras = array.getJSONObject(i);
                                                LiveImageArticleBean liveBean = JSON.parseObject(extras.toString(), LiveImageArticleBean.class);
                                                mList.add(liveBean);
                                            }
                                        }
                                    }
                                } else {
                                    Log.e("NewLivePlayerActivity", message);
                                }
                                isTimeLoad = timeLoad;
                                drawLiveAdapterView(mList);
                            }
                        }
                    });
        }
    }

    /**
     * 绘制直播适配器
     *
     * @param mList
     */
    private void drawLiveAdapterView(List<LiveImageArticleBean> mList) {
        // mLivePage == 2, or no live adapter yet, means the response to the first page request. It
        // rebuilds the list and adapter and sets isLoaded, which starts polling.
        if ((mLivePage == 2 || liveAdapter == null) && !isTimeLoad) {
            // The shared list object is cleared and refilled rather than replaced, and the new
            // adapter wraps that same list.
            if (liveItems != null) {
                liveItems.clear();
            }
            liveItems.addAll(mList);
            if (liveAdapter != null) {
                liveAdapter = null;
            }
            liveAdapter = new LiveImageArticleAdapter(this, liveItems);
            mJXListView.setAdapter(liveAdapter);
            isLoaded = true;
        } else {
            // Append path: load-more results go to the end, timer results to the top, and the
            // existing adapter is notified.
            isLoaded = false;
            if (isTimeLoad) {
                liveItems.addAll(0, mList);
            } else {
                liveItems.addAll(mList);
            }
            liveAdapter.notifyDataSetChanged();
        }
        // Keeps the row the user is reading on screen when entries are prepended: at position 5
        // with 3 new entries the list jumps to 8. Near the top (position 0 or 1) the list is left
        // alone so new entries show up.
        if (isTimeLoad && mList.size() > 0 && currentPosition > 1) {
            int num = currentPosition + mList.size();
            System.out.println("当前位置：" + num);
            mJXListView.setSelection(num);
        }
        // With no entries at all the timestamps are not updated and the timer is not restarted, so
        // an empty first page stops polling.
        if (liveItems.size() > 0) {
            maxLiveTime = liveItems.get(0).getDateline_temp();
            minLiveTime = liveItems.get(liveItems.size() - 1).getDateline_temp();
            // Load-more draws (both flags false) do not restart the timer; first-page draws and
            // timer draws do.
            if (isTimeLoad || isLoaded) {
                timer.start();
                isFirst = false;
            }
        }
    }

    //评论列表
    private void getNewDatas(int page, String type, String newsId) {
        // Fetches one page of comments for the given object type and id; only an errcode of "0"
        // with non-null data is drawn, otherwise the server's description is toasted.
        if (NetWorkUtils.isNetworkAvailable(this)) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("page", page + "");
            map.put("obj_type", type);
            map.put("obj_id", newsId);
            // ParamsUtils builds the comment list endpoint with the map as query parameters.
            String url = ParamsUtils.buildParams("list_comment/", map);
            OkHttpUtils.get()
                    .url(url)
                    .build()
                    .execute(new ResponseCallback<HttpArrayResult<CommentBean>>() {
                        @Override
                        public void onResponse(HttpArrayResult<CommentBean> result, int id) {
                            stopLoadingView();
                            if (TextUtils.equals(result.getErrcode(), "0")) {
                                if (result.getData() != null) {
                                    drawAdapterView(result.getData());
                                }
                            } else {
                                ToastUtils.showShortToast(result.getErrdesc());
                            }
                        }
                    });
        }
    }

    /**
     * 绘制适配器
     *
     * @param mList
     */
    private void drawAdapterView(List<CommentBean> mList) {
        // mPage is already 2 when the first page returns (callers use mPage++), so this branch
        // replaces the items and installs a fresh adapter on the shared list view, displacing the
        // live adapter.
        if (mPage == 2) {
            if (items != null) {
                items.clear();
            }
            items.addAll(mList);
            if (adapter != null) {
                adapter = null;
            }
            adapter = new UserCommentAdapter(this, items);
            adapter.setListener(this);
            mJXListView.setAdapter(adapter);
        } else {
            // Later pages append; this relies on adapter having been created by an earlier
            // first-page draw.
            items.addAll(mList);
            adapter.notifyDataSetChanged();
        }
    }

    //添加收藏
    private void setCollection() {
        // Adds the live video to the user's favorites with token and user id; both outcomes only
        // toast the server's description.
        if (NetWorkUtils.isNetworkAvailable(this)) {
            showLoading("");
            HashMap<String, Object> map = new HashMap<>();
            map.put("token", mSpUtil.getToken());
            map.put("obj_type", "livevideo");
            map.put("obj_id", liveBean.getId());
            map.put("user_id", mSpUtil.getUserId());
            String url = ParamsUtils.buildParams("add_favorites/", map);
            OkHttpUtils.get()
                    .url(url)
                    .build()
                    .execute(new ResponseCallback<HttpObjectResult<String>>() {
                        @Override
                        public void onResponse(HttpObjectResult<String> result, int id) {
                            hideLoading();
                            if (TextUtils.equals(result.getErrcode(), "0")) {
                                ToastUtils.showShortToast(result.getErrdesc());
                            } else {
                                ToastUtils.showShortToast(result.getErrdesc());
                            }
                        }
                    });
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onLikeBtnClick(String commentId, int position) {
        // The like is sent only when AppUtils.autoLogin() returns true.
        if (AppUtils.autoLogin()) {
            //点赞
            setCommentLike(commentId, position);
        }
    }

    //评论点赞
    private void setCommentLike(String commentId, final int position) {
        // position indexes items, so the like count updated in the response is the one at that row
        // of the comment list.
        if (NetWorkUtils.isNetworkAvailable(this)) {
            showLoading("");
            HashMap<String, Object> map = new HashMap<>();
            map.put("token", mSpUtil.getToken());
            map.put("user_id", mSpUtil.getUserId());
            map.put("id", commentId);
            String url = ParamsUtils.buildParams("dianzan/", map);
            OkHttpUtils.get()
                    .url(url)
                    .build()
                    .execute(new ResponseCallback<HttpObjectResult<String>>() {
                        @Override
                        public void onResponse(HttpObjectResult<String> result, int id) {
                            hideLoading();
                            if (TextUtils.equals(result.getErrcode(), "0")) {
                                // The server's returned value becomes the comment's new like
                                // count, then the list is redrawn.
                                items.get(position).setHit_count(result.getData());
                                adapter.notifyDataSetChanged();
                            } else {
                                ToastUtils.showShortToast(result.getErrdesc());
                            }
                        }
                    });
        }
    }

    @Override
    public void onRefresh() {
        // In comment mode this reloads from page 1, which drawAdapterView then treats as a fresh
        // list. Live mode only stops the spinner, because new live entries arrive through the
        // timer.
        mPage = 1;
        if (isCommentShow) {
            getNewDatas(mPage++, "livevideo", liveBean.getId());
        } else {
            stopLoadingView();
        }
    }

    @Override
    public void onLoadMore() {
        // Comment mode fetches the next comment page; live mode fetches entries older than the
        // oldest shown.
        if (isCommentShow) {
            getNewDatas(mPage++, "livevideo", liveBean.getId());
        } else {
            // The request always sends page 1 with minLiveTime as mintime; mLivePage is bumped
            // only so that it is no longer 2 and drawLiveAdapterView appends instead of
            // rebuilding.
            isTimeLoad = false;
            mLivePage++;
            getLiveData(1, minLiveTime + "");
        }
    }


    /**
     * Called from every response and error path, and from onRefresh, so the pull-to-refresh header
     * and footer never stay spinning; it also stamps the refresh time.
     */
    public void stopLoadingView() {
        mJXListView.stopRefresh();
        mJXListView.stopLoadMore();
        mJXListView.setRefreshTime(TimeMangerUtil.getNowTime());
    }

    private void initCommentDialog(View view) {
        TextView sendBtn = view.findViewById(R.id.mSendBtn);
        EditText comment = view.findViewById(R.id.mCommentEdit);
        // Posting defers showing the keyboard until the edit field is laid out in the dialog.
        comment.post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.showSoftInput(comment, 0);
            }
        });

        // The dialog is closed before the upload; an address that never resolved is sent as the
        // placeholder "未知".
        sendBtn.setOnClickListener(v -> {
            commentContent = comment.getText().toString().trim();
            inputDialog.dismiss();
            if (TextUtils.isEmpty(commentAdress)) {
                commentAdress = "未知";
            }
            //发表评论
            uploadComment(commentContent);
        });
    }

    //发表评论
    private void uploadComment(String content) {
        // Posts the comment as a top-level one (reply_to_user_id "0") tagged with device and the
        // city found by the location lookup.
        if (NetWorkUtils.isNetworkAvailable(this)) {
            showLoading("");
            HashMap<String, Object> map = new HashMap<>();
            map.put("token", mSpUtil.getToken());
            map.put("user_id", mSpUtil.getUserId());
            map.put("obj_type", "livevideo");
            map.put("obj_id", liveBean.getId());
            map.put("content", content);
            map.put("device", "android");
            map.put("address", commentAdress);
            map.put("reply_to_user_id", "0");
            String url = ParamsUtils.buildParams("add_comment/", map);
            OkHttpUtils.get()
                    .url(url)
                    .build()
                    .execute(new ResponseCallback<HttpObjectResult<String>>() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            super.onError(call, e, id);
                            hideLoading();
                        }

                        @Override
                        public void onResponse(HttpObjectResult<String> result, int id) {
                            hideLoading();
                            if (TextUtils.equals(result.getErrcode(), "0")) {
                                ToastUtils.showShortToast(result.getErrdesc());
                                // A successful post reloads the first comment page when comments
                                // are shown; in live mode it only stops the loading views.
                                onRefresh();
                            } else {
                                ToastUtils.showShortToast(result.getErrdesc());
                            }
                        }
                    });
        }
    }


    @OnClick({R.id.mBackBtn, R.id.mPublishCommentBtn, R.id.mCollectionBtn, R.id.mCommentBtn, R.id.mShareBtn})
    public void onClick(View view) {
        // Comment and favorite actions run only when AppUtils.autoLogin() returns true; sharing
        // does not check login.
        switch (view.getId()) {
            case R.id.mBackBtn:
                finish();
                break;
            case R.id.mPublishCommentBtn:
                if (AppUtils.autoLogin()) {
                    // The bottom sheet cannot be dismissed by tapping outside; its view is wired
                    // in initCommentDialog once inflated.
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
            case R.id.mCollectionBtn:
                if (AppUtils.autoLogin()) {
                    setCollection();
                }
                break;
            // Toggles between comments and live entries on the shared list view and resets
            // isTimeLoad so the next draw is not treated as a poll.
            case R.id.mRelative2:
                isFirst = false;
                isTimeLoad = false;
                isCommentShow = !isCommentShow;
                if (isCommentShow) {
                    // Polling stops while comments are shown, so timer results cannot be drawn
                    // into the comment list.
                    timer.cancel();
                    mImageWordBtn.setVisibility(View.VISIBLE);
                    mCommentBtn.setVisibility(View.GONE);
                    mPage = 1;
                    //图文评论列表为评论接口
                    getNewDatas(mPage++, "livevideo", liveBean.getId());
                } else {
                    // Switching back resumes polling and reinstalls the kept live adapter at the
                    // saved position; the comment adapter stays in memory.
                    timer.start();
                    mJXListView.setAdapter(liveAdapter);
                    mJXListView.setSelection(currentPosition);
                    mImageWordBtn.setVisibility(View.GONE);
                    mCommentBtn.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.mShareBtn:
                // The share panel opens only after the poster bitmap loads; if loading fails the
                // spinner is hidden and nothing is shared.
                showLoading("");
                Glide.with(this).load(liveBean.getHeadimg())
                        .asBitmap()
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                                hideLoading();
                                shareMethod(bitmap);
                            }

                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                super.onLoadFailed(e, errorDrawable);
                                hideLoading();
                            }
                        });
                break;

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share SDK needs the result forwarded here to finish its platform callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

    }

    public void shareMethod(Bitmap bitmap) {
        // Reuses the tag-stripped description already shown on screen as the share text.
        String content = mLiveDesc.getText().toString().trim();
        UMImage image = new UMImage(this, bitmap);
        UMWeb web = new UMWeb(liveBean.getWeburl());
        web.setTitle(liveBean.getTitle());//标题
        web.setThumb(image);  //缩略图
        web.setDescription(content);//描述
        // Shares a web link with title, poster thumbnail and description, offering five platforms
        // in the panel.
        new ShareAction(this).withMedia(web)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                .setCallback(shareListener)
                .open();
    }

    /**
     * Start and success are ignored; failures and cancellations are only logged.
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
            Log.e("Share","失败"+t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Log.e("Share","取消了");
        }
    };

    @Override
    public void onBackPressed() {
        // When the player handles the back press itself (Jzvd.backPress returns true), the
        // activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases every Jzvd player whenever the activity goes to the background, not only this
        // one.
        Jzvd.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops a pending onFinish from starting a request after the activity is gone.
        timer.cancel();
    }
}

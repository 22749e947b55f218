/*
 * Plays one recommended video handed over in the launching intent and lists its comments page by
 * page in a pull-to-refresh list. It also offers buttons to collect the video, write a comment,
 * like a comment and share the link. initView reads the video first, then starts the collection
 * check, the first comment page and a location permission request, and every later request reads
 * that video. mPage, items and adapter are shared by getNewDatas, drawAdapterView and the refresh
 * and load-more callbacks. commentAdress is filled from the location listener and read when a
 * comment is sent.
 */
package com.pridenix.ningxia.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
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

import com.bumptech.glide.Glide;
import com.pridenix.itravel.httputils.NetWorkUtils;
import com.pridenix.itravel.utils.AppUtils;
import com.pridenix.itravel.utils.TimeMangerUtil;
import com.pridenix.itravel.utils.ToastUtils;
import com.pridenix.itravel.widget.pulltorefresh.JXListView;
import com.pridenix.ningxia.R;
import com.pridenix.ningxia.adapter.UserCommentAdapter;
import com.pridenix.ningxia.bean.CommentBean;
import com.pridenix.ningxia.bean.VideoRecommendBean;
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

/**
 * Serves as the list's refresh and load-more listener, its item-click listener and the adapter's
 * like-button listener, so all list events come back to this class.
 */
public class VideoDetailRecommendActivity extends HPTBaseActivity implements JXListView.IXListViewListener, AdapterView.OnItemClickListener, UserCommentAdapter.OnButtonClickListener {
    @BindView(R.id.mVideoPlayer)
    JzvdStd mVideoPlayer;
    @BindView(R.id.mCommentImg)
    ImageView mCommentImg;
    @BindView(R.id.mCommentCount)
    TextView mCommentCount;
    @BindView(R.id.mCommentBtn)
    RelativeLayout mCommentBtn;
    @BindView(R.id.mVideoTitle)
    TextView mVideoTitle;
    @BindView(R.id.mJXListView)
    JXListView mJXListView;
    @BindView(R.id.mShareBtn)
    RelativeLayout mShareBtn;
    @BindView(R.id.mCollectionImg)
    ImageView mCollectionImg;
    @BindView(R.id.mCollectionBtn)
    RelativeLayout mCollectionBtn;
    @BindView(R.id.mPublishCommentBtn)
    TextView mPublishCommentBtn;
    private VideoRecommendBean videoInfo;
    /**
     * Intent extra key written by start and read in initView; both must use the same key.
     */
    private static final String VIDEO_BEAN = "video_bean";
    /**
     * Backing list for the comment adapter. The adapter is built around this same instance, so
     * pages are added here and then announced with notifyDataSetChanged.
     */
    private List<CommentBean> items = new ArrayList<>();
    /**
     * Next comment page to ask for. Each request passes mPage++, so after asking for page n it
     * holds n + 1; a failed or skipped request sets it back to n.
     */
    private int mPage = 1;
    
    /**
     * Opens the screen with the video stored under VIDEO_BEAN. initView reads it back with
     * getParcelableExtra, so the bean must be Parcelable.
     */
    public static void start(Activity activity, VideoRecommendBean videoInfo) {
        activity.startActivity(new Intent(activity, VideoDetailRecommendActivity.class).putExtra(VIDEO_BEAN, videoInfo));
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_video_detail_recommend);
    }
    
    @Override
    public void initView() {
        hideAppBar();
        // Every request in this class reads videoInfo, so the activity has to be opened with this
        // extra, as start does.
        videoInfo = getIntent().getParcelableExtra(VIDEO_BEAN);
        mJXListView.setXListViewListener(this);
        mJXListView.setPullRefreshEnable(true);
        mJXListView.setPullLoadEnable(true);
        mJXListView.setOnItemClickListener(this);
        mVideoTitle.setText(videoInfo.getTitle());
        mCommentCount.setText(videoInfo.getCommentCount());
        //获取收藏信息
        getCollectionInfo();
        //设置播放地址
        mVideoPlayer.setUp(videoInfo.getVideo_url(), "", 0);
        //加载第一帧之前显示的图片
        Glide.with(this).load(videoInfo.getFile_url()).into(mVideoPlayer.thumbImageView);
        // FIT_XY stretches the cover image to fill the player, ignoring its aspect ratio.
        mVideoPlayer.thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        //全屏时横屏
        Jzvd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        //设置返回按键竖屏
        Jzvd.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        // Asks for page 1 and leaves mPage at 2, which is how drawAdapterView recognises a
        // first-page response.
        getNewDatas(mPage++,"video",videoInfo.getId());
    
        // Request code 200 must match the case in permissionListener.onSucceed, the only place the
        // comment address is looked up. The rationale dialog appears when the user has declined
        // before: cancel ends the request and confirm asks again.
        AndPermission.with(this)
                .requestCode(200)
                .permission(Permission.LOCATION)
                .callback(permissionListener)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {
                        View view = LayoutInflater.from(VideoDetailRecommendActivity.this).inflate(R.layout.dialog_layout, null);
                        TextView mContent = (TextView) view.findViewById(R.id.mContent);
                        mContent.setText("您已拒绝定位权限，没有权限部分功能无法使用，请打开定位权限");
                        final Dialog mDialog = new Dialog(VideoDetailRecommendActivity.this, R.style.dialog_default);
                        mDialog.setContentView(view);
                        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                        // Dialog content is 80% of the screen width; on a 1080-pixel-wide screen
                        // that is (int) 864.0 = 864 pixels.
                        layoutParams.width = (int) (VideoDetailRecommendActivity.this.getResources().getDisplayMetrics().widthPixels * 0.8);
                        view.setLayoutParams(layoutParams);
                        Button mCancelBtn = (Button) view.findViewById(R.id.mCancelBtn);
                        Button mConfirmBtn = (Button) view.findViewById(R.id.mConfirmBtn);
                        mCancelBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mDialog.dismiss();
                                rationale.cancel();
                            }
                        });
                        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mDialog.dismiss();
                                //再次请求权限
                                rationale.resume();
                            }
                        });
                        mDialog.show();
                    }
                })
                .start();
    }
    
    @Override
    public void onBackPressed() {
        // Jzvd.backPress returns true when the player consumed the key itself, for example by
        // leaving full screen, and then the activity must stay open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        // Releasing all players on pause stops playback and sound once the screen is no longer in
        // front.
        Jzvd.releaseAllVideos();
    }
    
    /**
     * @Description: 获取收藏信息
     */
    private void getCollectionInfo() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", mSpUtil.getToken());
        map.put("user_id", mSpUtil.getUserId());
        map.put("obj_type", "video");
        map.put("obj_id", videoInfo.getId());
        String url = ParamsUtils.buildParams("is_favorites/", map);
        OkHttpUtils.get().url(url).build().execute(new ResponseCallback<HttpObjectResult<String>>() {
            @Override
            public void onResponse(HttpObjectResult<String> result, int id) {
                // Only a success code with data "0" or "1" changes the icon. Any other value, or a
                // failed call (this callback adds no error handling), leaves the icon unchanged.
                // No loading indicator is shown for this check.
                if (TextUtils.equals(result.getErrcode(), "0")) {
                    if (result.getData() != null) {
                        if (TextUtils.equals("0", result.getData())) {
                            mCollectionImg.setImageResource(R.drawable.collection_normal_img);
                        } else if (TextUtils.equals("1", result.getData())) {
                            mCollectionImg.setImageResource(R.drawable.collection_press_img);
                        }
                    }
                }
            }
        });
    }
    
    /**
     * @Description: 评论
     */
    private BottomDialog inputDialog;
    private String commentContent;
    /**
     * City name found by reverse geocoding in permissionListener. It stays null while permission,
     * a provider, a last location or a geocoder result is missing, and the send handler then
     * stores a fixed fallback text.
     */
    private String commentAdress;
    
    private void initCommentDialog(View v) {
        final TextView sendBtn = (TextView) v.findViewById(R.id.mSendBtn);
        final EditText comment = (EditText) v.findViewById(R.id.mCommentEdit);
        // post queues the keyboard request on the view's message queue, so it runs after the
        // dialog has attached and laid out the edit box.
        comment.post(new Runnable() {
            public void run() {
                InputMethodManager mInputMethod = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                //弹出软键盘
                mInputMethod.showSoftInput(comment, 0);
            }
        });
        // Sending closes the dialog before the upload starts. The trimmed text is both kept in
        // commentContent and passed to uploadComment.
        sendBtn.setOnClickListener(v1 -> {
            commentContent = comment.getText().toString().trim();
            inputDialog.dismiss();
            // Without a geocoded city, the fixed fallback text is stored in commentAdress and sent
            // as the address; a later geocoder result still overwrites it.
            if (TextUtils.isEmpty(commentAdress)) {
                commentAdress = "未知";
            }
            uploadComment(commentContent);
        });
    }
    
    /**
     * @Description: 评论接口
     */
    private void uploadComment(String commentContent) {
        // With no network nothing is sent and no message is shown.
        if (NetWorkUtils.isNetworkAvailable(this)) {
            showLoading("");
            HashMap<String, Object> map = new HashMap<>();
            map.put("token", mSpUtil.getToken());
            map.put("user_id", mSpUtil.getUserId());
            map.put("obj_type", "video");
            map.put("obj_id", videoInfo.getId());
            map.put("content", commentContent);
            map.put("device", "android");
            map.put("address", commentAdress);
            map.put("reply_to_user_id", "0");
            String url = ParamsUtils.buildParams("add_comment/", map);
            OkHttpUtils.get().url(url).build().execute(new ResponseCallback<HttpObjectResult<String>>() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    super.onError(call, e, id);
                    hideLoading();
                }
                
                @Override
                public void onResponse(HttpObjectResult<String> result, int id) {
                    // Both outcomes show the server's message. Only success reloads the list from
                    // page 1 through onRefresh, so the new comment can appear with the first page.
                    hideLoading();
                    if (TextUtils.equals(result.getErrcode(), "0")) {
                        ToastUtils.showShortToast(result.getErrdesc());
                        //评论结束后刷新一下评论
                        onRefresh();
                    } else {
                        ToastUtils.showShortToast(result.getErrdesc());
                    }
                }
            });
        }
    }
    
    
    /**
     * @Description: 设置收藏
     */
    private void setCollection() {
        // The collected icon is shown only once the server confirms; the response also produces a
        // toast.
        if (NetWorkUtils.isNetworkAvailable(this)) {
            showLoading("");
            HashMap<String, Object> map = new HashMap<>();
            map.put("token", mSpUtil.getToken());
            map.put("obj_type", "video");
            map.put("obj_id", videoInfo.getId());
            map.put("user_id", mSpUtil.getUserId());
            // Only the add request is sent here; whatever the icon shows, a press asks the server
            // to add the video.
            String url = ParamsUtils.buildParams("add_favorites/", map);
            OkHttpUtils.get().url(url).build().execute(new ResponseCallback<HttpObjectResult<String>>() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    super.onError(call, e, id);
                    hideLoading();
                }
                
                @Override
                public void onResponse(HttpObjectResult<String> result, int id) {
                    hideLoading();
                    if (TextUtils.equals(result.getErrcode(), "0")) {
                        mCollectionImg.setImageResource(R.drawable.collection_press_img);
                        ToastUtils.showShortToast(result.getErrdesc());
                    } else {
                        ToastUtils.showShortToast(result.getErrdesc());
                    }
                }
            });
        }
    }
    
    /**
     * @param page
     * @param obj_type 类型
     * @param obj_id   对象ID
     * @Description: 获取最新
     */
    private void getNewDatas(int page, String obj_type, String obj_id) {
        // Only this method fetches comments. Without a network nothing is sent, and mPage is set
        // back to the page that was not fetched.
        if (NetWorkUtils.isNetworkAvailable(this)) {
            showLoading("");
            HashMap map = new HashMap<>();
            map.put("page", page + "");
            map.put("obj_type", obj_type);
            map.put("obj_id", obj_id);
            String url = ParamsUtils.buildParams("list_comment/", map);
            OkHttpUtils.get().url(url).build().execute(new ResponseCallback<HttpArrayResult<CommentBean>>() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    super.onError(call, e, id);
                    hideLoading();
                    stopLoadingView();
                    // Sets mPage back to the page that failed so the next load-more retries it.
                    // For example, a failed request for page 3 moves mPage from 4 back to 3.
                    mPage = page;
                }
                
                @Override
                public void onResponse(HttpArrayResult<CommentBean> result, int id) {
                    hideLoading();
                    // stopLoadingView runs on both outcomes, so the pull header or footer does not
                    // stay spinning.
                    stopLoadingView();
                    if (TextUtils.equals(result.getErrcode(), "0")) {
                        if (result.getData() != null) {
                            // A success without data leaves the list as it is.
                            drawAdapterView(result.getData());
                        }
                    } else {
                        ToastUtils.showShortToast(result.getErrdesc());
                    }
                }
            });
        } else {
            mPage = page;
            stopLoadingView();
        }
    }
    
    /**
     * 渲染评论适配器
     *
     * @param beans
     */
    private UserCommentAdapter adapter;
    
    private void drawAdapterView(List<CommentBean> beans) {
        // mPage is 2 only for a page-1 response, since page 1 is always requested by mPage++ from
        // 1. The list is rebuilt with a fresh adapter, also when page 1 was never drawn.
        if (mPage == 2 || adapter == null) {
            if (items != null) {
                items.clear();
            }
            // items is created with the activity and not reassigned, so the clear above drops the
            // old pages before the first page is added.
            items.addAll(beans);
            if (adapter != null) {
                adapter = null;
            }
            // The new adapter wraps the same items list and gets this activity as its like-button
            // listener.
            adapter = new UserCommentAdapter(this, items);
            adapter.setListener(this);
            mJXListView.setAdapter(adapter);
        } else {
            items.addAll(beans);
            // Later pages are appended to the shared list, and the existing adapter is told to
            // redraw.
            adapter.notifyDataSetChanged();
        }
        // A page with fewer than 10 comments is taken as the last one, and pull-up loading is
        // switched off. For example, 7 rows disable it and 10 rows keep it on; a refresh that
        // brings a full page turns it back on.
        if (beans.size() < 10) {
            mJXListView.setPullLoadEnable(false);
        } else {
            mJXListView.setPullLoadEnable(true);
        }
    }
    
    @Override
    public void onRefresh() {
        // Resetting to 1 before the post-increment asks for page 1 and leaves mPage at 2, so
        // drawAdapterView replaces the list instead of appending.
        mPage = 1;
        getNewDatas(mPage++, "video", videoInfo.getId());
    }
    
    @Override
    public void onLoadMore() {
        // Asks for the page mPage points at and moves it one ahead; for example, page 2 is
        // requested and mPage becomes 3.
        getNewDatas(mPage++, "video", videoInfo.getId());
    }
    
    /**
     * Ends both the refresh and the load-more indicator, whichever one started, and stamps the
     * header with the current time.
     */
    public void stopLoadingView() {
        mJXListView.stopRefresh();
        mJXListView.stopLoadMore();
        mJXListView.setRefreshTime(TimeMangerUtil.getNowTime());
    }
    
    /**
     * @Description: 评论点赞
     */
    @Override
    public void onLikeBtnClick(String commentId, int position) {
        // The like is sent only when AppUtils.autoLogin returns true; otherwise the tap does
        // nothing here.
        if (AppUtils.autoLogin()) {
            setCommentLike(commentId, position);
        }
    }
    
    /**
     * @Description: 用户评论点赞
     */
    private void setCommentLike(String commentId, final int position) {
        if (NetWorkUtils.isNetworkAvailable(this)) {
            showLoading("");
            HashMap<String, Object> map = new HashMap<>();
            map.put("token", mSpUtil.getToken());
            map.put("user_id", mSpUtil.getUserId());
            map.put("id", commentId);
            String url = ParamsUtils.buildParams("dianzan/", map);
            OkHttpUtils.get().url(url).build().execute(new ResponseCallback<HttpObjectResult<String>>() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    super.onError(call, e, id);
                    hideLoading();
                }
                
                @Override
                public void onResponse(HttpObjectResult<String> result, int id) {
                    hideLoading();
                    if (TextUtils.equals(result.getErrcode(), "0")) {
                        // position indexes items, the same list the adapter shows, and the
                        // server's returned string becomes that comment's new like count.
                        items.get(position).setHit_count(result.getData());
                        adapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.showShortToast(result.getErrdesc());
                    }
                }
            });
        }
    }
    
    /**
     * Called by the generated binder for all five views; collecting and publishing are gated on
     * AppUtils.autoLogin.
     */
    @OnClick({R.id.mBackBtn, R.id.mCommentBtn, R.id.mCollectionBtn, R.id.mShareBtn, R.id.mPublishCommentBtn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mBackBtn:
                finish();
                break;
            case R.id.mCommentBtn:
                break;
            case R.id.mCollectionBtn:
                if (AppUtils.autoLogin()) {
                    // The icon turns to collected only after the server confirms.
                    setCollection();
                }
                break;
            case R.id.mPublishCommentBtn:
                if (AppUtils.autoLogin()) {
                    // Each publish tap builds a new bottom sheet from dialog_comment_view. Its
                    // bindView hands the inflated view to initCommentDialog, which wires the send
                    // button.
                    inputDialog = BottomDialog.create(getSupportFragmentManager()).setLayoutRes(R.layout.dialog_comment_view)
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
            case R.id.mShareBtn:
                shareMethod();
                break;
        }
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the share SDK so it can finish shares that went through
        // another app.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
    
    public void shareMethod() {
        // The shared item is a web link to the video URL, with a fixed title, the video title as
        // description and the app_label drawable as thumbnail. Five platforms are offered in the
        // share panel.
        UMImage image = new UMImage(this, R.drawable.app_label);
        UMWeb web = new UMWeb(videoInfo.getVideo_url());
        web.setTitle("来自宁夏广播电视台新闻客户端");
        web.setThumb(image);
        web.setDescription(videoInfo.getTitle());
        new ShareAction(this).withMedia(web)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                .setCallback(shareListener).open();
    }
    
    private LocationManager locationManager;
    /**
     * Stays null when neither GPS nor the network provider is enabled, and then no location is
     * read.
     */
    private String provider;
    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantedPermissions) {
            switch (requestCode) {
                case 200:
                    // 得到LocationManager对象
                    locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                    
                    // 获得所有可用的位置提供器
                    List<String> providers = locationManager.getProviders(true);
                    
                    // GPS is preferred when enabled; the network provider is the fallback.
                    if (providers.contains(LocationManager.GPS_PROVIDER)) {
                        // 如果是GPS
                        provider = LocationManager.GPS_PROVIDER;
                    } else if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
                        // 如果是Network
                        provider = LocationManager.NETWORK_PROVIDER;
                    }
                    
                    if (provider != null) {
                        // Only the cached last location is read and no new fix is requested, so a
                        // device with no cached location produces no address.
                        Location location = locationManager.getLastKnownLocation(provider);
                        if (location != null) {
                            // The reverse-geocode blocks on the network, so it runs off the UI
                            // thread, and the address is set back on the UI thread.
                            AsyncTask.execute(() -> {
                                List<Address> addList = null;
                                Geocoder geocoder = new Geocoder(VideoDetailRecommendActivity.this);
                                try {
                                    // At most one address is asked for, and only its locality is
                                    // kept.
                                    addList = geocoder.getFromLocation(
                                            location.getLatitude(), location.getLongitude(), 1);
                                } catch (IOException e) {
                                    // A geocoder I/O failure leaves addList null, so the address
                                    // stays as it was.
                                    e.printStackTrace();
                                }
                                if (addList != null && addList.size() > 0) {
                                    // 如果有数据则记录所在城市
                                    Address address = addList.get(0);
                                    runOnUiThread(() -> commentAdress = address.getLocality());
                                }
                            });
                        }
                    }
                    break;
            }
        }
        
        @Override
        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
            // The settings dialog, request code 300, appears only when the user chose never to be
            // asked again; any other denial is silent.
            if (AndPermission.hasAlwaysDeniedPermission(VideoDetailRecommendActivity.this, deniedPermissions)) {
                // 用默认的提示语
                AndPermission.defaultSettingDialog(VideoDetailRecommendActivity.this, 300).show();
            }
        }
    };
    
    /**
     * Start and result are ignored; only errors and cancellations are logged under the Share tag.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }
        
        @Override
        public void onResult(SHARE_MEDIA share_media) {
        }
        
        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Log.e("Share", "失败" + throwable.getMessage());
        }
        
        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Log.e("Share", "取消了");
        }
    };
}

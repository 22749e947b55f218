/*
 * Plays one live stream in a NodePlayer drawn on a SurfaceView, and shows the stream's details and
 * a paged comment list beneath it. The LiveListBean handed over by start drives everything:
 * initView fills the header from it, configures the player and loads comment page 1, while
 * playback begins only when the play button is tapped. Comment lists, favourites, likes and new
 * comments all go through OkHttpUtils GET requests built by ParamsUtils, and successful replies
 * update the shared items list and adapter. A granted location permission reverse-geocodes the
 * last known position into the city attached to new comments. Player events are relayed through a
 * Handler, and onDestroy stops and releases the player.
 */
package com.pridenix.ningxia.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceView;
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

import cn.soldafen.NodePlayer;
import cn.soldafen.NodePlayerDelegate;

import com.bumptech.glide.Glide;
import com.pridenix.itravel.httputils.NetWorkUtils;
import com.pridenix.itravel.utils.AppUtils;
import com.pridenix.itravel.utils.FormartUtil;
import com.pridenix.itravel.utils.TimeMangerUtil;
import com.pridenix.itravel.utils.ToastUtils;
import com.pridenix.itravel.widget.CircularImageView;
import com.pridenix.itravel.widget.pulltorefresh.JXListView;
import com.pridenix.ningxia.R;
import com.pridenix.ningxia.adapter.UserCommentAdapter;
import com.pridenix.ningxia.bean.CommentBean;
import com.pridenix.ningxia.bean.LiveListBean;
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
 * 直播播放界面
 */
public class LivePlayerActivity extends HPTBaseActivity implements NodePlayerDelegate, JXListView.IXListViewListener, AdapterView.OnItemClickListener, UserCommentAdapter.OnButtonClickListener {
    /**
     * Intent extra key; it carries the whole parcelable LiveListBean, not only a URL.
     */
    private static final String LIVE_URL = "live_url";
    @BindView(R.id.mLivePlayer)
    SurfaceView mLivePlayer;
    @BindView(R.id.mVideoShowImg)
    ImageView mVideoShowImg;
    @BindView(R.id.mPlayBtn)
    ImageView mPlayBtn;
    @BindView(R.id.mUserImg)
    CircularImageView mUserImg;
    @BindView(R.id.mUserName)
    TextView mUserName;
    @BindView(R.id.mViewCount)
    TextView mViewCount;
    @BindView(R.id.mLiveTime)
    TextView mLiveTime;
    @BindView(R.id.mLiveDesc)
    TextView mLiveDesc;
    @BindView(R.id.mCollectionImg)
    ImageView mCollectionImg;
    @BindView(R.id.mCollectionBtn)
    RelativeLayout mCollectionBtn;
    @BindView(R.id.mCommentImg)
    ImageView mCommentImg;
    @BindView(R.id.mCommentCount)
    TextView mCommentCount;
    @BindView(R.id.mCommentBtn)
    RelativeLayout mCommentBtn;
    @BindView(R.id.mShareBtn)
    RelativeLayout mShareBtn;
    @BindView(R.id.mJXListView)
    JXListView mJXListView;
    @BindView(R.id.mChangeBtn)
    ImageView mChangeBtn;
    @BindView(R.id.mButtonLayout)
    RelativeLayout mButtonLayout;
    @BindView(R.id.mCapButton)
    Button mCapButton;
    @BindView(R.id.mChangeBtnTwo)
    ImageView mChangeBtnTwo;
    @BindView(R.id.mLiveTimeTwo)
    TextView mLiveTimeTwo;
    @BindView(R.id.mButtonLayoutTwo)
    RelativeLayout mButtonLayoutTwo;
    @BindView(R.id.mPublishCommentBtn)
    TextView mPublishCommentBtn;
    /**
     * Required: initView finishes the activity when it is missing, and every request reads its id.
     */
    private LiveListBean liveBean; //传递过来的数据

    //获取评论的相关参数
    private List<CommentBean> items = new ArrayList<>();
    /**
     * Number of the next comment page to request. Every request post-increments it, so after
     * asking for page n it holds n+1; getNewDatas and drawAdapterView both rely on that offset.
     */
    private int mPage = 1;
    /**
     * Created when page 1 arrives and reused for later pages; it stays null until then, which
     * onLoadMore checks.
     */
    private UserCommentAdapter adapter;

    //当前位置
    private LocationManager locationManager;
    private String provider;
    /**
     * Set on the UI thread by the geocoding task, or set to 未知 when a comment is sent before any
     * city is known.
     */
    private String commentAdress; //评论的地址
    private String commentContent; //评论的内容


    //NodePlayer
    NodePlayer np;
    public static int BUFFER_TIME = 500; //直播流控制参数，先缓冲这么多毫秒后再开始播放
    public static int MAX_BUFFER_TIME = 1000; //直播流控制参数，开始播放后缓冲中有一个抖动控制参数


    /**
     * Launches this screen with the chosen stream's bean as the only extra.
     */
    public static void start(Activity activity, LiveListBean liveUrl) {
        activity.startActivity(new Intent(activity, LivePlayerActivity.class).putExtra(LIVE_URL, liveUrl));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_live_player);
    }

    /**
     * Runs setup in order: list listeners, bean check, header, player, location permission, then
     * comment page 1. The bean check returns before the player is created, so a missing extra
     * leaves np null. getNewDatas gets mPage++, so page 1 is requested and mPage becomes 2.
     */
    @Override
    public void initView() {
        hideAppBar();
        mJXListView.setXListViewListener(this);
        mJXListView.setPullRefreshEnable(true);
        mJXListView.setPullLoadEnable(true);
        mJXListView.setOnItemClickListener(this);
        liveBean = getIntent().getParcelableExtra(LIVE_URL);
        if (liveBean == null) {
            finish();
            return;
        }
        setLiveData();


        np = new NodePlayer(this);
        np.setDelegate(this);
        initAdress();
        // The stream is scaled to fit the surface with its aspect ratio kept; the buffer values
        // come from the static fields, and the timeout is 10000 in the player's own units.
        np.setSurfaceView(mLivePlayer, NodePlayer.UIViewContentModeScaleAspectFit);
        np.setBufferTime(BUFFER_TIME);
        np.setMaxBufferTime(MAX_BUFFER_TIME);
        np.setTimeout(10000);
        getNewDatas(mPage++, "livevideo", liveBean.getId());
    }

    /**
     * Fills the header views from liveBean; nothing here calls the server, only the two Glide
     * image loads.
     */
    private void setLiveData() {
        mUserImg.setBorderWidth(0);
        System.out.println("http://media.example" + liveBean.getHeadimg());
        // The still shown over the player until play is tapped is loaded from the head-image path
        // with a fixed host prepended, while the round user image takes getPhoto as given.
        Glide.with(this).load("http://media.example" + liveBean.getHeadimg()).placeholder(R.drawable.default_img).into(mVideoShowImg);
        Glide.with(this).load(liveBean.getPhoto()).placeholder(R.drawable.default_avatar_img).into(mUserImg);
        mUserName.setText(liveBean.getOwner());
        mLiveDesc.setText(liveBean.getIntro());
        mCommentCount.setText("" + liveBean.getCommentCount());
        // The stamp string is converted with 0 as the fallback argument and multiplied by 1000
        // before formatting, so "1500" becomes 1500000; the same text fills both the normal and
        // the full-screen time labels.
        String time = TimeMangerUtil.dateString2(FormartUtil.StringToLong(liveBean.getOtime_stamp(), 0) * 1000);
        mLiveTime.setText(time);
        mLiveTimeTwo.setText(time);
        // For a view count of 25 this shows 25次观看.
        mViewCount.setText(String.format("%s%s", liveBean.getViewcount(), "次观看"));
    }

    /**
     * 初始化定位
     */
    private void initAdress() {
        // Asks for the location permission group under request code 200, which permissionListener
        // checks before reading a position. When the library calls for a rationale, the dialog
        // below lets the user cancel or resume the pending request.
        AndPermission.with(this)
                .requestCode(200)
                .permission(Permission.LOCATION)
                .callback(permissionListener)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {

                        View view = LayoutInflater.from(LivePlayerActivity.this).inflate(R.layout.dialog_layout, null);
                        TextView mContent = (TextView) view.findViewById(R.id.mContent);
                        mContent.setText("您已拒绝定位权限，没有权限部分功能无法使用，请打开定位权限");
                        final Dialog mDialog = new Dialog(LivePlayerActivity.this, R.style.dialog_default);
                        mDialog.setContentView(view);
                        //将自定义弹出框的宽度固定为屏幕宽度的0.8倍
                        ViewGroup.LayoutParams tParams = view.getLayoutParams();
                        // For a 1080-pixel-wide screen this gives 864 pixels.
                        tParams.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8);
                        view.setLayoutParams(tParams);
                        /**
                         * 取消授权
                         */
                        final Button cancelBtn = (Button) view.findViewById(R.id.mCancelBtn);
                        cancelBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mDialog.dismiss();
                                // cancel and resume tell the library to abandon or continue the
                                // pending permission request; the dialog is dismissed first in
                                // both cases.
                                rationale.cancel();
                            }
                        });
                        /**
                         * 继续授权
                         */
                        Button confirmBtn = (Button) view.findViewById(R.id.mConfirmBtn);
                        confirmBtn.setOnClickListener(new View.OnClickListener() {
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
     * 评论列表
     *
     * @param page
     * @param objType
     * @param objId
     */
    private void getNewDatas(final int page, String objType, String objId) {
        // Callers pass the page value before incrementing mPage, so on entry mPage is page+1.
        // Offline, no request is made: mPage is set back to page so the next pull asks for the
        // same page again, and the list's spinners are stopped.
        if (NetWorkUtils.isNetworkAvailable(this)) {
            showLoading("");
            HashMap<String, Object> map = new HashMap<>();
            map.put("page", page + "");
            map.put("obj_type", objType);
            map.put("obj_id", objId);
            String url = ParamsUtils.buildParams("list_comment/", map);
            // Both outcomes stop the loading dialog and the refresh and load-more spinners,
            // whichever one the user had started.
            OkHttpUtils.get().url(url).build().execute(new ResponseCallback<HttpArrayResult<CommentBean>>() {

                @Override
                public void onError(Call call, Exception e, int id) {
                    super.onError(call, e, id);
                    hideLoading();
                    stopLoadingView();
                }

                @Override
                public void onResponse(HttpArrayResult<CommentBean> result, int id) {
                    hideLoading();
                    stopLoadingView();
                    if (TextUtils.equals(result.getErrcode(), "0")) {
                        // Only the reply to the most recent request is drawn. Example: load-more
                        // asks for page 3 and mPage becomes 4; a refresh then asks for page 1 and
                        // mPage becomes 2; when page 3 arrives late, 3 is not 2-1, so it is
                        // dropped.
                        if (result.getData() != null && page == mPage - 1) {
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

    //显示数据
    private void drawAdapterView(List<CommentBean> datas) {
        // mPage equals 2 only right after page 1 was requested, so a first page replaces the list
        // and gets a fresh adapter with this activity as its button listener; any later page is
        // appended to the same list and the existing adapter is notified.
        if (mPage == 2) {
            if (items != null) {
                items.clear();
            }
            items.addAll(datas);
            if (adapter != null) {
                adapter = null;
            }
            adapter = new UserCommentAdapter(LivePlayerActivity.this, items);
            adapter.setListener(this);
            mJXListView.setAdapter(adapter);
        } else {
            items.addAll(datas);
            adapter.notifyDataSetChanged();
        }
        // A page shorter than 10 entries is taken as the last one, so load-more is turned off; a
        // full page turns it back on. An empty page also turns it off.
        if (datas.size() < 10) {
            mJXListView.setPullLoadEnable(false);
        } else {
            mJXListView.setPullLoadEnable(true);
        }
    }

    //添加收藏
    private void setCollection() {
        // Sends the favourite request with the stored token and user id; only an errcode of 0
        // switches the icon to its pressed image, and the server's message is shown either way.
        // Offline, nothing happens.
        if (NetWorkUtils.isNetworkAvailable(this)) {
            showLoading("");
            HashMap<String, Object> map = new HashMap<>();
            map.put("token", mSpUtil.getToken());
            map.put("obj_type", "livevideo");
            map.put("obj_id", liveBean.getId());
            map.put("user_id", mSpUtil.getUserId());
            String url = ParamsUtils.buildParams("add_favorites/", map);
            OkHttpUtils.get().url(url).build().execute(new ResponseCallback<HttpObjectResult<String>>() {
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
     * initialize comment input dialog
     */
    private void initCommentDialog(View view) {
        // Wires the comment dialog's views each time BottomDialog binds them. The keyboard request
        // is posted to the edit text's queue so it runs after the view is attached.
        TextView sendBtn = (TextView) view.findViewById(R.id.mSendBtn);
        EditText comment = (EditText) view.findViewById(R.id.mCommentEdit);
        comment.post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(comment, 0);
            }
        });
        // Sending closes the dialog first, fills in 未知 when no city was found, then uploads the
        // trimmed text; empty text is sent as well.
        sendBtn.setOnClickListener(v -> {
            //click send button to upload the comment
            commentContent = comment.getText().toString().trim();
            inputDialog.dismiss();
            if (TextUtils.isEmpty(commentAdress)) {
                commentAdress = "未知";
            }
            uploadComment(commentContent);
        });
    }

    /**
     * Set each time the publish button opens the comment dialog, and dismissed by its send button.
     */
    private BottomDialog inputDialog;


    /**
     * 发表评论
     *
     * @param content
     */
    private void uploadComment(String content) {
        // Sends the comment as a top-level one, with reply_to_user_id fixed at 0, tagged with the
        // android device and commentAdress. On errcode 0 the list reloads from page 1 through
        // onRefresh so the new comment shows up.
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
                        ToastUtils.showShortToast(result.getErrdesc());
                        onRefresh();
                    } else {
                        ToastUtils.showShortToast(result.getErrdesc());
                    }
                }
            });

        }
    }

    /**
     * Actions that need a signed-in user call AppUtils.autoLogin first and do nothing when it
     * returns false.
     */
    @OnClick({R.id.mBackBtn, R.id.mPlayBtn, R.id.mCollectionBtn, R.id.mShareBtn, R.id.mChangeBtn, R.id.mButtonLayoutTwo, R.id.mPublishCommentBtn, R.id.mChangeBtnTwo})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mPublishCommentBtn: //进入评论输入框
                if (AppUtils.autoLogin()) {
                    // A new dialog is created on every tap; bindView hands its root view to
                    // initCommentDialog, and tapping outside does not close it.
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
                            .setTag("comment").show();
                }

                break;
            // Restores the player to full width and 200 dp high and swaps the normal control bar
            // back in.
            case R.id.mButtonLayoutTwo: //退出全屏播放
                mButtonLayout.setVisibility(View.VISIBLE);
                mButtonLayoutTwo.setVisibility(View.GONE);
                ViewGroup.LayoutParams layoutParams = mLivePlayer.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = AppUtils.dp2px(this, 200);
                mLivePlayer.setLayoutParams(layoutParams);
                break;
            // Enters full screen by letting the surface fill its parent both ways and showing the
            // second control bar, which has its own time label.
            case R.id.mChangeBtn:
                mButtonLayoutTwo.setVisibility(View.VISIBLE);
                mButtonLayout.setVisibility(View.GONE);
                ViewGroup.LayoutParams layoutParamsTwo = mLivePlayer.getLayoutParams();
                layoutParamsTwo.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParamsTwo.height = ViewGroup.LayoutParams.MATCH_PARENT;
                mLivePlayer.setLayoutParams(layoutParamsTwo);
                break;
            case R.id.mBackBtn:
                finish();
                break;
            case R.id.mCollectionBtn:
                if (AppUtils.autoLogin()) {
                    // The pressed icon is set once the favourites request succeeds.
                    setCollection();
                }
                break;
            // Playback starts only here, never on its own; the still image and the play button are
            // hidden so the surface shows through.
            case R.id.mPlayBtn:
                mVideoShowImg.setVisibility(View.GONE);
                np.startPlay(liveBean.getUrl());
                mPlayBtn.setVisibility(View.GONE);
                break;
            case R.id.mShareBtn:
                shareMethod();
                break;
            default:
                break;
        }
    }

    /**
     * 定位判断
     */
    private PermissionListener permissionListener = new PermissionListener() {
        // On a grant under code 200, GPS is preferred over the network provider among enabled
        // ones; with neither enabled, provider stays null and no address is looked up. Only the
        // last known fix is read, and a null fix also leaves commentAdress unset.
        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
            if (requestCode == 200) {
                locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
                List<String> list = locationManager.getProviders(true);
                if (list.contains(LocationManager.GPS_PROVIDER)) {
                    provider = LocationManager.GPS_PROVIDER;
                } else if (list.contains(LocationManager.NETWORK_PROVIDER)) {
                    provider = LocationManager.NETWORK_PROVIDER;
                }

                if (provider != null) {
                    Location location = locationManager.getLastKnownLocation(provider);
                    if (location != null) {
                        // The reverse-geocode blocks on the network, so it runs off the UI thread,
                        // and the address is set back on the UI thread.
                        AsyncTask.execute(() -> {
                            Geocoder geocoder = new Geocoder(LivePlayerActivity.this);
                            List<Address> addresses = null;
                            try {
                                // Asks for at most one address; an IOException leaves addresses
                                // null, so nothing is set.
                                addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            if (addresses != null && !addresses.isEmpty()) {
                                Address address = addresses.get(0);
                                runOnUiThread(() -> {
                                    // Only the locality of the first address is kept, such as a
                                    // city name.
                                    commentAdress = address.getLocality();
                                    System.out.println(commentAdress);
                                });
                            }
                        });
                    }
                }
            }

        }

        @Override
        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
            // Only a permanent denial opens the system settings dialog, under request code 300; a
            // plain denial does nothing.
            if (AndPermission.hasAlwaysDeniedPermission(LivePlayerActivity.this, deniedPermissions))
                AndPermission.defaultSettingDialog(LivePlayerActivity.this, 300).show();

        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // np is null when initView finished early, so the check avoids a crash; otherwise playback
        // stops before the player is released.
        if (np != null) {
            np.stopPlay();
            np.deInit();
        }
    }

    /**
     * Created with no Looper argument while the activity is constructed, so it handles messages on
     * the main thread. Events 1002 and 1103 stop the player that sent them; all other codes are
     * ignored.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) { //播放时的一些状态处理
            super.handleMessage(msg);
            // The player comes from the message rather than the field, so the one that raised the
            // event is the one stopped.
            NodePlayer np = (NodePlayer) msg.obj;
            switch (msg.what) {
                case 1002:
                    np.stopPlay();
                    break;
                case 1103:
                    np.stopPlay();
                    break;
                default:
                    break;
            }

        }
    };


    /**
     * Wraps each player event code and its player in a Message so the stop logic runs through the
     * handler rather than inside the callback; every event is also logged with its text.
     */
    @Override
    public void onEventCallback(NodePlayer nodePlayer, int event, String msg) {
        Message message = new Message();
        message.what = event;
        message.obj = nodePlayer;
        handler.sendMessage(message);
        Log.i("SoldaFenClient", "直播播放页面:" + "onEventCallback:" + event + " msg:" + msg);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    /**
     * Resets to page 1 and requests it, leaving mPage at 2 so drawAdapterView rebuilds the list.
     * Also called after a comment is posted.
     */
    @Override
    public void onRefresh() {
        mPage = 1;
        getNewDatas(mPage++, "livevideo", liveBean.getId());
    }

    @Override
    public void onLoadMore() {
        // Requests the current page and advances mPage for the next load-more. Before the first
        // page is shown, the list is reloaded from page 1 instead.
        if (adapter == null) {
            onRefresh();
            return;
        }
        getNewDatas(mPage++, "livevideo", liveBean.getId());
    }

    /**
     * Stops both list spinners, whichever was running, and stamps the refresh time with the
     * current time; called on every list reply and when offline.
     */
    public void stopLoadingView() {
        mJXListView.stopRefresh();
        mJXListView.stopLoadMore();
        mJXListView.setRefreshTime(TimeMangerUtil.getNowTime());
    }

    /**
     * 点赞
     *
     * @param commentId
     */
    @Override
    public void onLikeBtnClick(String commentId, int position) {
        // Called by the adapter with the comment id and its list position; a like is sent only
        // when autoLogin returns true.
        if (AppUtils.autoLogin()) {
            setCommentLike(commentId, position);
        }
    }


    /**
     * On errcode 0, the returned data becomes the new like count of the item at position and the
     * adapter is notified. position indexes items, so it must still match the list when the reply
     * arrives.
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
                public void onResponse(HttpObjectResult<String> result, int id) {
                    hideLoading();
                    if (TextUtils.equals(result.getErrcode(), "0")) {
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to UMShareAPI so a share opened by shareMethod can finish after the
        // target app returns.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shares the stream's URL as a web link with the app icon as thumbnail, a fixed title and the
     * live title as description, offering five platforms; results go to shareListener.
     */
    public void shareMethod() {
        //分享文章
        UMImage image = new UMImage(this, R.drawable.app_label);
        UMWeb web = new UMWeb(liveBean.getUrl());
        web.setTitle("来自宁夏广播电视台新闻客户端");//标题
        web.setThumb(image);  //缩略图
        web.setDescription(liveBean.getTitle());//描述
        new ShareAction(LivePlayerActivity.this)
                .withMedia(web)//传入链接，缩略图，标题和内容
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)//设置要展示的平台
                .setCallback(shareListener)
                .open();
    }

    /**
     * 分享方法的回调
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
            // Only failure and cancel are logged; start and success do nothing.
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
}

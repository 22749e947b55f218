/*
 * Shows the detail screen for one video item. initView reads the bean that start passed in and
 * fills the title, presenter and body. It then shows either a still image or the video player,
 * depending on whether the bean has a video URL. Below, a two-page pager holds a video fragment
 * and a comment fragment for the same id, kept in step with the two tab buttons. Location
 * permission is requested at start; once granted, the last known location is reverse-geocoded into
 * commentAdress, which uploadComment later sends with the comment text. Playback is released on
 * pause, and back presses go to the player first.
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
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.JZDataSource;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.pridenix.itravel.httputils.NetWorkUtils;
import com.pridenix.itravel.utils.AppUtils;
import com.pridenix.itravel.utils.ToastUtils;
import com.pridenix.ningxia.R;
import com.pridenix.ningxia.bean.VideoSecondBean;
import com.pridenix.ningxia.bean.VideoThreeBean;
import com.pridenix.ningxia.fragment.VideoDetailFragment;
import com.pridenix.ningxia.okhttputils.OkHttpUtils;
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

public class VideoDetailActivity extends HPTBaseActivity implements VideoDetailFragment.OnVideoItemClickListener {

    /**
     * Intent extra key: start stores the Parcelable bean under it and initView reads it back.
     */
    private static final String VIDEO_ID = "video_id";
    @BindView(R.id.mSelectVideoText)
    TextView mSelectVideoText;
    @BindView(R.id.mSelectOneImg)
    ImageView mSelectOneImg;
    @BindView(R.id.mSelectCommentText)
    TextView mSelectCommentText;
    @BindView(R.id.mSelectTwoImg)
    ImageView mSelectTwoImg;
    @BindView(R.id.mCommentBtn)
    RelativeLayout mCommentBtn;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    @BindView(R.id.mVideoImg)
    ImageView mVideoImg;
    @BindView(R.id.mVideoPlayer)
    JzvdStd mVideoPlayer;
    @BindView(R.id.mVideoTitle)
    TextView mVideoTitle;
    @BindView(R.id.mVideoUser)
    TextView mVideoUser;
    @BindView(R.id.mVideoDesc)
    TextView mVideoDesc;
    @BindView(R.id.mVideoBtn)
    RelativeLayout mVideoBtn;
    @BindView(R.id.mBackBtn)
    ImageView mBackBtn;

    @BindView(R.id.mScrollView)
    ScrollView mScrollView;

    /**
     * Set to true only when setDetailData finds a non-empty video URL. onVideoItemClick uses it to
     * decide whether it can swap the URL on the running player instead of setting the player up
     * again.
     */
    private boolean isPlayer = false;

    /**
     * Read from the launching intent in initView. setDetailData skips its work when this is null,
     * but initView, uploadComment and shareMethod read it directly, so the screen relies on the
     * extra being present.
     */
    private VideoSecondBean videoDetail;

    //底部弹出输入框
    private BottomDialog inputDialog;

    private LocationManager locationManager;
    /**
     * Chosen in the permission callback: GPS when it is enabled, otherwise network. It stays null
     * when neither is enabled, and then no location is read.
     */
    private String provider;
    /**
     * Starts as the default text and is replaced by the geocoded locality. The send handler
     * restores the default if the locality came back null or empty.
     */
    private String commentAdress = "未知";//评论地址
    /**
     * Trimmed text from the dialog, captured when send is tapped; an empty string is still
     * uploaded.
     */
    private String commentContent;

    /**
     * Launches this screen with the bean as the intent extra, which initView reads back with
     * getParcelableExtra.
     */
    public static void start(Activity activity, VideoSecondBean bean) {
        activity.startActivity(new Intent(activity, VideoDetailActivity.class)
                .putExtra(VIDEO_ID, bean));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_video_detail);
    }

    @Override
    public void initView() {
        hideAppBar();
        videoDetail = getIntent().getParcelableExtra(VIDEO_ID);
        // Both pages receive the same video id; MyPagerAdapter only varies the type.
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager(), videoDetail.getId());
        mViewPager.setAdapter(adapter);
        // Keeps the tab highlight in step when the user swipes. Page 0 turns the video tab red and
        // shows its indicator; any other page does the same for the comment tab.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                if (i == 0) {
                    mSelectVideoText.setTextColor(getResources().getColor(R.color.red_da0a07));
                    mSelectOneImg.setVisibility(View.VISIBLE);
                    mSelectCommentText.setTextColor(getResources().getColor(R.color.black_666666));
                    mSelectTwoImg.setVisibility(View.GONE);
                } else {
                    mSelectVideoText.setTextColor(getResources().getColor(R.color.black_666666));
                    mSelectOneImg.setVisibility(View.GONE);
                    mSelectCommentText.setTextColor(getResources().getColor(R.color.red_da0a07));
                    mSelectTwoImg.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Filled before the permission request, so the player or the image appears whatever the
        // location outcome.
        setDetailData();
        // Request code 200 is checked again in onSucceed, and other codes are ignored there.
        AndPermission.with(this).requestCode(200)
                .permission(Permission.LOCATION)
                .callback(permissionListener)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {
                        //没有权限被禁止的解决方案
                        View view = LayoutInflater.from(VideoDetailActivity.this).inflate(R.layout.dialog_layout, null);
                        // Runs when an explanation is due. Cancel aborts the request; confirm lets
                        // the library ask the system again.
                        TextView mContent = (TextView) view.findViewById(R.id.mContent);
                        mContent.setText("您已拒绝定位权限，没有权限部分功能无法使用，请打开定位权限");
                        final Dialog mDialog = new Dialog(VideoDetailActivity.this, R.style.dialog_default);
                        mDialog.setContentView(view);
                        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                        // The dialog takes 80% of the screen width; for example, a 1080 px wide
                        // screen gives 864 px.
                        layoutParams.width = (int) (0.8 * displayMetrics.widthPixels);
                        view.setLayoutParams(layoutParams);
                        view.findViewById(R.id.mCancelBtn).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mDialog.dismiss();
                                rationale.cancel();
                            }
                        });
                        view.findViewById(R.id.mConfirmBtn).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mDialog.dismiss();
                                rationale.resume();
                            }
                        });
                        mDialog.show();
                    }
                }).start();
    }

    /**
     * Handles the location request result. On success it picks a provider and turns its last fix
     * into a city name; on failure it may send the user to settings.
     */
    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
            // 申请成功。
            if (requestCode == 200) {
                locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                // Passing true returns only enabled providers, so a disabled GPS falls back to the
                // network provider.
                List<String> providers = locationManager.getProviders(true);
                if (providers.contains(LocationManager.GPS_PROVIDER)) {
                    provider = LocationManager.GPS_PROVIDER;
                } else if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
                    provider = LocationManager.NETWORK_PROVIDER;
                }
                if (provider != null) {
                    // Only the cached fix is used and no new update is requested, so with no
                    // cached fix commentAdress keeps its default.
                    Location location = locationManager.getLastKnownLocation(provider);
                    if (location != null) {
                        // The reverse-geocode blocks on the network, so it runs off the UI thread,
                        // and the address is set back on the UI thread.
                        AsyncTask.execute(() -> {
                            Geocoder geoCoder = new Geocoder(VideoDetailActivity.this);
                            List<Address> list = null;
                            try {
                                // One result. On IOException the list stays null and the address
                                // is untouched.
                                list = geoCoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            if (list != null && list.size() > 0) {
                                Address address = list.get(0);
                                // Written on the UI thread, the same thread the send handler reads
                                // it on.
                                runOnUiThread(() -> commentAdress = address.getLocality());
                            }
                        });
                    }
                }
            }
        }

        @Override
        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
            // 申请失败。
            if (AndPermission.hasAlwaysDeniedPermission(VideoDetailActivity.this, deniedPermissions)) {
                // Shown only when a permission was permanently denied: a dialog leading to app
                // settings, with request code 300. Otherwise nothing happens.
                AndPermission.defaultSettingDialog(VideoDetailActivity.this, 300).show();
            }
        }
    };

    /**
     * With no video URL, it shows a still image. Otherwise it shows the player with the same file
     * URL as its thumbnail. The chosen mode is recorded in isPlayer.
     */
    private void setDetailData() {
        if (videoDetail != null) {
            mVideoTitle.setText(videoDetail.getTitle());
            //presenter——主持人
            mVideoUser.setText(videoDetail.getPresenter());
            mVideoDesc.setText(videoDetail.getBody());
            if (TextUtils.isEmpty(videoDetail.getVideo_url())) {
                isPlayer = false;
                mVideoImg.setVisibility(View.VISIBLE);
                mVideoPlayer.setVisibility(View.GONE);
                Glide.with(this).load(videoDetail.getFile_url()).into(mVideoImg);
            } else {
                isPlayer = true;
                mVideoImg.setVisibility(View.GONE);
                mVideoPlayer.setVisibility(View.VISIBLE);
                // Prepares the player with an empty title and screen mode 1 but does not start
                // playback, unlike onVideoItemClick, which calls startVideo.
                mVideoPlayer.setUp(videoDetail.getVideo_url(), "", 1);
                Glide.with(this).load(videoDetail.getFile_url()).into(mVideoPlayer.thumbImageView);
                mVideoPlayer.thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                // These fields are static on Jzvd, so they apply to every player in the process:
                // landscape in fullscreen, portrait otherwise.
                Jzvd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                Jzvd.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Lets the player consume the press first; the activity closes only when the player did
        // not.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases all players whenever the activity pauses, including when a share screen or
        // settings page covers it.
        Jzvd.releaseAllVideos();
    }

    /**
     * Two fixed pages: position 0 gets type "video" and position 1 gets type "comment". getCount
     * comes from the type array, so ids must hold at least as many entries.
     */
    static class MyPagerAdapter extends FragmentPagerAdapter {
        private String[] type = {"video", "comment"};
        private ArrayList<String> ids = new ArrayList<>();

        public MyPagerAdapter(FragmentManager fm, String id) {
            super(fm);
            // Added twice so that ids.get(position) works for both positions.
            ids.add(id);
            ids.add(id);
        }

        @Override
        public int getCount() {
            return type.length;
        }

        @Override
        public Fragment getItem(int position) {
            return VideoDetailFragment.newInstance(ids.get(position), type[position]);
        }

    }

    /**
     * Gives other code access to this screen's scroll view.
     */
    public ScrollView getScrollView() {
        return mScrollView;
    }

    /**
     * Wires the bottom sheet's views each time the dialog binds them. It raises the keyboard for
     * the edit box and makes send close the dialog and upload the text.
     */
    private void initCommentDialog(View view) {
        final TextView sendBtn = view.findViewById(R.id.mSendBtn);
        final EditText comment = view.findViewById(R.id.mCommentEdit);
        // Posted so that the keyboard request runs after the edit box is attached and laid out.
        comment.post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(comment, 0);
            }
        });
        sendBtn.setOnClickListener(v -> {
            commentContent = comment.getText().toString().trim();
            // The dialog closes before the upload starts, so the loading indicator from
            // uploadComment shows on the screen itself.
            inputDialog.dismiss();
            if (TextUtils.isEmpty(commentAdress)) {
                commentAdress = "未知";
            }
            uploadComment(commentContent);
        });
    }

    /**
     * 发表评论
     *
     * @param content
     */
    private void uploadComment(String content) {
        // Sends the comment as query parameters of a GET to add_comment/, with the user token and
        // id, this video's id and the resolved address. When no network is available, nothing is
        // sent and no message is shown.
        if (NetWorkUtils.isNetworkAvailable(this)) {
            //发表评论
            showLoading("");
            HashMap<String, Object> param = new HashMap<>();
            param.put("token", mSpUtil.getToken());
            param.put("user_id", mSpUtil.getUserId());
            param.put("obj_type", "video");
            param.put("obj_id", videoDetail.getId());
            param.put("content", content);
            param.put("device", "android");
            param.put("address", commentAdress);
            param.put("reply_to_user_id", "0");
            // ParamsUtils combines the path and the map into the full request URL.
            String fullUrl = ParamsUtils.buildParams("add_comment/", param);
            OkHttpUtils.get()
                    .url(fullUrl)
                    .build()
                    .execute(new ResponseCallback<HttpObjectResult<String>>() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // The base callback handles the error first, then the loading
                            // indicator is hidden.
                            super.onError(call, e, id);
                            hideLoading();
                        }

                        @Override
                        public void onResponse(HttpObjectResult<String> response, int id) {
                            hideLoading();
                            // Both branches show the server's errdesc, so success and failure are
                            // reported the same way.
                            if (TextUtils.equals(response.getErrcode(), "0")) {
                                ToastUtils.showShortToast(response.getErrdesc());
                            } else {
                                ToastUtils.showShortToast(response.getErrdesc());
                            }
                        }
                    });
        }
    }

    @OnClick({R.id.mVideoBtn, R.id.mCommentBtn, R.id.mBackBtn, R.id.mShareBtn, R.id.mPublishCommentBtn})
    public void onClick(View view) {
        // Serves five bound views. The tab buttons repeat the pager listener's highlight work
        // before switching page, and the page change then fires that listener too.
        switch (view.getId()) {
            case R.id.mVideoBtn:
                mSelectVideoText.setTextColor(getResources().getColor(R.color.red_da0a07));
                mSelectOneImg.setVisibility(View.VISIBLE);
                mSelectCommentText.setTextColor(getResources().getColor(R.color.black_666666));
                mSelectTwoImg.setVisibility(View.GONE);
                mViewPager.setCurrentItem(0);
                break;
            case R.id.mCommentBtn:
                mSelectVideoText.setTextColor(getResources().getColor(R.color.black_666666));
                mSelectOneImg.setVisibility(View.GONE);
                mSelectCommentText.setTextColor(getResources().getColor(R.color.red_da0a07));
                mSelectTwoImg.setVisibility(View.VISIBLE);
                mViewPager.setCurrentItem(1);
                break;
            case R.id.mShareBtn:
                shareMethod();
                break;
            case R.id.mPublishCommentBtn:
                // Publishing requires a logged-in user; if autoLogin fails, no dialog opens.
                if (!AppUtils.autoLogin()) {
                    //自动登录失败
                    return;
                }
                // A new dialog is created on each tap and kept in inputDialog so the send handler
                // can dismiss it. Tapping outside does not close it.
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
                break;
            case R.id.mBackBtn:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onVideoItemClick(VideoThreeBean bean) {
        // Plays a video picked in a fragment list in the header player, hiding the still image if
        // one was shown.
        mVideoImg.setVisibility(View.GONE);
        mVideoPlayer.setVisibility(View.VISIBLE);
        // Swaps the URL in place only when the header was set up as a player and this player is
        // the current one. Otherwise it sets the player up afresh and starts it at once.
        if (isPlayer && mVideoPlayer.isCurrentPlay()) {
            JZDataSource jzDataSource = new JZDataSource(bean.getVideo_url(), bean.getTitle());
            mVideoPlayer.changeUiToPreparing();
            mVideoPlayer.changeUrl(jzDataSource, 0);
        } else {
            mVideoPlayer.setUp(bean.getVideo_url(), "", 1);
            Glide.with(this).load(bean.getFile_url()).into(mVideoPlayer.thumbImageView);
            mVideoPlayer.thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            Jzvd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            Jzvd.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            mVideoPlayer.startVideo();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the share library so it can complete callbacks that return from
        // the target app.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 分享监听回调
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
            // Only failures and cancels are logged; start and success are ignored.
            Log.e("Share", "失败"+t.getMessage());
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

    //友盟分享方法
    public void shareMethod(){
        // Shares a web card: the video title as description and the app icon as thumbnail, across
        // five platforms. The outcome goes to shareListener.
        UMImage image = new UMImage(this, R.drawable.app_label);
        UMWeb web = new UMWeb("http://news.example");
        web.setTitle("来自示例传媒新闻客户端");//标题
        web.setThumb(image);  //缩略图
        web.setDescription(videoDetail.getTitle());//描述
        new ShareAction(this)
                .withMedia(web)
                .setDisplayList(SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA,SHARE_MEDIA.QQ,
                        SHARE_MEDIA.QZONE)
                .setCallback(shareListener)
                .open();
    }
}

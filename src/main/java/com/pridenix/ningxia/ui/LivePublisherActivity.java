/*
 * Runs a camera live-broadcast screen. It takes a live id and a push address from the launching
 * intent, sets up the LivePublisher preview, and asks the server before each broadcast starts.
 * Starting goes from the video button to changeLivePubYesOrNo("livestart"), and on server code 1
 * to onClickButtonVideo and startPublish. Publisher events reach onEventCallback and are posted to
 * mHandler, whose cases set LiveSate and isStarting and send "liveclose" after a failure or an
 * end. LiveSate records that a broadcast was approved or is running. isStarting is set only by the
 * publish-success event and gates the mic and camera toggles.
 */
package com.pridenix.ningxia.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.Toast;

import cn.soldafen.LivePublisher;
import cn.soldafen.LivePublisherDelegate;

import com.alibaba.fastjson.JSON;
import com.hyphenate.easeui.utils.LogUtil;
import com.pridenix.itravel.httputils.NetWorkUtils;
import com.pridenix.ningxia.R;
import com.pridenix.ningxia.bean.CanLiveBean;
import com.pridenix.ningxia.okhttputils.OkHttpUtils;
import com.pridenix.ningxia.okhttputils.callback.StringCallback;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

/**
 * 自己的直播功能
 */
public class LivePublisherActivity extends FragmentActivity implements View.OnClickListener, LivePublisherDelegate {

    /**
     * Values of the mod query parameter that changeLivePubYesOrNo sends to announce the start or
     * the end of a broadcast.
     */
    public static String NINGXIA_PARAMS_YES = "livestart";
    public static String NINGXIA_PARAMS_NO = "liveclose";
    /**
     * Prefix of the status request; changeLivePubYesOrNo appends the mod value, the phone and the
     * live id.
     */
    public static String NINGXIA_YES_NO_URL = "http://api.example/libs/?mod=";
    public static String LIVEPUB_ACCONUT = "";


    private GLSurfaceView glsv;
    private Button micBtn;
    private Button swtBtn;
    private Button videoBtn;
    private Button flashBtn;
    private Button camBtn;
    private Button capBtn;
    private SeekBar mLevelSB;
    /**
     * True only between the publish-success event 2001 and the end event 2004 or a confirmed exit.
     * While it is false the mic and camera buttons do nothing, and onClickButtonVideo uses it to
     * choose between start and stop.
     */
    private boolean isStarting = false;
    private boolean isMicOn = true;
    private boolean isCamOn = true;
    /**
     * Tracks the flash as last reported by setFlashEnable; a camera switch forces it to false.
     */
    private boolean isFlsOn = true;

    private static final String USER_PHONE = "user_phone";
    private static final String USER_PATH = "user_path";

    private String mLivePubAccont = "";
    /**
     * Holds LIVE_PLAING_NO or LIVE_PLAING_YES. YES means a broadcast was approved or is running,
     * so the video button stops it instead of asking the server again, and key presses open a
     * confirmation dialog.
     */
    private int LiveSate = 0;
    private int LIVE_PLAING_NO = 0;
    private int LIVE_PLAING_YES = 1;
    public String playLiveUrl = "";
    public String userPhone;
    public String liveId = "";

    /**
     * Launches the screen; mLivePathUrl must contain a "live/<id>/" segment, or onCreate finishes
     * the activity at once.
     */
    public static void start(Activity activity, String mUserPhone, String mLivePathUrl) {
        Intent intent = new Intent(activity, LivePublisherActivity.class);
        intent.putExtra(USER_PHONE, mUserPhone);
        intent.putExtra(USER_PATH, mLivePathUrl);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_live_publisher);
        initState();
        String mLivePubUrl = getIntent().getStringExtra(USER_PATH);
        userPhone = getIntent().getStringExtra(USER_PHONE);
        Pattern p = Pattern.compile("(?<=live/)[\\s\\S]*?(?=/)");
        Matcher m = p.matcher(mLivePubUrl);
        if (m.find()) {
            liveId = m.group().trim();
        }

        // Without an id there is nothing to report to the server, so the screen closes; finish()
        // does not stop the rest of onCreate from running.
        if (TextUtils.isEmpty(liveId)) {
            finish();
        } else {
            String[] split = mLivePubUrl.split("live/" + liveId);
            playLiveUrl = "rtmp:/" + split[1];
            LogUtil.e("直播推流地址:" + playLiveUrl);
        }


        // A new screen always starts idle, and publishing waits for the video button.
        LiveSate = LIVE_PLAING_NO;
        isStarting = false;

        glsv = (GLSurfaceView) findViewById(R.id.camera_preview);
        micBtn = (Button) findViewById(R.id.button_mic);
        swtBtn = (Button) findViewById(R.id.button_sw);
        videoBtn = (Button) findViewById(R.id.button_video);
        flashBtn = (Button) findViewById(R.id.button_flash);
        camBtn = (Button) findViewById(R.id.button_cam);
        capBtn = (Button) findViewById(R.id.pub_cap_button);
        mLevelSB = (SeekBar) findViewById(R.id.pub_level_seekBar);


        micBtn.setOnClickListener(this);
        swtBtn.setOnClickListener(this);
        videoBtn.setOnClickListener(this);
        flashBtn.setOnClickListener(this);
        camBtn.setOnClickListener(this);
        capBtn.setOnClickListener(this);

        // Progress 0 to 5 is passed straight to setSmoothSkinLevel, which also gets the starting
        // level 0 below.
        mLevelSB.setMax(5);
        mLevelSB.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                LivePublisher.setSmoothSkinLevel(progress);
            }
        });

        // The delegate is set before the preview starts so that publisher events reach
        // onEventCallback; the numeric audio and video settings are passed on as given.
        LivePublisher.init(this);
        LivePublisher.setDelegate(this);
        LivePublisher.setAudioParam(32 * 1000, 1);
        LivePublisher.setVideoParam(640, 360, 15, 409920, 1);
        LivePublisher.setDenoiseEnable(true);
        LivePublisher.setSmoothSkinLevel(0);
        LivePublisher.startPreview(glsv, 1, true);

    }

    /**
     * On API 21 and above the layout extends under a transparent status bar; older versions keep
     * the default window.
     */
    public void initState() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Surface rotations map in order to video orientations 0 to 3, e.g. ROTATION_90 becomes 1;
        // any other value leaves the video orientation unchanged.
        LivePublisher.setCameraOrientation(getWindowManager().getDefaultDisplay().getRotation());
        switch (getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_0:
                LivePublisher.setVideoOrientation(0);
                break;
            case Surface.ROTATION_90:
                LivePublisher.setVideoOrientation(1);
                break;
            case Surface.ROTATION_180:
                LivePublisher.setVideoOrientation(2);
                break;
            case Surface.ROTATION_270:
                LivePublisher.setVideoOrientation(3);
                break;
        }
    }

    /**
     * Stops any publishing and then the preview, whatever the current state flags say.
     */
    protected void onDestroy() {
        super.onDestroy();
        LivePublisher.stopPublish();
        LivePublisher.stopPreview();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_mic:
                // Mute toggles only while publishing; handler cases 3100 and 3101 then update the
                // icon and show a toast.
                if (isStarting) {
                    isMicOn = isMicOn ? false : true;
                    LivePublisher.setMicEnable(isMicOn);
                    if (isMicOn) {
                        mHandler.sendEmptyMessage(3101);
                    } else {
                        mHandler.sendEmptyMessage(3100);
                    }
                }
                break;
            case R.id.button_sw:
                // After a camera switch the flash is turned off, and the icon and flag are reset
                // so they match the new camera.
                LivePublisher.switchCamera();
                LivePublisher.setFlashEnable(false);
                isFlsOn = false;
                flashBtn.setBackgroundResource(R.drawable.ic_flash_off);
                break;
            case R.id.button_video:
                // When idle, the server must approve first, and publishing starts from the
                // approval response. Otherwise the click goes straight to onClickButtonVideo,
                // which stops publishing when isStarting is true.
                if (LiveSate == LIVE_PLAING_NO) {
                    changeLivePubYesOrNo(NINGXIA_PARAMS_YES);
                } else {
                    onClickButtonVideo();
                }
                break;
            case R.id.button_flash:
                // The result of setFlashEnable decides the icon: -1 leaves everything unchanged, 0
                // means off, and any other value means on. The icon therefore follows the reported
                // state rather than the request.
                int mFlashState = -1;
                if (isFlsOn) {
                    mFlashState = LivePublisher.setFlashEnable(false);
                } else {
                    mFlashState = LivePublisher.setFlashEnable(true);
                }
                if (mFlashState != -1) {
                    if (mFlashState == 0) {
                        flashBtn.setBackgroundResource(R.drawable.ic_flash_off);
                        isFlsOn = false;
                    } else {
                        flashBtn.setBackgroundResource(R.drawable.ic_flash_on);
                        isFlsOn = true;
                    }
                }
                break;
            case R.id.button_cam:
                // Same pattern as the mic: it acts only while publishing, and cases 3102 and 3103
                // update the icon.
                if (isStarting) {
                    isCamOn = isCamOn ? false : true;
                    LivePublisher.setCamEnable(isCamOn);
                    if (isCamOn) {
                        mHandler.sendEmptyMessage(3103);
                    } else {
                        mHandler.sendEmptyMessage(3102);
                    }
                }
                break;
            case R.id.pub_cap_button:
                // The outcome is shown later by the handler's 2102 or 2103 case if the publisher
                // reports it through onEventCallback.
                LivePublisher.capturePicture(Environment.getExternalStorageDirectory().getPath() + "/pub_cap.jpg");
                break;
        }
    }

    /**
     * Built with the no-argument constructor while the activity is constructed, so it handles
     * messages on the main thread's looper. Publisher events and button actions both pass through
     * here before the UI changes.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LogUtil.e("msg.what-----------:" + msg.what);
            switch (msg.what) {
                // Codes 2000 to 2302 come from the publisher through onEventCallback, and codes
                // 3100 to 3103 are posted by onClick. Only 2000, 2001, 2002 and 2004 change
                // LiveSate or isStarting.
                case 2000:
                    LiveSate = LIVE_PLAING_YES;
                    Toast.makeText(LivePublisherActivity.this, "正在发布视频", Toast.LENGTH_SHORT).show();
                    break;
                case 2001:
                    LiveSate = LIVE_PLAING_YES;
                    Toast.makeText(LivePublisherActivity.this, "视频发布成功", Toast.LENGTH_SHORT).show();
                    videoBtn.setBackgroundResource(R.drawable.ic_video_start);
                    isStarting = true;
                    break;
                // A failed publish resets LiveSate and tells the server the broadcast is closed;
                // isStarting keeps its value.
                case 2002:
                    LiveSate = LIVE_PLAING_NO;
                    Toast.makeText(LivePublisherActivity.this, "视频发布失败", Toast.LENGTH_SHORT).show();
                    changeLivePubYesOrNo(NINGXIA_PARAMS_NO);
                    break;
                // An end of publishing resets both flags and the icon and sends "liveclose", so
                // the server is told whenever this event arrives after a stop or a confirmed exit.
                case 2004:
                    LiveSate = LIVE_PLAING_NO;
                    Toast.makeText(LivePublisherActivity.this, "视频发布结束", Toast.LENGTH_SHORT).show();
                    videoBtn.setBackgroundResource(R.drawable.ic_video_stop);
                    isStarting = false;
                    changeLivePubYesOrNo(NINGXIA_PARAMS_NO);
                    break;
                case 2005:
                    Toast.makeText(LivePublisherActivity.this, "网络异常,发布中断", Toast.LENGTH_SHORT).show();
                    break;
                case 2100:
                    Toast.makeText(LivePublisherActivity.this, "网络阻塞，发布卡顿", Toast.LENGTH_SHORT).show();
                    break;
                case 2101:
                    Toast.makeText(LivePublisherActivity.this, "网络恢复，发布流畅", Toast.LENGTH_SHORT).show();
                    break;
                case 2102:
                    Toast.makeText(LivePublisherActivity.this, "截图保存成功", Toast.LENGTH_SHORT).show();
                    break;
                case 2103:
                    Toast.makeText(LivePublisherActivity.this, "截图保存失败", Toast.LENGTH_SHORT).show();
                    break;
                case 2104:
                    Toast.makeText(LivePublisherActivity.this, "网络阻塞严重,无法继续推流,断开连接", Toast.LENGTH_SHORT).show();
                    break;
                case 2300:
                    Toast.makeText(LivePublisherActivity.this, "摄像头和麦克风都不能打开,用户没有给予访问权限或硬件被占用", Toast.LENGTH_SHORT).show();
                    break;
                case 2301:
                    Toast.makeText(LivePublisherActivity.this, "麦克风无法打开", Toast.LENGTH_SHORT).show();
                    break;
                case 2302:
                    Toast.makeText(LivePublisherActivity.this, "摄像头无法打开", Toast.LENGTH_SHORT).show();
                    break;
                case 3100:
                    micBtn.setBackgroundResource(R.drawable.ic_mic_off);
                    Toast.makeText(LivePublisherActivity.this, "麦克风静音", Toast.LENGTH_SHORT).show();
                    break;
                case 3101:
                    micBtn.setBackgroundResource(R.drawable.ic_mic_white_36dp);
                    Toast.makeText(LivePublisherActivity.this, "麦克风恢复", Toast.LENGTH_SHORT).show();
                    break;
                case 3102:
                    camBtn.setBackgroundResource(R.drawable.ic_cam_off);
                    Toast.makeText(LivePublisherActivity.this, "摄像头传输关闭", Toast.LENGTH_SHORT).show();
                    break;
                case 3103:
                    camBtn.setBackgroundResource(R.drawable.ic_cam_on);
                    Toast.makeText(LivePublisherActivity.this, "摄像头传输打开", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    /**
     * Sets LiveSate to YES before either call; it stops publishing when isStarting is true and
     * otherwise starts pushing to playLiveUrl. isStarting itself changes only in the handler's
     * 2001 and 2004 cases or in the exit dialog.
     */
    private void onClickButtonVideo() {
        LiveSate = LIVE_PLAING_YES;
        if (isStarting) {
            LivePublisher.stopPublish();
        } else {
            LivePublisher.startPublish(playLiveUrl);
        }
    }

    @Override
    public void onEventCallback(int msg, String msgTxt) {
        mHandler.sendEmptyMessage(msg);
    }

    /**
     * 宁夏直播回调接口
     */
    private void changeLivePubYesOrNo(final String yesOrNo) {
        // When offline, nothing is sent and no message is shown, so a tap on the video button
        // while idle has no visible effect.
        if (!NetWorkUtils.isNetworkAvailable(this)) {
            return;
        }
        final String LIVE_URL_YES_NO = NINGXIA_YES_NO_URL + yesOrNo +
                                       "&phone=" + userPhone + "&id=" + liveId;
        // Request errors leave the state as it was. A failed "livestart" request shows a message.
        OkHttpUtils.get().url(LIVE_URL_YES_NO).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (yesOrNo.equals(NINGXIA_PARAMS_YES)) {
                    Toast.makeText(LivePublisherActivity.this, "开启直播失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                // fastjson parses the body into CanLiveBean. A "liveclose" response is ignored.
                // For "livestart", code 1 starts publishing and any other code keeps the screen
                // idle.
                CanLiveBean mLiveSate = JSON.parseObject(response, CanLiveBean.class);
                if (mLiveSate != null) {
                    if (yesOrNo.equals(NINGXIA_PARAMS_YES)) {
                        if (mLiveSate.getCode() == 1) {
                            LiveSate = LIVE_PLAING_YES;
                            onClickButtonVideo();
                        } else {
                            LiveSate = LIVE_PLAING_NO;
                            Toast.makeText(LivePublisherActivity.this, "开启直播失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While LiveSate is YES, every key press, not only back, is consumed and opens a
        // non-cancelable dialog; otherwise the default handling runs.
        if (LiveSate == LIVE_PLAING_YES) {
            Toast.makeText(this, "直播中退出直播", Toast.LENGTH_SHORT).show();
            new AlertDialog.Builder(this).setMessage("正在直播中是否退出直播")
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Confirming resets the local state and stops publishing but does not
                            // close the screen; the "liveclose" request comes from the handler's
                            // 2004 case.
                            LiveSate = LIVE_PLAING_NO;
                            Toast.makeText(LivePublisherActivity.this, "视频发布结束", Toast.LENGTH_SHORT).show();
                            videoBtn.setBackgroundResource(R.drawable.ic_video_stop);
                            isStarting = false;
                            LivePublisher.stopPublish();
                        }
                    }).setCancelable(false).show();

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

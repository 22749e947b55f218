/*
 * Runs the splash screen and then hands off to MainActivity. onCreate resets the stored profile on
 * first run and starts a background lock check when a user id is stored. It then calls init and
 * branches on network state. Online, showImg fetches the splash and ad image paths, fades the
 * splash out and then the ad in, and the end of each step forwards to MainActivity. Offline, the
 * cached splash URL or a bundled image is shown, and a delayed message to the handler forwards
 * after mSleep milliseconds.
 */
package com.pridenix.ningxia.activity;

import afinal.net.tsz.afinal.FinalBitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.pridenix.ningxia.R;
import com.pridenix.ningxia.beans.LoadingVo;
import com.pridenix.ningxia.beans.LockingCheck;
import com.pridenix.ningxia.downdata.imp.RemoteImpl;
import com.pridenix.ningxia.frame.AbstractActivity;
import com.pridenix.ningxia.frame.FlyApplication;
import com.pridenix.ningxia.http.ConnectionUtil;
import com.pridenix.ningxia.utils.EquipmentUtil;
import com.pridenix.ningxia.utils.FlyUtil;
import com.pridenix.ningxia.utils.MyAsyncTask;
import com.pridenix.ningxia.utils.SharedPreferenceUtil;
import com.pridenix.ningxia.utils.TextUtil;
import com.umeng.analytics.AnalyticsConfig;

import java.io.InputStream;

public class LoadingActivity extends AbstractActivity {
	/**
	 * Set to this activity in onCreate before the network branch, and used whenever image URLs are
	 * saved to or read from preferences.
	 */
	private Context mContext;
	private ImageView loading;
	private ImageView ad;
	private Animation loadingAni;
	private Animation adAni;
	/**
	 * Preference key. While it reads false, onCreate blanks the stored profile fields and then
	 * sets it true, so the reset runs only on the first launch that finds it unset.
	 */
	protected static final String FIRST_LOGIN = "first_login";
	// 保存启动图URl
	private String saveStartImg = "startImg";
	// 保存广告图URl
	private String saveAdvImg = "advImg";
	/**
	 * Created in onCreate, before init and before either branch, since both branches load images
	 * through it at full screen size.
	 */
	private FinalBitmap fb;
	/**
	 * Set only on the offline path when no splash URL was cached; it is decoded from the bundled
	 * loading drawable.
	 */
	private Bitmap defaultLoading;
	private InputStream loadingIs = null;
	/**
	 * Offline display time in milliseconds: 1500 keeps the splash up for about one and a half
	 * seconds before message 1 is sent.
	 */
	private long mSleep = 1500;

	/**
	 * Created while the activity is being constructed, so it handles messages on the main thread.
	 * Message 1 comes only from the offline timer thread, and the isFinishing check stops a second
	 * navigation if the activity is already closing when the delay ends.
	 */
	private Handler hander = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				if (LoadingActivity.this.isFinishing()) {
					break;
				}
				FlyUtil.intentForward(LoadingActivity.this, MainActivity.class);
				LoadingActivity.this.finish();
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Cleared before super.onCreate runs, so the value is already false if the base class
		// reads it during its own setup.
		isTemplate = false;
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.loading_layout);
		fb = FinalBitmap.create(this);
		// [S]umeng 渠道号
		if (TextUtil.stringIsNull(SharedPreferenceUtil.getString(this, "channel"))) {
			// The channel is looked up only while none is stored. An empty result is not saved, so
			// the lookup repeats on later launches.
			String channelId = AnalyticsConfig
					.getChannel(FlyApplication.context);
			if (TextUtil.stringIsNotNull(channelId)) {
				SharedPreferenceUtil.saveString(this, "channel", channelId);
			}
		}
		// [E]umeng 渠道号
		mContext = LoadingActivity.this;
		if (!SharedPreferenceUtil.getBoolean(this, LoadingActivity.FIRST_LOGIN)) {
			SharedPreferenceUtil.saveString(this, "id", "");
			SharedPreferenceUtil.saveString(this, "photo", "");
			SharedPreferenceUtil.saveString(this, "sex", "");
			SharedPreferenceUtil.saveString(this, "nickname", "");
			SharedPreferenceUtil.saveString(this, "score", "");
			SharedPreferenceUtil.saveString(this, "photo", "");
			SharedPreferenceUtil.saveBoolean(this, LoadingActivity.FIRST_LOGIN,
					true);
		}
		// The lock check runs asynchronously alongside the splash flow, so its result can arrive
		// after navigation has already started.
		if (!TextUtil
				.stringIsNull(SharedPreferenceUtil.getString(this, "id"))) {
			String userId = SharedPreferenceUtil.getString(this, "id");
			lockingCheck(userId);
		}
		// init must run before the branch below, because both paths use the views and animations
		// it looks up.
		init();
		if (EquipmentUtil.checkNetState(LoadingActivity.this)) {
			showImg();
		} else {
			try {
				// 获取 本地的启动图
				String url = SharedPreferenceUtil.getString(mContext,
						saveStartImg);
				// The bundled drawable is used only when no splash URL was ever cached; a cached
				// URL is loaded through fb instead.
				if (url != null) {
					fb.display(loading, url, FlyApplication.widthPixels,
							FlyApplication.heightPixels);
				} else {
					loadingIs = this.getResources().openRawResource(
							R.drawable.loading);
					defaultLoading = BitmapFactory.decodeStream(loadingIs);
					loadingIs.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// defaultLoading stays null on the cached-URL path, so this sets only the bundled
			// image.
			if (defaultLoading != null) {
				loading.setImageBitmap(defaultLoading);
			}
			// The sleep runs on a separate thread so the main thread stays free. The handler then
			// performs the navigation back on the main thread.
			new Thread() {
				public void run() {
					try {
						sleep(mSleep);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					hander.sendEmptyMessage(1);
				}
			}.start();
		}
	
	}
	
	
	/***
	 * 账号锁定检测
	 * 
	 * @param id
	 */
	private void lockingCheck(String id) {
		// before fetches the lock status and after acts on it. Status "2" wipes the stored profile
		// fields and FlyApplication.userId and shows a toast, and any other status changes
		// nothing. exception is empty, so a failed check leaves the login untouched.
		new MyAsyncTask<Void, Void, LockingCheck>(LoadingActivity.this, false) {

			@Override
			public LockingCheck before(Void... params) throws Exception {
				return RemoteImpl.getInstance().getLockingCheckNews(id);
			}

			@Override
			public void after(LockingCheck result) {
				if ("2".equals(result.getStatus())) {
					SharedPreferenceUtil.saveString(LoadingActivity.this, "id","");
					SharedPreferenceUtil.saveString(LoadingActivity.this, "photo","");
					SharedPreferenceUtil.saveString(LoadingActivity.this, "sex","");
					SharedPreferenceUtil.saveString(LoadingActivity.this, "nickname","");
					SharedPreferenceUtil.saveString(LoadingActivity.this, "score","");
					SharedPreferenceUtil.saveString(LoadingActivity.this, "photo","");
					FlyApplication.userId = "";
					Toast.makeText(LoadingActivity.this, "账号已锁定", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void exception() {

			}
		}.execute();
	}

	/**
	 * Looks up both fade animations and image views, sets the inherited finishAnim flag, then
	 * writes the default switch and auto-login preferences.
	 */
	private void init() {
		loadingAni = AnimationUtils.loadAnimation(this,
				R.anim.anim_alpha_out);
		adAni = AnimationUtils
				.loadAnimation(this, R.anim.anim_alpha_in);
		loading = (ImageView) findViewById(R.id.img_loading);
		ad = (ImageView) findViewById(R.id.img_ad);
		finishAnim = true;
		setSynAndPushSwitchData();
		setAutoLoginData();
	}

	/***
	 * 设置同步收藏、同步评论默认关闭，推送默认开启
	 */
	private void setSynAndPushSwitchData() {
		// The defaults are written while isCollectSyn and isCommentSyn both read false. Since they
		// are saved as false, this block runs again on every launch until either is turned on. Each
		// push flag is set on again only while its own
		// switch has not been turned off: isMessagePush by isPushMessageCheck, isActivityPush by
		// isActivityCheck.
		if (!SharedPreferenceUtil.getBoolean(FlyApplication.context,
				"isCollectSyn")
				&& !SharedPreferenceUtil.getBoolean(FlyApplication.context,
						"isCommentSyn")) {
			SharedPreferenceUtil.saveBoolean(FlyApplication.context,
					"isCollectSyn", false);
			SharedPreferenceUtil.saveBoolean(FlyApplication.context,
					"isCommentSyn", false);
			// 用户操作是否与第一次启动消息推送冲突
			if (!SharedPreferenceUtil.getBoolean(FlyApplication.context,
					"isPushMessageCheck")) {
				SharedPreferenceUtil.saveBoolean(FlyApplication.context,
						"isMessagePush", true);
			}
			if (!SharedPreferenceUtil.getBoolean(FlyApplication.context,
					"isActivityCheck")) {
				SharedPreferenceUtil.saveBoolean(FlyApplication.context,
						"isActivityPush", true);
			}
		}
	}

	/**
	 * 设置自动登录的默认数据
	 */
	private void setAutoLoginData() {
		// Turned on only until a login, logout or password change saves the user's own choice.
		if (!SharedPreferenceUtil.contains(FlyApplication.context,
				"autoLogin")) {
			SharedPreferenceUtil.saveBoolean(FlyApplication.context,
					"autoLogin", true);
		}
	}

	/**
	 * 启动图和广告图
	 */
	private void showImg() {
		// Fetches the splash data. after either forwards at once or starts the splash-then-ad
		// animation chain, and exception forwards as well.
		new ItktOtherAsyncTask<Void, Void, LoadingVo>(false) {

			@Override
			public LoadingVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().getLoading();
			}

			@Override
			public void after(final LoadingVo result) {
				// Any nonzero code skips both images and goes straight to MainActivity.
				if (result.getCode() != 0) {
					FlyUtil.intentForward(LoadingActivity.this,
							MainActivity.class);
					LoadingActivity.this.finish();
				} else {
					if (result.getStart_img() != null
							&& !result.getStart_img().equals("")) {
						// The server returns a relative path. The ConnectionUtil.localUrl prefix
						// makes it a full URL, and caching that URL lets the offline branch show
						// the same splash on the next launch.
						String url = ConnectionUtil.localUrl
								+ result.getStart_img();
						SharedPreferenceUtil.saveString(mContext, saveStartImg,
								url);
						fb.display(loading, url,
								FlyApplication.widthPixels,
								FlyApplication.heightPixels);
						// The ad view is hidden while the splash fades out, and the listener below
						// swaps the two views when the fade ends.
						loading.startAnimation(loadingAni);
						ad.setVisibility(View.GONE);
					} else {
						FlyUtil.intentForward(LoadingActivity.this,
								MainActivity.class);
						LoadingActivity.this.finish();
					}

					loadingAni
							.setAnimationListener(new Animation.AnimationListener() {
								@Override
								public void onAnimationStart(
										Animation animation) {
								}

								@Override
								public void onAnimationRepeat(
										Animation animation) {
								}

								@Override
								public void onAnimationEnd(Animation animation) {
									// When the splash fade ends, a non-empty ad path is cached,
									// loaded and faded in, while an empty one forwards
									// immediately.
									if (result.getAd_img() != null
											&& !result.getAd_img().equals("")) {
										loading.setVisibility(View.GONE);
										ad.setVisibility(View.VISIBLE);
										String url = ConnectionUtil.localUrl
												+ result.getAd_img();
										SharedPreferenceUtil.saveString(
												mContext, saveAdvImg, url);
										fb.display(ad, url,
												FlyApplication.widthPixels,
												FlyApplication.heightPixels);
										ad.startAnimation(adAni);
									} else {
										FlyUtil.intentForward(
												LoadingActivity.this,
												MainActivity.class);
										LoadingActivity.this.finish();
									}
								}
							});

					// This fires only after the ad fade-in ends, making it the last step of the
					// online path.
					adAni.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}

						@Override
						public void onAnimationEnd(Animation animation) {
							FlyUtil.intentForward(LoadingActivity.this,
									MainActivity.class);
							LoadingActivity.this.finish();

						}
					});
				}
			}

			@Override
			public void exception() {
				// A failed request still forwards, so a missing network response does not leave
				// the splash on screen.
				FlyUtil.intentForward(LoadingActivity.this, MainActivity.class);
				LoadingActivity.this.finish();
			}

		}.execute();
	}

	@Override
	public void finish() {
		super.finish();
		// Called after super.finish so the slide pair replaces the default exit transition on
		// every finish from this activity, including the handler and async paths.
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}
}

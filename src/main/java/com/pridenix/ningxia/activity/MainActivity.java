/*
 * Shows the home screen inside a sliding side menu: HomeFragment fills the center and LeftFragment
 * the menu, which reports item taps through changeFragment. onCreate builds the menu, wires the
 * two header buttons, and checks for a new version when online and checkVersion allows. It also
 * plays a one-time GIF overlay, starts PushService and registers a share receiver that onDestroy
 * unregisters. Back must be pressed twice within two seconds to exit, and the second press resets
 * global FlyApplication flags before exiting the app.
 */
package com.pridenix.ningxia.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.pridenix.ningxia.R;
import com.pridenix.ningxia.beans.VersionVo;
import com.pridenix.ningxia.downdata.imp.RemoteImpl;
import com.pridenix.ningxia.fragment.LeftFragment;
import com.pridenix.ningxia.frame.BaseSlidingFragmentActivity;
import com.pridenix.ningxia.frame.FlyApplication;
import com.pridenix.ningxia.frame.IChangeFragment;
import com.pridenix.ningxia.frame.SlidingMenu;
import com.pridenix.ningxia.qr.CaptureActivity;
import com.pridenix.ningxia.push_service.PushService;
import com.pridenix.ningxia.utils.EquipmentUtil;
import com.pridenix.ningxia.utils.FlyUtil;
import com.pridenix.ningxia.utils.SharedPreferenceUtil;
import com.pridenix.ningxia.utils.StringUtil;
import com.pridenix.ningxia.version.VersionUitls;
import com.pridenix.ningxia.version.VersionUpgradeActivity;
import com.pridenix.ningxia.widget.MyRelativeLayout;
import com.pridenix.ningxia.widget.anigif.GifMovieView;

public class MainActivity extends BaseSlidingFragmentActivity implements
		IChangeFragment, View.OnClickListener {
	private Activity mActivity;
	private ImageView topLeft;
	private ImageView topRight;
	private MyRelativeLayout relaMain;
	private LeftFragment mLeftFragment;
	/** ============ 滑动菜单 ============ */
	public static SlidingMenu mSlidingMenu;
	/** ============ 首次启动动画是否已播放的存储键 ============ */
	private String ANIMATION="animation";
	/**
	 * Static, so after the user cancels the update dialog no further check runs in this process,
	 * even when MainActivity is recreated.
	 */
	private static boolean checkVersion = true;
	/**
	 * Registered in onCreate and unregistered in onDestroy, so each instance registers and removes
	 * exactly its own receiver.
	 */
	private MyBroadcastReceiver receiver;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FlyUtil.addAppActivity(this);
		// Must stay before setContentView, because Android throws when a window feature is
		// requested after content is added.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);

		mActivity = this;
		setContentView(R.layout.activity_main);
		initSlidingMenu();
		init();
		if (EquipmentUtil.checkNetState(this) && checkVersion) {
			getVersiont();
		}
		// Runs after setContentView, because it looks up main_layout to place the overlay.
		bootAnimation();
		startService(new Intent(this, PushService.class));
		
		IntentFilter intentFilter = new IntentFilter("com.sino.share");
		receiver = new MyBroadcastReceiver();
		registerReceiver(receiver, intentFilter);

	}

	@SuppressLint("NewApi")
	private void init() {
		topLeft = (ImageView) findViewById(R.id.btn_sliding);
		topLeft.setOnClickListener(this);
		
		topRight = (ImageView) findViewById(R.id.img_right);
		topRight.setOnClickListener(this);
	}
	/**
	 * Runs only while the animation preference is false. It overlays a centered full-size
	 * GifMovieView on main_layout and blocks touches through setIntercept while the gold animation
	 * plays. When the animation ends it removes the view and saves the flag, so an activity closed
	 * mid-animation replays the overlay on the next launch.
	 */
	private void bootAnimation() {
		if(!SharedPreferenceUtil.getBoolean(mActivity, ANIMATION)) {
			relaMain = (MyRelativeLayout) findViewById(R.id.main_layout);
			// Looks up the same main_layout view as relaMain; this reference is used only to add
			// and remove the GIF view.
			final RelativeLayout rela = (RelativeLayout) findViewById(R.id.main_layout);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			lp.addRule(RelativeLayout.CENTER_IN_PARENT);
			final GifMovieView view = new GifMovieView(this);
			view.setMovieResource(R.drawable.gold_animation);
			view.setLayoutParams(lp);
			rela.addView(view);
			Animation animation = AnimationUtils.loadAnimation(this,
					R.anim.gold_animation);
			view.startAnimation(animation);
			animation.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
					relaMain.setIntercept(true);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					rela.removeView(view);
					relaMain.setIntercept(false);
					SharedPreferenceUtil.saveBoolean(mActivity,ANIMATION , true);
				}
			});
			
			
			
		}
	
	}
	
	/**
	 * Draws the gold_animation movie by looping playback time: the uptime elapsed since the first
	 * draw, modulo the movie's duration.
	 */
	class CustomGifView extends View {

		private Movie mMovie;
		private long mMovieStart;

		public CustomGifView(Context context) {
			super(context);
			mMovie = Movie.decodeStream(getResources().openRawResource(R.drawable.gold_animation));
		}

		@Override
		public void onDraw(Canvas canvas) {
			long now = SystemClock.uptimeMillis();
			// mMovieStart stays 0 until the first draw, and that draw fixes the start of the loop.
			if (mMovieStart == 0) {
				mMovieStart = now;
			}
			if (mMovie != null) {
				int dur = mMovie.duration();
				// A zero duration is treated as 1000 ms, so the modulo below never divides by
				// zero.
				if (dur == 0) {
					dur = 1000;
				}
				// For example, a duration of 800 ms with 2100 ms elapsed gives a relTime of 2100 %
				// 800 = 500.
				int relTime = (int)((now - mMovieStart) % dur);
				mMovie.setTime(relTime);
				mMovie.draw(canvas, 0, 0);
				// invalidate schedules the next draw, so the movie keeps advancing while the view
				// is shown.
				invalidate();
			}
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
		FlyUtil.removeAppActivity(this);
	}

	private void initSlidingMenu() {
		// Sizes the menu from screen width: at 1080 px the shadow is 1080 / 40 = 27 px and the
		// behind offset is 1080 / 4 = 270 px.
		final int mScreenWidth = FlyApplication.widthPixels;
		mSlidingMenu = getSlidingMenu();
		mSlidingMenu.setMode(0);

		setBehindContentView(R.layout.main_left_layout);
		mSlidingMenu.setShadowWidth(mScreenWidth / 40);
		mSlidingMenu.setBehindOffset(mScreenWidth / 4);
		mSlidingMenu.setFadeDegree(0.35f);
		mSlidingMenu.setShadowDrawable(R.drawable.slidingmenu_shadow);
		mSlidingMenu
				.setSecondaryShadowDrawable(R.drawable.right_shadow);
		mSlidingMenu.setFadeEnabled(true);
		mSlidingMenu.setBehindScrollScale(0.333f);
		mSlidingMenu.setTouchModeAbove(1);

		FragmentManager mFragmentManager = getSupportFragmentManager();
		FragmentTransaction mFragementTransaction = mFragmentManager
				.beginTransaction();
		// Both fragments go into one transaction. The left fragment gets this activity as its
		// listener before it is attached, so its taps reach changeFragment.
		Fragment f = new HomeFragment();
		mFragementTransaction.replace(R.id.centerLayout, f);

		if (null == mLeftFragment) {
			mLeftFragment = new LeftFragment();
		}
		mLeftFragment.setChangeFragmentListener(this);
		mFragementTransaction.replace(R.id.main_left_fragment, mLeftFragment);
		mFragementTransaction.commit();
	}

	/***
	 * 侧边栏点击回调
	 * 
	 * @param id
	 *            菜单项索引
	 */
	@Override
	public void changeFragment(int id) {
		// Only logs the index for 0, 1, 2, 4 and 5; any other index, including 3, is ignored.
		switch (id) {
		case 0:
			Log.i("dd", id + "---");
			break;
		case 1:
			Log.i("dd", id + "---");
			break;
		case 2:
			Log.i("dd", id + "---");
			break;
		case 4:
			Log.i("dd", id + "---");
			break;
		case 5:
			Log.i("dd", id + "---");
			break;

		default:
			break;
		}

	}

	/**
	 * 版本更新
	 */
	private void getVersiont() {
		// Any exception in the fetch yields null. The dialog appears only when the result is
		// non-null, its code is 0 and new_banben as text differs from the installed version name,
		// for example "2.1" against an installed "2.0".
		AsyncTask<Void, Void, VersionVo> task = new AsyncTask<Void, Void, VersionVo>() {

			@Override
			protected void onPostExecute(VersionVo result) {
				super.onPostExecute(result);
				if (result != null
						&& result.getCode() == 0
						&& !StringUtil.equals(
								String.valueOf(result.getNew_banben()),
								VersionUitls
										.getVersionName(FlyApplication.context))) {
					showDialog(result);

				}
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected VersionVo doInBackground(Void... params) {
				VersionVo versionInfo;
				try {
					versionInfo = RemoteImpl.getInstance().getVersionInfo();
				} catch (Exception e) {
					e.printStackTrace();
					versionInfo = null;
				}
				return versionInfo;
			}
		};
		task.execute();
	}

	/**
	 * The dialog cannot be cancelled, so one of its two buttons must be tapped. The update action
	 * opens VersionUpgradeActivity only if the URL contains ".apk" and otherwise shows the
	 * address-error toast. The cancel action clears checkVersion.
	 */
	private void showDialog(final VersionVo result) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(R.drawable.ic_launcher);
		builder.setTitle(this.getString(R.string.update_to)
				+ result.getNew_banben());
		builder.setMessage(result.getGengxin());
		builder.setCancelable(false);
		builder.setNegativeButton(this.getString(R.string.update),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						if (!result.getUrl().contains(".apk")) {
							showShortToastMessage(MainActivity.this
									.getString(R.string.addr_error));
							return;
						} else {
							Intent intent = new Intent(MainActivity.this,
									VersionUpgradeActivity.class);
							intent.putExtra("downloadUrl", result.getUrl());
							FlyUtil.intentForward(MainActivity.this, intent);
						}
					}
				});
		builder.setPositiveButton(this.getString(R.string.btn_cancle),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						checkVersion = false;
					}
				});
		builder.show();
	}

	protected void showShortToastMessage(String string) {
		Toast.makeText(this, string, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_sliding:
			mSlidingMenu.showMenu();
			break;
		case R.id.img_right:
			//扫描二维码
			FlyUtil.intentForward(mActivity, CaptureActivity.class);
			break;
		default:
			break;
		}
	}

	/**
	 * Time of the last back press that showed the exit hint. It starts at 0, so the first press
	 * always shows the hint.
	 */
	private long TimeInterval;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// For example, a press at 10,000 ms after one at 9,000 ms differs by 1000 and exits,
			// while a press at 12,500 ms would show the hint again and restart the window.
			if (System.currentTimeMillis() - TimeInterval > 2000) {
				Toast.makeText(this, R.string.ExitInfo, Toast.LENGTH_SHORT)
						.show();
				TimeInterval = System.currentTimeMillis();
			} else {
				FlyApplication.isGpsFlag = true;
				FlyApplication.isGpsFlag1 = true;
				FlyApplication.isInActivityFlag = 0;
				FlyApplication.isInActivityFlag1 = 0;
				try {
					FlyUtil.exitApp();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Back is consumed in both cases, so the default handler never closes this activity on
			// back.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	
	/**
	 * Registered only for the com.sino.share action, so every intent it receives passes the action
	 * check and shows a long toast.
	 */
	public class MyBroadcastReceiver extends BroadcastReceiver {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			String mAction = intent.getAction(); 
			if (mAction.equals("com.sino.share")) {
				Toast.makeText(mActivity, "dddd", Toast.LENGTH_LONG).show();
			}
		}
	}
	

}

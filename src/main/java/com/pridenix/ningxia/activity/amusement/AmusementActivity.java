/*
 * Shows the nearby entertainment or food listing, picked by the "type" intent extra, after first
 * getting the device location. onCreate registers a GPS settings observer, builds the UI and
 * either locates at once or asks the user to enable GPS through AmusementDialog. Each location fix
 * goes to MyLocationListener, which stores the coordinates in FlyApplication statics and sends
 * message 1 to handler. That message loads the area list in a background task, builds the two
 * filter popups and shows the first AmusementInfoFragment. Filter state is kept in the static
 * FilterRequirement fields, which the checkboxes and handler messages change before replacing the
 * list fragment, and onDestroy clears them.
 */
package com.pridenix.ningxia.activity.amusement;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.pridenix.ningxia.R;
import com.pridenix.ningxia.activity.IBase;
import com.pridenix.ningxia.beans.AreaListVo;
import com.pridenix.ningxia.downdata.imp.RemoteImpl;
import com.pridenix.ningxia.fragment.AmusementInfoFragment;
import com.pridenix.ningxia.frame.AbstractActivity;
import com.pridenix.ningxia.frame.FlyApplication;
import com.pridenix.ningxia.utils.FlyUtil;
import com.pridenix.ningxia.utils.LoctionUtil;
import com.pridenix.ningxia.utils.StringUtil;
import com.pridenix.ningxia.widget.ScreenListView;

/**
 * 周边娱乐动态
 */
public class AmusementActivity extends AbstractActivity implements IBase,
		CompoundButton.OnCheckedChangeListener, View.OnClickListener {

	/**
	 * Intent extra key; its value is copied into FilterRequirement.TYPE, where "1" selects the
	 * entertainment listing and any other value the food listing.
	 */
	public static String type = "type";

	private CheckBox amusementCheckboxArea;
	private CheckBox amusementCheckboxClassify;
	private CheckBox amusementButtonDistance;
	private CheckBox amusementButtonHot;
	private Button amusementButtonMapModel;// 切换地图模式
	/**
	 * Created only after the area list loads successfully, so any use before then finds null.
	 */
	private PopupWindow pop1;
	private PopupWindow pop2;
	private FragmentTransaction beginTransaction;
	private ScreenListView screenlistview;
	private ScreenListView screenlistview1;

	/**
	 * Popup size in pixels, set in init from the screen size.
	 */
	private int popwidth;
	private int popheight;
	private LinearLayout amusementLinearlayout;
	private LinearLayout searchLinearlayout;
	private TextView searchDialogBtn;
	private EditText searchDialogEt;

	private String message = "请打开GPS定位,系统能更精准的计算你与商家的距离哦~";
	private AmusementDialog dialog;
	private LocationClient mLocationClient;
	/**
	 * What code the location listener sends to handler once it has a fix; 1 starts the area list
	 * load.
	 */
	private int info_num = 1;
	private boolean flag = false;// 从gps设置界面回来 判断
	/**
	 * Also cleared by showLocaltion, so the GPS observer starts a location request only if none
	 * has been made yet.
	 */
	private boolean flag_isfirst = true;// 尚未发起定位

	/**
	 * Non-null once the area load has started; onRestart uses this to decide whether location
	 * still needs to be restarted.
	 */
	private AsyncTask<Void, Void, AreaListVo> asynctask;
	private ProgressDialog locationPd;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getContentResolver().registerContentObserver(
				Settings.Secure.getUriFor("location_providers_allowed"),
				false, mGpsMonitor); // 这里可以监听到变化
		// Written before the title and the GPS prompt flags are chosen, since both depend on it.
		FilterRequirement.TYPE = getIntent().getStringExtra(type);
		if ("1".equals(FilterRequirement.TYPE)) {
			titleView.setText(getString(R.string.entertainment));
			// isInActivityFlag is set to 1 (or isInActivityFlag1 to 2 for the food listing) when
			// the user declines the GPS prompt, so a later visit of the same type skips the
			// prompt.
			if (FlyApplication.isInActivityFlag == 1) {
				FlyApplication.isGpsFlag = false;

			} else {
				FlyApplication.isGpsFlag = true;

			}
		} else {
			titleView.setText(getString(R.string.cate));
			if (FlyApplication.isInActivityFlag1 == 2) {
				FlyApplication.isGpsFlag = false;
			} else {
				FlyApplication.isGpsFlag = true;
			}
		}
		locationPd = new ProgressDialog(this);
		locationPd.setMessage(getString(R.string.geting_location));
		View view = LayoutInflater.from(this).inflate(
				R.layout.activity_amusement, null);
		setContentView(view);
		init();
		showListener();
		// Opened now but committed only after the area list loads in handler message 1.
		beginTransaction = getSupportFragmentManager().beginTransaction();
		// 判断用户有没有打开gps定位
		if (LoctionUtil.isOPen(this)) {
			showLocaltion(true);
		} else {
			// GPS is off: prompt unless the user already declined for this listing type, otherwise
			// locate without GPS.
			if (FlyApplication.isGpsFlag) {
				dialog = new AmusementDialog(this, message, false);
				dialog.alertIvExpression.setVisibility(View.INVISIBLE);
				dialog.setAtdialogclick(new AmusementDialog.AmusementDialogClickListener() {

					@Override
					public void doConfirm() {
						try {
							Intent intent = new Intent();
							// Tells onRestart that the user left for the location settings screen
							// and GPS should be checked again on return.
							flag = true;
							intent.setAction("android.settings.LOCATION_SOURCE_SETTINGS");
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(intent);
							dialog.cancel();
						} catch (Exception e) {
							showShortToastMessage(getString(R.string.gps_disabled));
						}
					}

					@Override
					public void doCancel() {
						if ("1".equals(FilterRequirement.TYPE)) {
							// Remembers the refusal in an application-wide static, so the prompt
							// is not shown again for this listing type.
							FlyApplication.isInActivityFlag = 1;
						} else {
							FlyApplication.isInActivityFlag1 = 2;
						}
						// 默认使用您所在地经度纬度
						showLocaltion(false);
						dialog.cancel();
					}
				});
				dialog.show();
			} else {
				// 默认使用您所在地经度纬度
				showLocaltion(false);
			}

		}

	}

	@Override
	protected void onStop() {
		if (mLocationClient != null) {
			mLocationClient.stop();
		}
		super.onStop();
	}

	/**
	 * After returning from the settings screen with GPS still off, falls back to a location
	 * request without GPS.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		if (flag) {

			if (!LoctionUtil.isOPen(AmusementActivity.this)) {
				showShortToastMessage(getString(R.string.gps_notOpen));
				showLocaltion(false);
			}
			flag = false;
		}
		// Location is restarted only while the area load has not begun, because onStop stopped the
		// client and no fix has yet been used.
		if (mLocationClient != null && asynctask == null) {
			mLocationClient.start();
		}
	}

	/**
	 * Shows the progress dialog and starts a fresh request; gpsIsOpen decides whether the client
	 * may use GPS.
	 */
	private void showLocaltion(boolean gpsIsOpen) {
		flag_isfirst = false;
		locationPd.show();
		// Each call stops the previous LocationClient, then creates a new one and replaces the
		// reference.
		if (mLocationClient != null) {
			mLocationClient.stop();
		}
		mLocationClient = new LocationClient(this); // 声明LocationClient类
		MyLocationListener myListener = new MyLocationListener();
		mLocationClient.registerLocationListener(myListener); // 注册监听函数

		LocationClientOption option = new LocationClientOption();

		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式 高精度
		option.setCoorType("bd09ll");// 设置坐标类型
		// Repeats every 5000 ms, but the listener stops the client after the first non-null fix.
		option.setScanSpan(5000);// 设置发起定位请求的间隔时间为5000ms
		option.setIsNeedAddress(true);// 返回的定位结果包含地址信息
		option.setNeedDeviceDirect(true);// 返回的定位结果包含手机机头的方向
		option.setOpenGps(gpsIsOpen);
		mLocationClient.setLocOption(option);
		mLocationClient.start();

	}

	@Override
	public void init() {
		amusementCheckboxArea = (CheckBox) findViewById(R.id.amusement_checkbox_area);
		amusementCheckboxClassify = (CheckBox) findViewById(R.id.amusement_checkbox_classify);
		amusementButtonDistance = (CheckBox) findViewById(R.id.amusement_button_distance);
		amusementButtonHot = (CheckBox) findViewById(R.id.amusement_button_hot);
		amusementButtonMapModel = (Button) findViewById(R.id.amusement_button_mapmodel);
		templateButtonRight.setBackgroundResource(R.drawable.title_search);
		templateButtonRight.setVisibility(View.VISIBLE);

		// Integer division happens before the multiply: with 1082 pixels wide, 1082 / 5 = 216,
		// then 216 * 3 = 648.
		popwidth = FlyApplication.widthPixels / 5 * 3;
		popheight = FlyApplication.heightPixels / 2;

		amusementLinearlayout = (LinearLayout) findViewById(R.id.amusement_linearlayout);
		searchLinearlayout = (LinearLayout) findViewById(R.id.search_linearlayout);
		searchDialogBtn = (TextView) findViewById(R.id.search_dialog_btn);
		searchDialogEt = (EditText) findViewById(R.id.search_dialog_et);
	}

	@Override
	public void showListener() {
		amusementCheckboxArea.setOnCheckedChangeListener(this);
		amusementCheckboxClassify.setOnCheckedChangeListener(this);
		amusementButtonDistance.setOnCheckedChangeListener(this);
		amusementButtonHot.setOnCheckedChangeListener(this);
		amusementButtonMapModel.setOnClickListener(this);
		templateButtonRight.setOnClickListener(this);
		searchDialogBtn.setOnClickListener(this);
		// The back title button first closes an open search panel and only finishes the activity
		// when none is shown.
		templateButtonLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (searchLinearlayout != null) {
					if (searchLinearlayout.getVisibility() == View.VISIBLE) {
						goneSearchDialogEt();
					} else {
						finish();
					}
				} else {
					finish();
				}
			}
		});
	}

	@Override
	public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
		// Area and classify act as a pair: checking one opens its popup and unchecks the other.
		// Distance and hot each clear the other's sort field and reload the list.
		switch (arg0.getId()) {
		case R.id.amusement_checkbox_area:
			if (amusementCheckboxArea.isChecked()) {
				// pop1 exists only after the area list has loaded; showCheckboxclick makes the
				// controls clickable at that point.
				pop1.showAsDropDown(amusementCheckboxArea);
				amusementCheckboxClassify.setChecked(false);
			}

			break;
		case R.id.amusement_checkbox_classify:
			if (amusementCheckboxClassify.isChecked()) {
				pop2.showAsDropDown(amusementCheckboxClassify);
				amusementCheckboxArea.setChecked(false);
			}
			break;
		case R.id.amusement_button_distance:
			FilterRequirement.star = "";
			if (amusementButtonDistance.isChecked()) {
				// Checked sorts with value "2" and unchecked with "1"; star is cleared first so
				// only one sort order applies at a time.
				FilterRequirement.juli = String.valueOf(2);
			} else {
				FilterRequirement.juli = String.valueOf(1);
			}
			FragmentTransaction beginTransaction = getSupportFragmentManager()
					.beginTransaction();
			beginTransaction.replace(R.id.framelayout,
					AmusementInfoFragment.newInstance(this, 1, ""));
			// Each reload uses its own transaction because a transaction can be committed only
			// once.
			beginTransaction.commitAllowingStateLoss();
			break;
		case R.id.amusement_button_hot:
			FilterRequirement.juli = "";
			if (amusementButtonHot.isChecked()) {
				FilterRequirement.star = String.valueOf(2);
			} else {
				FilterRequirement.star = String.valueOf(1);
			}
			FragmentTransaction beginTransaction2 = getSupportFragmentManager()
					.beginTransaction();
			beginTransaction2.replace(R.id.framelayout,
					AmusementInfoFragment.newInstance(this, 1, ""));
			beginTransaction2.commitAllowingStateLoss();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.title_but_right:
			// The right title button toggles the search panel.
			if (searchLinearlayout.getVisibility() == View.GONE) {
				visibalSearchDialogEt();
			} else {
				goneSearchDialogEt();
			}
			break;
		case R.id.amusement_button_mapmodel:
			Intent intent = new Intent(this, AmuseMentMapActivity.class);
			FlyUtil.intentForward(this, intent);
			break;
		case R.id.search_dialog_btn:
			String string = searchDialogEt.getText().toString();

			// An empty query only shows a toast; a non-empty one hides the keyboard and shows mode
			// 2 results for the query in framelayout01.
			if (StringUtil.isNullOrEmpty(string)) {
				showShortToastMessage(getString(R.string.search_cannot_empty));
				return;
			} else {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(searchDialogEt.getWindowToken(), 0);
				FragmentTransaction beginTransaction1 = getSupportFragmentManager()
						.beginTransaction();
				beginTransaction1.replace(R.id.framelayout01,
						AmusementInfoFragment.newInstance(AmusementActivity.this,
								2, string));
				beginTransaction1.commitAllowingStateLoss();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Slides the search panel in over the listing; the listing is hidden only after the animation
	 * ends, so it stays visible during the slide.
	 */
	private void visibalSearchDialogEt() {

		searchLinearlayout.setVisibility(View.VISIBLE);
		searchLinearlayout.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		Animation loadAnimation = AnimationUtils.loadAnimation(this,
				R.anim.push_bottom_in);
		loadAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation arg0) {
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				amusementLinearlayout.setVisibility(View.GONE);
			}
		});
		searchLinearlayout.setAnimation(loadAnimation);
		// Focus and showSoftInput put the keyboard up right away for typing.
		searchDialogEt.setFocusableInTouchMode(true);
		searchDialogEt.requestFocus();
		InputMethodManager inputManager = (InputMethodManager) searchDialogEt
				.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.showSoftInput(searchDialogEt, 0);
	}

	/**
	 * Reverses visibalSearchDialogEt at once, without waiting for the out animation, and hides the
	 * keyboard.
	 */
	private void goneSearchDialogEt() {
		amusementLinearlayout.setVisibility(View.VISIBLE);
		searchLinearlayout.setVisibility(View.GONE);
		searchLinearlayout.setAnimation(AnimationUtils.loadAnimation(this,
				R.anim.push_bottom_out));
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(searchDialogEt.getWindowToken(), 0);
	}

	// 设置popupwindow的大小、背景和关闭监听
	private void setUpPop(PopupWindow pop) {
		pop.setWidth(popwidth);
		pop.setHeight(popheight);
		ColorDrawable dw = new ColorDrawable(
				getResources().getColor(R.color.half_transparent));
		pop.setBackgroundDrawable(dw);
		// 点击弹出窗体外部可关闭
		pop.setOutsideTouchable(true);
		pop.setFocusable(true);
		// Any dismissal unchecks both checkboxes, so they always show whether a popup is open.
		pop.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				amusementCheckboxArea.setChecked(false);
				amusementCheckboxClassify.setChecked(false);
			}
		});
	}

	protected void onDestroy() {
		super.onDestroy();
		// The filter fields are static, so they are reset here to keep them from carrying over to
		// the next visit.
		FilterRequirement.clearCondition();
		if (mGpsMonitor != null) {
			getContentResolver().unregisterContentObserver(mGpsMonitor);
		}
		// Only a running load is cancelled; a finished or pending task is left alone.
		if (asynctask != null&& AsyncTask.Status.RUNNING==asynctask.getStatus()) {
			asynctask.cancel(true);
			asynctask=null;
		}
	}

	/**
	 * Created with a null Handler, so onChange does not run on the main thread; UI work is posted
	 * to handler as messages 3 and 4.
	 */
	private final ContentObserver mGpsMonitor = new ContentObserver(null) {
		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
			if (LoctionUtil.isOPen(AmusementActivity.this)) {
				if (dialog != null) {
					dialog.dismiss();
				}
				// Starts a GPS request only if showLocaltion has not run yet.
				if (flag_isfirst) {
					flag_isfirst = false;
					handler.sendEmptyMessage(3);
				}
			} else {
				handler.sendEmptyMessage(4);
			}
		}
	};

	/**
	 * Dispatches on msg.what: 1 loads the area list, 3 and 4 report the GPS state change, and 5, 6
	 * and 7 close popups and reload the list.
	 */
	private Handler handler = new Handler() {
		public void dispatchMessage(android.os.Message msg) {
			super.dispatchMessage(msg);
			switch (msg.what) {
			case 1:
				String initInfo = getString(R.string.initInfo);
				// The task fields are assigned here and read by onRestart and onDestroy.
				asynctask = new ItktAsyncTaskWithDialog<Void, Void, AreaListVo>(
						initInfo, false, true) {

					@Override
					public AreaListVo before(Void... params) throws Exception {
						AreaListVo arealistvo = RemoteImpl.getInstance()
								.getAreaListVo(FilterRequirement.TYPE, null);
						return arealistvo;
					}

					@Override
					public void after(AreaListVo result) {
						// A null result goes to exception(), which dismisses the progress dialog
						// and shows the reload view. A non-null result with a non-zero code or no
						// quyulist only dismisses the dialog.
						if (result == null) {
							exception();
						}
						if (result != null) {
							if (locationPd != null) {
								locationPd.dismiss();
							}
							if (result.getCode() == 0 && result.getQuyulist() != null) {
								pop1 = new PopupWindow(AmusementActivity.this);
								pop2 = new PopupWindow(AmusementActivity.this);

								// Both filter views get the same result and handler; the third
								// argument, 1 or 2, tells them apart.
								screenlistview = new ScreenListView(
										AmusementActivity.this, result, 1, handler);
								screenlistview1 = new ScreenListView(
										AmusementActivity.this, result, 2, handler);

								pop1.setContentView(screenlistview.loadView());
								pop2.setContentView(screenlistview1.loadView());
								showCheckboxclick();
								setUpPop(pop1);
								setUpPop(pop2);
								// The transaction opened in onCreate is committed here, and it can
								// be committed only once. commitAllowingStateLoss avoids an
								// IllegalStateException after onSaveInstanceState, but the replace
								// may then be lost. A fresh transaction is opened for the next load.
								beginTransaction.replace(R.id.framelayout,
										AmusementInfoFragment.newInstance(
												getApplicationContext(), 1, ""));
								beginTransaction.commitAllowingStateLoss();
								beginTransaction = getSupportFragmentManager().beginTransaction();

							}
						}
					}

					@Override
					protected void onCancelled() {
					}

					private void showCheckboxclick() {
						amusementCheckboxArea.setClickable(true);
						amusementCheckboxClassify.setClickable(true);
						amusementButtonDistance.setClickable(true);
						amusementButtonHot.setClickable(true);
						amusementButtonMapModel.setClickable(true);
						templateButtonRight.setClickable(true);
					}

					@Override
					public void exception() {
						if (locationPd != null) {
							locationPd.dismiss();
						}
						showReLoading();
					}
				};
				asynctask.execute();
				break;
			case 3:
				showShortToastMessage(getString(R.string.gps_opened));
				// GPS was turned on: locate again with GPS enabled.
				showLocaltion(true);
				break;
			case 4:
				showShortToastMessage(getString(R.string.gps_closed));
				break;
			// Closes the classify popup, then reloads the list with the current static filters.
			case 5:
				pop2.dismiss();
				FragmentTransaction beginTransaction4 = getSupportFragmentManager()
						.beginTransaction();
				beginTransaction4.replace(R.id.framelayout,
						AmusementInfoFragment.newInstance(getApplicationContext(),
								1, ""));
				beginTransaction4.commitAllowingStateLoss();
				break;
			case 6:
				pop1.dismiss();
				FragmentTransaction beginTransaction5 = getSupportFragmentManager()
						.beginTransaction();
				beginTransaction5.replace(R.id.framelayout,
						AmusementInfoFragment.newInstance(getApplicationContext(),
								1, ""));
				beginTransaction5.commitAllowingStateLoss();
				break;
			// Closes both popups before reloading.
			case 7:
				pop2.dismiss();
				pop1.dismiss();
				FragmentTransaction beginTransaction6 = getSupportFragmentManager()
						.beginTransaction();
				beginTransaction6.replace(R.id.framelayout,
						AmusementInfoFragment.newInstance(getApplicationContext(),
								1, ""));
				beginTransaction6.commitAllowingStateLoss();
				break;
			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean onKeyUp = false;
		// Back closes an open search panel first and consumes the key; otherwise the default
		// handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (searchLinearlayout != null
					&& searchLinearlayout.getVisibility() == View.VISIBLE) {
				goneSearchDialogEt();
				onKeyUp = true;
			} else {
				onKeyUp = super.onKeyDown(keyCode, event);
			}
		} else {
			onKeyUp = super.onKeyDown(keyCode, event);
		}
		return onKeyUp;
	}

	/**
	 * 定位SDK监听函数
	 */
	class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// Null fixes are ignored and location keeps running, so the next fix can still start
			// the load.
			if (location == null) {
				return;
			} else {
				// Coordinates are stored as strings in application-wide statics for code outside
				// this class to read.
				FlyApplication.latitude = String.valueOf(location.getLatitude());
				FlyApplication.longitude = String
						.valueOf(location.getLongitude());
				// Only a network-based fix stores the province into addr; other fix types leave
				// the previous value.
				if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
					FlyApplication.addr = location.getProvince();
				}

				String message = "初始化信息...";
				locationPd.setMessage(message);
				// Stopping after the first usable fix keeps the 5000 ms scan from loading the list
				// again on later fixes.
				if (mLocationClient != null) {
					mLocationClient.stop();
				}
				handler.sendEmptyMessage(info_num);
			}
		}

		/**
		 * Updates the same static coordinates, but for a network fix stores the full address
		 * string instead of the province, and does not trigger a load.
		 */
		public void onReceivePoi(BDLocation poiLocation) {
			if (poiLocation == null) {
				return;
			}
			FlyApplication.latitude = String.valueOf(poiLocation.getLatitude());
			FlyApplication.longitude = String.valueOf(poiLocation
					.getLongitude());

			if (poiLocation.getLocType() == BDLocation.TypeNetWorkLocation) {
				FlyApplication.addr = poiLocation.getAddrStr();

			}
		}
	}

}

/*
 * Shows a housing listing screen with an area filter popup, a price-sort toggle and a keyword
 * search panel, all of which swap a SettleDownInfoFragment into a container. onCreate builds the
 * views, wires listeners and starts loadInfo, whose result builds the area popup and the first
 * list. The static FilterRequirement fields carry the type and price filters to the rest of the
 * app, and onDestroy clears them. GPS setting changes and location fixes reach the UI only through
 * the shared handler, which reloads, toasts or rebuilds the list by message code.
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
import android.util.DisplayMetrics;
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
import com.pridenix.ningxia.fragment.SettleDownInfoFragment;
import com.pridenix.ningxia.frame.AbstractActivity;
import com.pridenix.ningxia.frame.FlyApplication;
import com.pridenix.ningxia.utils.FlyUtil;
import com.pridenix.ningxia.utils.LoctionUtil;
import com.pridenix.ningxia.utils.StringUtil;
import com.pridenix.ningxia.widget.ScreenListView;

/**
 * 乐享安家
 */
public class SettleDownActivity extends AbstractActivity implements IBase,
		CompoundButton.OnCheckedChangeListener, View.OnClickListener {
	private CheckBox amusementCheckboxArea, amusementCheckboxClassify;
	private Button amusementButtonMapModel;
	private LinearLayout searchLinearlayout, amusementLinearlayout;
	private TextView searchDialogBtn;
	private EditText searchDialogEt;
	private AsyncTask<Void, Void, AreaListVo> asynctask;
	private PopupWindow pop1;
	private int popwidth, popheight;
	private int info_num = 1;
	private AmusementDialog dialog;
	private LocationClient mLocationClient;
	/**
	 * Created in onCreate before any location request so showLocaltion and the listener can show
	 * and dismiss it without null checks.
	 */
	private ProgressDialog locationPd;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleView.setText(getString(R.string.AnJu));
		getContentResolver().registerContentObserver(
				Settings.Secure
						.getUriFor(Settings.System.LOCATION_PROVIDERS_ALLOWED),
				false, mGpsMonitor);
		// The progress dialog must exist before the GPS observer fires, because message 3 leads to
		// showLocaltion, which shows it.
		locationPd = new ProgressDialog(this);
		locationPd.setMessage(getString(R.string.geting_location));
		setContentView(LayoutInflater.from(this).inflate(
				R.layout.activity_settledown, null));
		// init must run before showListener and loadInfo, since both use the views it looks up;
		// loadInfo's callback enables the filter controls found there.
		init();
		showListener();
		loadInfo();
	}
	
	/**
	 * Any previous client is stopped before a new one is made, so only one request runs at a time.
	 * The 5000 ms scan span would repeat requests, but the listener stops the client after the
	 * first non-null fix.
	 */
	private void showLocaltion(boolean gpsIsOpen) {
		locationPd.show();
		if (mLocationClient != null) {
			mLocationClient.stop();
		}
		mLocationClient = new LocationClient(this);
		MyLocationListener myListener = new MyLocationListener();
		mLocationClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
		option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度,默认值gcj02
		option.setScanSpan(5000);// 设置发起定位请求的间隔时间为5000ms
		option.setIsNeedAddress(true);
		option.setNeedDeviceDirect(true);
		option.setOpenGps(gpsIsOpen);
		mLocationClient.setLocOption(option);
		mLocationClient.start();
	}

	/**
	 * Writes each fix into the static FlyApplication fields as strings, then stops the client and
	 * sends info_num (1) so the handler reruns loadInfo with the new position.
	 */
	class MyLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location != null) {
				FlyApplication.latitude = String.valueOf(location.getLatitude());
				FlyApplication.longitude = String.valueOf(location.getLongitude());
				// The province is stored only for network-based fixes; other fix types leave the
				// previous addr unchanged.
				if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
					FlyApplication.addr = location.getProvince();
				}
				if (mLocationClient != null) {
					mLocationClient.stop();
				}
				locationPd.dismiss();
				handler.sendEmptyMessage(info_num);
			}
		}

		public void onReceivePoi(BDLocation poiLocation) {
			if (poiLocation != null) {
				FlyApplication.latitude = String.valueOf(poiLocation.getLatitude());
				FlyApplication.longitude = String.valueOf(poiLocation.getLongitude());
				if (poiLocation.getLocType() == BDLocation.TypeNetWorkLocation) {
					FlyApplication.addr = poiLocation.getAddrStr();
				}
			}
		}
	}
	/**
	 * Built with a null Handler, so onChange is not tied to the UI thread; it only posts codes 3
	 * (GPS on) or 4 (GPS off) to the UI handler, which does the toasts and location start.
	 */
	private final ContentObserver mGpsMonitor = new ContentObserver(null) {
		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
			if (LoctionUtil.isOPen(SettleDownActivity.this)) {
				if (dialog != null) {
					dialog.dismiss();
				}
				handler.sendEmptyMessage(3);
			} else {
				handler.sendEmptyMessage(4);
			}
		}
	};
	
	/**
	 * Created on the main thread, so it runs on the UI looper. The switch sits in dispatchMessage
	 * after the super call, so it runs for every message.
	 */
	private Handler handler = new Handler() {

		@Override
		public void dispatchMessage(android.os.Message msg) {
			super.dispatchMessage(msg);
			switch (msg.what) {
			case 1:
				loadInfo();
				break;
			case 3:
				showShortToastMessage(getString(R.string.gps_opened));
				showLocaltion(true);
				break;
			case 4:
				showShortToastMessage(getString(R.string.gps_closed));
				break;
			// This class never sends 6 or 7 itself; the handler is handed to ScreenListView in
			// loadInfo. Both codes close the popup and reload the list in mode 1 with an empty
			// keyword.
			case 6:
				pop1.dismiss();
				FragmentTransaction ft = getSupportFragmentManager()
						.beginTransaction();
				ft.replace(
						R.id.framelayout,
						SettleDownInfoFragment.newInstance(SettleDownActivity.this, 1,
								""));
				ft.commitAllowingStateLoss();
				break;
			case 7:
				pop1.dismiss();
				FragmentTransaction ft2 = getSupportFragmentManager()
						.beginTransaction();
				ft2.replace(
						R.id.framelayout,
						SettleDownInfoFragment.newInstance(
								SettleDownActivity.this, 1, ""));
				ft2.commitAllowingStateLoss();
				break;
			default:
				break;
			}
		}
	};

	private void loadInfo() {
		// Sets the shared type filter before the request; the list fragment later reads the same
		// static state.
		FilterRequirement.TYPE = "3";
		asynctask = new ItktAsyncTaskWithDialog<Void, Void, AreaListVo>(
				getString(R.string.initInfo), true, true) {

			@Override
			public AreaListVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().getAreaListVo(
						FilterRequirement.TYPE,
						getString(R.string.beijing));
			}

			// Builds the popup only when the code is 0 and the area list is present; otherwise
			// nothing changes, and the filter controls keep their current clickable state. Each
			// successful call replaces pop1 with a new PopupWindow.
			@Override
			public void after(AreaListVo result) {
				if (result.getCode() == 0
						&& result.getQuyulist() != null) {
					pop1 = new PopupWindow(SettleDownActivity.this);
					ScreenListView screenlistview = new ScreenListView(
							SettleDownActivity.this, result, 1, handler);
					pop1.setContentView(screenlistview.loadView());

					amusementCheckboxArea.setClickable(true);
					amusementCheckboxClassify.setClickable(true);
					amusementButtonMapModel.setClickable(true);
					setUpPop(pop1);

					FragmentTransaction ft = getSupportFragmentManager()
							.beginTransaction();
					ft.replace(
							R.id.framelayout,
							SettleDownInfoFragment.newInstance(getApplicationContext(),
									1, ""));
					ft.commitAllowingStateLoss();
				}

			}

			@Override
			public void exception() {

			}
		};
		// The task is kept in a field so onDestroy can cancel it while it is still running.
		asynctask.execute();
	}

	private void setUpPop(PopupWindow pop) {
		pop.setWidth(popwidth);
		pop.setHeight(popheight);
		// Setting a background drawable, together with outside-touchable, lets a touch outside the
		// popup dismiss it.
		ColorDrawable dw = new ColorDrawable(getResources().getColor(R.color.half_transparent));
		pop.setBackgroundDrawable(dw);
		pop.setOutsideTouchable(true);
		pop.setFocusable(true);
		// Unchecks both boxes on dismiss so their state follows the popup. Unchecking a checked
		// classify box fires onCheckedChanged, which resets price to "0" and reloads the list.
		pop.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				amusementCheckboxArea.setChecked(false);
				amusementCheckboxClassify.setChecked(false);
			}
		});
	}

	@Override
	public void init() {
		amusementCheckboxArea = (CheckBox) findViewById(R.id.amusement_checkbox_area);
		amusementCheckboxClassify = (CheckBox) findViewById(R.id.amusement_checkbox_classify);
		amusementButtonMapModel = (Button) findViewById(R.id.amusement_button_mapmodel);
		templateButtonRight.setBackgroundResource(R.drawable.title_search);
		templateButtonRight.setVisibility(View.VISIBLE);
		amusementLinearlayout = (LinearLayout) findViewById(R.id.amusement_linearlayout);
		searchLinearlayout = (LinearLayout) findViewById(R.id.search_linearlayout);
		searchDialogBtn = (TextView) findViewById(R.id.search_dialog_btn);
		searchDialogEt = (EditText) findViewById(R.id.search_dialog_et);
		searchDialogEt.setHint("可按楼盘名搜索");
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Integer division happens first: a 1080-pixel width gives 1080 / 3 = 360, then 720. A
		// 1920-pixel height gives 960.
		popwidth = dm.widthPixels / 3 * 2;
		popheight = dm.heightPixels / 2;

	}

	@Override
	public void showListener() {
		amusementCheckboxArea.setOnCheckedChangeListener(this);
		amusementCheckboxClassify.setOnCheckedChangeListener(this);
		templateButtonRight.setOnClickListener(this);
		amusementButtonMapModel.setOnClickListener(this);
		searchDialogBtn.setOnClickListener(this);
		// If the search panel is open, the back arrow closes it; only otherwise does it finish the
		// activity.
		templateButtonLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (searchLinearlayout == null) {
					SettleDownActivity.this.finish();
				} else if (searchLinearlayout.getVisibility() == View.VISIBLE) {
					goneSearchDialogEt();
				} else {
					SettleDownActivity.this.finish();
				}
			}
		});
	}

	@Override
	public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
		switch (arg0.getId()) {
		case R.id.amusement_checkbox_area:
			// Unchecking the area box does nothing here; the popup closes through its own dismiss
			// path.
			if (amusementCheckboxArea.isChecked()) {
				pop1.showAsDropDown(amusementCheckboxArea);
				// Checking area unchecks classify; if classify was checked, that resets price and
				// reloads the list.
				amusementCheckboxClassify.setChecked(false);
			}
			break;
		case R.id.amusement_checkbox_classify:
			if (amusementCheckboxClassify.isChecked()) {
				amusementCheckboxArea.setChecked(false);
				FilterRequirement.price="1";
			}else{
				FilterRequirement.price="0";
			}
			// Runs on both check and uncheck, so each toggle rebuilds the list in mode 1 with the
			// new price flag.
			FragmentTransaction ft2 = getSupportFragmentManager()
					.beginTransaction();
			ft2.replace(
					R.id.framelayout,
					SettleDownInfoFragment.newInstance(this, 1, ""));
			ft2.commitAllowingStateLoss();
			break;
		}

	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.title_but_right:
			if (searchLinearlayout.getVisibility() == View.GONE) {
				visibalSearchDialogEt();
			} else {
				goneSearchDialogEt();
			}
			break;
		case R.id.amusement_button_mapmodel:
			Intent intent=new Intent(this,AmuseMentMapActivity.class);
			FlyUtil.intentForward(this, intent);
			break;
		case R.id.search_dialog_btn:
			String string = searchDialogEt.getText().toString();
			// An empty query shows a toast and stops before the keyboard is hidden or any fragment
			// is replaced.
			if (StringUtil.isNullOrEmpty(string)){
				showShortToastMessage(getString(R.string.search_cannot_empty));
				return;
			}
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);  
		    imm.hideSoftInputFromWindow(searchDialogEt.getWindowToken(), 0);
		    FragmentTransaction ft = getSupportFragmentManager()
			.beginTransaction();
		    // Search results go to a different container than the filtered list, in mode 2 with
		    // the typed keyword.
		    ft.replace(R.id.framelayout01,SettleDownInfoFragment.newInstance(this, 2, string));
		    ft.commitAllowingStateLoss();
		    break;
		default:
			break;
		}

	}

	private void visibalSearchDialogEt() {
		searchLinearlayout.setVisibility(View.VISIBLE);
		// Full-size params make the search panel cover the parent layout while it is shown.
		searchLinearlayout.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		Animation animation = AnimationUtils.loadAnimation(this,
				R.anim.push_bottom_in);
		animation.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation animation) {
			}

			public void onAnimationRepeat(Animation animation) {
			}

			// The filter bar is hidden only after the slide-in ends, so it stays visible behind
			// the panel during the animation.
			public void onAnimationEnd(Animation animation) {
				amusementLinearlayout.setVisibility(View.GONE);
			}
		});
		searchLinearlayout.setAnimation(animation);
		// Focus is needed before showSoftInput; without it the keyboard may not open for this
		// field.
		searchDialogEt.setFocusableInTouchMode(true);  
		  searchDialogEt.requestFocus();  
		InputMethodManager inputManager = 
	                (InputMethodManager) searchDialogEt.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

	        inputManager.showSoftInput(searchDialogEt, 0);
	}

	private void goneSearchDialogEt() {
		// The filter bar is restored at once, not after the slide-out animation.
		amusementLinearlayout.setVisibility(View.VISIBLE);
		searchLinearlayout.setVisibility(View.GONE);
		searchLinearlayout.setAnimation(AnimationUtils.loadAnimation(this,
				R.anim.push_bottom_out));
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);  
	    imm.hideSoftInputFromWindow(searchDialogEt.getWindowToken(), 0);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the static filters so the next screen that reads FilterRequirement does not
		// inherit this screen's type or price.
		FilterRequirement.clearCondition();
		if (mGpsMonitor != null) {
			getContentResolver().unregisterContentObserver(mGpsMonitor);
		}
		if (mLocationClient != null) {
			mLocationClient.stop();
		}
		if (locationPd != null) {
			locationPd.dismiss();
		}
		// Only a task still in RUNNING state is cancelled; one that has finished is left as it is.
		if (asynctask != null
				&& asynctask.getStatus() == AsyncTask.Status.RUNNING) {
			asynctask.cancel(true);
			asynctask = null;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isDown = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back closes an open search panel and consumes the key by returning true. Any other
			// key, or back with the panel closed, gets the default handling.
			if(searchLinearlayout!=null&&searchLinearlayout.getVisibility() == View.VISIBLE) {
				goneSearchDialogEt();
			} else {
				isDown =  super.onKeyDown(keyCode, event);
			}
		} else {
			isDown =   super.onKeyDown(keyCode, event);
		}
		return isDown;
	}
}

/*
 * Shows nearby points of the chosen category as markers on a Baidu map. When
 * FilterRequirement.TYPE is "1" or "2" it loads the list at once from the coordinates already kept
 * in FlyApplication. For other types it first gets a fix: it watches the location-provider
 * setting, may ask the user to open GPS, and starts a LocationClient. MyLocationListener writes
 * the fix into FlyApplication and posts message 1 to the handler, which runs obtainNearbyInfo to
 * centre the map, fetch the list and draw the overlays.
 */
package com.pridenix.ningxia.activity.amusement;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.ContentObserver;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageButton;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.MKGeneralListener;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.pridenix.ningxia.R;
import com.pridenix.ningxia.activity.IBase;
import com.pridenix.ningxia.beans.AmusementInfoVo;
import com.pridenix.ningxia.beans.AmusementListVo;
import com.pridenix.ningxia.downdata.imp.RemoteImpl;
import com.pridenix.ningxia.frame.AbstractActivity;
import com.pridenix.ningxia.frame.FlyApplication;
import com.pridenix.ningxia.utils.LoctionUtil;

/**
 * 周边地图
 *
 */
public class AmuseMentMapActivity extends AbstractActivity 
	implements IBase {
	private BMapManager mBMapMan;
	private MapView mMapView;
	private MapController mMapController;
	private LocationClient mLocationClient;
	private MyLocationOverlay myLocationOverlay;

	private ImageButton mylocation_ibtn;

	/**
	 * Fallback centre for the locate button until obtainNearbyInfo overwrites it with the stored
	 * position.
	 */
	private double mLat1 = 39.90923;
	private double mLon1 = 116.397428;
	private ProgressDialog locationPd ;
	/**
	 * Set when the user is sent to the system location settings, so onRestart can check whether
	 * GPS was really turned on.
	 */
	private boolean flag = false;
	/**
	 * Cleared by showLocaltion, so a later GPS-on change does not start a second location request.
	 */
	private boolean flag_isfirst = true;
	private Drawable mark;
	/**
	 * Message code posted after a fix; value 1 makes the handler call obtainNearbyInfo.
	 */
	private int info_num = 1;
	private AmusementDialog dialog;
	// gps状态的监听；
	private final ContentObserver mGpsMonitor = new ContentObserver(null) {
		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
			// Fires whenever the allowed-providers setting changes. If GPS is now on, the prompt
			// is closed, and location starts only if it has not started already.
			if(LoctionUtil.isOPen(AmuseMentMapActivity.this)){
				if (dialog != null) {
					dialog.dismiss();
				}
				if(flag_isfirst){
				handler.sendEmptyMessage(3);
				}
			}else{
				handler.sendEmptyMessage(4);
			}
		}
	};
	
	private Handler handler = new Handler() {
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			// Code 1 loads nearby data, 3 reports GPS on and starts a GPS fix, 4 only reports GPS
			// off; any other code is ignored.
			switch (msg.what) {
			case 1:
				obtainNearbyInfo();
				break;
			case 3:
				String info = getString(R.string.gps_opened);
				showShortToastMessage(info);
				showLocaltion(true);
				break;
			case 4:
				String info1 = getString(R.string.gps_closed);
				showShortToastMessage(info1);
				break;
			default:
				break;
			}
		};
	};

	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleView.setText(getString(R.string.Map_Mode));
		// The map manager is created and initialised before setContentView inflates the MapView in
		// the layout.
		mBMapMan = new BMapManager(getApplication());
		mBMapMan.init(new MyGeneralListener());
		setContentView(R.layout.activity_amsuement_map);
		init();
		showListener();
		if("1".equals(FilterRequirement.TYPE)||"2".equals(FilterRequirement.TYPE)){
		obtainNearbyInfo();
		}else{
			// Location setup (observer, progress dialog, client) happens only on this branch, and
			// every later call to showLocaltion depends on locationPd created here.
			getContentResolver().registerContentObserver(
					Settings.Secure
							.getUriFor(Settings.Secure.LOCATION_PROVIDERS_ALLOWED),
					false, mGpsMonitor);
			locationPd = new ProgressDialog(this);
			locationPd.setMessage(getString(R.string.geting_location));
			if(LoctionUtil.isOPen(this)){
				showLocaltion(true);
			}else{
				// The GPS prompt appears only while this shared flag is set; choosing cancel
				// clears it, so later visits go straight to a fix without GPS.
				if(FlyApplication.isGpsFlag1){
					
					String message = getString(R.string.please_openGps);
					dialog = new AmusementDialog(
							AmuseMentMapActivity.this,
							message, false);
					dialog.alertIvExpression
							.setVisibility(View.INVISIBLE);
					dialog.setAtdialogclick(new AmusementDialog.AmusementDialogClickListener() {

								@Override
								public void doConfirm() {
									flag = true;
									try {
										Intent gpsOptions = new Intent();
										flag = true;
										gpsOptions
												.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
										gpsOptions
												.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										startActivity(gpsOptions);
										dialog.cancel();
									} catch (Exception e) {
										String info1 = getString(R.string.gps_disabled);
										showShortToastMessage(info1);
									}

								}

								@Override
								public void doCancel() {
									FlyApplication.isGpsFlag1 = false;
									showLocaltion(false);
									dialog.cancel();
								}
							});

					dialog.show();
				}else{
					showLocaltion(false);
				}
				
				
			
			}
		}
	
	};

	protected void onRestart() {
		super.onRestart();
		// On return from the settings screen with GPS still off, the code falls back to a fix
		// without GPS; either way the flag is reset so this runs once per visit.
		if (flag) {
			if (!LoctionUtil.isOPen(this)) {
				String info = getString(R.string.gps_notOpen);
				showShortToastMessage(info);
				showLocaltion(false);
			}
			flag = false;
		}
	};

	private void showLocaltion(boolean gpsIsOpen) {
    	flag_isfirst = false;
    	locationPd.show();
		mLocationClient = new LocationClient(this);
		MyLocationListener myListener = new MyLocationListener();
		mLocationClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
		option.setCoorType("bd09ll");// 设置坐标类型
		// The client repeats requests every 5000 ms, but MyLocationListener stops it after the
		// first accepted fix.
		option.setScanSpan(5000);
		option.setIsNeedAddress(true);
		option.setNeedDeviceDirect(true);
		option.setOpenGps(gpsIsOpen);// 是否打开gps
		mLocationClient.setLocOption(option);
		mLocationClient.start();
    }

	private void obtainNearbyInfo() {
		mLat1 = Double.parseDouble(FlyApplication.latitude);
		mLon1 = Double.parseDouble(FlyApplication.longitude);
		// GeoPoint takes micro-degrees, so 39.90923 becomes 39909230; the int cast drops any
		// digits past the sixth decimal.
		GeoPoint p = new GeoPoint((int) (mLat1 * 1E6), (int) (mLon1 * 1E6));
		mMapController.setCenter(p);
		mMapController.setZoom(12);
		mMapView.getController().enableClick(true);
		new ItktAsyncTaskWithDialog<Void, Void, AmusementListVo>(
				getString(R.string.loading_near_data),true,true) {

			@Override
			public AmusementListVo before(Void... params)throws Exception{
				// Requests the list for the current type, passing "0" and "10" as the last two
				// arguments.
				return RemoteImpl.getInstance().getMapListfortype(FilterRequirement.TYPE,
								String.valueOf(0), String.valueOf(10));
			}

			@Override
			public void after(AmusementListVo result) {
				// A null result or a non-zero code leaves the map as it is, with no markers and no
				// message.
				if (null == result || 0 != result.getCode()) {
					return;
				}
				// Types "1", "2" and "3" each have their own marker image; any other type keeps
				// whatever mark held before.
				if("1".equals(FilterRequirement.TYPE)){
					mark = getResources().getDrawable(
							R.drawable.img_map_icon_yule);
					
				}else if("2".equals(FilterRequirement.TYPE)){
					mark = getResources().getDrawable(
							R.drawable.img_map_icon_meishi);
					
				}else if("3".equals(FilterRequirement.TYPE)){
					mark = getResources().getDrawable(
							R.drawable.img_map_icon_jiudian);
					
				}
				
				MyOverlay myOverlay = new MyOverlay(
						AmuseMentMapActivity.this, mark,
						mMapView,result);
				// Old overlays are cleared so repeated loads do not stack markers.
				mMapView.getOverlays().clear();
				mMapView.getOverlays().add(myOverlay);
				double lat, lng;
				for (int i = 0; i < result.getList().size(); i++) {
					try {
						lat = Double.parseDouble(result.getList().get(i).getLatitude());
						lng = Double
								.parseDouble(result.getList().get(i).getLongitude());
					} catch (Exception e) {
						// An entry whose coordinates cannot be parsed is still added, at 0,0.
						lat = 0.0;
						lng = 0.0;
						e.printStackTrace();
					}
					GeoPoint p1 = new GeoPoint((int) (lat * 1E6), (int) (lng * 1E6));
					OverlayItem item1 = new OverlayItem(p1, "item1", "item1");
					myOverlay.addItem(item1);

				}
				// The user's own position is drawn from the shared FlyApplication strings with a
				// fixed direction of 2.0, then refresh redraws all overlays.
				myLocationOverlay = new MyLocationOverlay(mMapView);
				LocationData locData = new LocationData();// 定位数据
				locData.latitude = Double
						.parseDouble(FlyApplication.latitude);// 纬度
				locData.longitude = Double
						.parseDouble(FlyApplication.longitude);// 经度
				locData.direction = 2.0f;// 方向
				myLocationOverlay.setData(locData);// 设置定位数据
				mMapView.getOverlays().add(myLocationOverlay);
				mMapView.refresh();
			}

			@Override
			public void exception() {
			}
		}.execute();
	}

	@Override
	public void init() {
		mMapView = (MapView) findViewById(R.id.bmapsView);
		mylocation_ibtn = (ImageButton) findViewById(R.id.mylocation_ibtn);
		// Built-in zoom controls are hidden; the controller is cached for centring and zoom.
		mMapView.setBuiltInZoomControls(false);
		mMapController = mMapView.getController();
	}

	@Override
	public void showListener() {
		mylocation_ibtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				GeoPoint p = new GeoPoint((int) (mLat1 * 1E6),
						(int) (mLon1 * 1E6));
				// Keeps the current zoom level and animates back to mLat1/mLon1.
				mMapController.setZoom(mMapView.getZoomLevel());
				mMapController.animateTo(p);
				mMapView.getController().enableClick(true);

			}
		});

	}

	@Override
	protected void onDestroy() {
		if (mLocationClient != null) {
			mLocationClient.stop();
		}
		// Dropping queued messages stops a late fix from calling obtainNearbyInfo on a destroyed
		// map.
		handler.removeCallbacksAndMessages(null);
		if (locationPd != null) {
			locationPd.dismiss();
		}
		if (mMapView != null) {
			// The map view is destroyed before its manager, and the manager reference is nulled.
			mMapView.destroy();
		}
		if (mBMapMan != null) {
			mBMapMan.destroy();
			mBMapMan = null;
		}
		super.onDestroy();
		if (mGpsMonitor != null) {
			getContentResolver().unregisterContentObserver(mGpsMonitor);
		}
	}

	class MyGeneralListener implements MKGeneralListener {

		@Override
		public void onGetNetworkState(int iError) {
			// Code 2 shows the network-error text and code 3 shows the search-condition text;
			// other codes are ignored.
			switch (iError) {
			case 2:
				String info = getString(R.string.network_isError);
				showShortToastMessage(info);
				break;
			case 3:
				String info1 = getString(R.string.please_input_SearchCondition);
				showShortToastMessage(info1);
				break;
			}
		}

		@Override
		public void onGetPermissionState(int iError) {

		}
	}
	


	class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// Only GPS, network, cache and offline fixes are accepted; any other result is dropped
			// and the client keeps retrying every 5 seconds.
			if (location != null
					&& (location.getLocType() == BDLocation.TypeGpsLocation
							|| location.getLocType() == BDLocation.TypeNetWorkLocation
							|| location.getLocType() == BDLocation.TypeCacheLocation
							|| location.getLocType() == BDLocation.TypeOffLineLocation)) {
				// The position is stored as strings in shared FlyApplication fields, which
				// obtainNearbyInfo later parses back into doubles.
				FlyApplication.latitude = String.valueOf(location.getLatitude());// 纬度;
				FlyApplication.longitude = String.valueOf(location
						.getLongitude());// 经度
				String tempcoor = location.getCoorType();
				// getLocType 161:网络定位结果
				if (location.getLocType() == BDLocation.TypeGpsLocation) {
	                // GPS定位结果
	            } else {
	                if (location.getLocType() == BDLocation.TypeNetWorkLocation) { // 网络定位结果
	                	// Only network fixes update the shared address, and they store the
	                	// province.
	                	FlyApplication.addr = location.getProvince();
	                } 
	            }
				if(mLocationClient != null){
					mLocationClient.stop();
				}
				locationPd.dismiss();
				// The client is stopped and the dialog closed before the data load is queued, so
				// one accepted fix triggers one load.
				handler.sendEmptyMessage(info_num);
			}
		}

		public void onReceivePoi(BDLocation poiLocation) {
			if (poiLocation != null) {
				FlyApplication.latitude = String.valueOf(poiLocation.getLatitude());
				FlyApplication.longitude = String.valueOf(poiLocation.getLongitude());
				// POI callbacks only refresh the shared position; for network fixes they also
				// store the full address string, and they trigger no map update.
				if (poiLocation.getLocType() == BDLocation.TypeNetWorkLocation){
					FlyApplication.addr = poiLocation.getAddrStr();
				}
			}
		}
	}
}

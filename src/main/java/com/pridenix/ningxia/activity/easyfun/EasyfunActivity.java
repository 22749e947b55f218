/*
 * Runs a shake-to-draw prize screen. On creation it fetches the draw's start state and loads the
 * background image. Depending on the returned status, it then shows a notice, asks the user to log
 * in, or registers an accelerometer listener. A strong shake while armed vibrates, disarms and
 * requests the result; the result's dialog or a failure re-arms the shake. The flag field gates
 * draws, registered records whether the listener was ever enabled, and onStop/onRestart remove and
 * restore that listener.
 */
package com.pridenix.ningxia.activity.easyfun;

import afinal.net.tsz.afinal.FinalBitmap;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;

import com.pridenix.ningxia.R;
import com.pridenix.ningxia.activity.vip.Login;
import com.pridenix.ningxia.beans.EasyFunBeginVo;
import com.pridenix.ningxia.beans.EasyFunEndVo;
import com.pridenix.ningxia.dialog.DialogBuilder;
import com.pridenix.ningxia.dialog.MDialogMethod;
import com.pridenix.ningxia.downdata.imp.RemoteImpl;
import com.pridenix.ningxia.frame.AbstractActivity;
import com.pridenix.ningxia.frame.FlyApplication;
import com.pridenix.ningxia.http.ConnectionUtil;

public class EasyfunActivity extends AbstractActivity implements SensorEventListener{

	protected void onCreate(Bundle savedInstanceState) {
		// Cleared before super.onCreate so the value is already false while the base class's
		// onCreate runs.
		isTemplate = false;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_easyfun);
		init();
		showListener();
	}
	
	private ImageView bg,back;
	/**
	 * True only while a shake may start a draw. It is cleared on each trigger and in onStop. It is
	 * set again on restart, on login return, on status "0", on closing a result dialog, or when a
	 * draw request fails.
	 */
	private boolean flag = false;
	/**
	 * Records that the accelerometer listener was registered at least once, so onRestart
	 * re-registers it only when drawing had already been allowed.
	 */
	private boolean registered = false;
	private SensorManager sensorManager;
	private Vibrator Vibrator;
	/**
	 * Draw id from the start response, sent with the draw request; it stays empty until a start
	 * response with code 0 arrives.
	 */
	private String esayFunId = "";
	private void init() {
		
		bg = (ImageView) findViewById(R.id.easy_fun_bg);
		back = (ImageView) findViewById(R.id.title_but_left);
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		Vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		// Starts the start-state request at once, so sensorManager and bg must be assigned before
		// this call.
		getBeginMessage();
		
	}
	
	private void showListener() {
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Only a returned intent carrying login=1 arms the shake; a login screen closed without
		// data leaves the listener off.
		if (data!=null&&data.getIntExtra("login", 0)==1) {
			flag = true;
			sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
			registered = true;
		}
	}
	
	/**
	 * 请求第一次还是查看中奖结果
	 */
	private void getBeginMessage() {
		new ItktAsyncTaskWithDialog<Void, Void, EasyFunBeginVo>(getString(R.string.loading_prize_data),true,true) {

			@Override
			public EasyFunBeginVo before(Void... params) throws Exception {
				// Fetches the start state for the current user id.
				return RemoteImpl.getInstance().getEasyFunBeginInfo(FlyApplication.userId);
			}

			@Override
			public void after(EasyFunBeginVo result) {
				// Code 0 carries image, id and status: status "1" shows a notice, "2" offers
				// login, "0" arms the shake, and any other status only updates the image and id.
				if (result.getCode()==0) {
					FinalBitmap fb = FinalBitmap.create(EasyfunActivity.this);
					fb.configLoadfailImage(R.drawable.img_easyfun_bg);
					fb.configLoadingImage(R.drawable.img_easyfun_bg);
					fb.display(bg, ConnectionUtil.localUrl+result.getImage());
					esayFunId = result.getId();
					// The isFinishing check keeps the dialog from being shown on an activity that
					// is already closing.
					if("1".equals(result.getStatus())&&!isFinishing()){//已抽过奖，不可以再抽，需要文字提示内容
						showDialogMode(getString(R.string.has_do_prize),1);
					}
					if("2".equals(result.getStatus())){//需要登陆，登陆后开放摇一摇功能
						DialogBuilder dialogBuilder = new DialogBuilder(EasyfunActivity.this);
						dialogBuilder.Dialogbtn2(getString(R.string.no_login), R.layout.dialog_two_button, new MDialogMethod() {
							
							@Override
							public void dialogOk() {
								Intent intent = new Intent(EasyfunActivity.this,Login.class);
								// Request code 0; onActivityResult ignores the code and reads only
								// the login extra.
								startActivityForResult(intent, 0);
								dialogBuilder.mdialog.dismiss();
							}
							
							@Override
							public void dialogCancel() {
								dialogBuilder.mdialog.dismiss();
							}
						});
					}
					if("0".equals(result.getStatus())){//正常开放摇一摇功能
						flag = true;
						sensorManager.registerListener(EasyfunActivity.this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
						registered = true;
					}
					
				}
				// Code 1 only shows the server message; the shake stays off.
				if (result.getCode()==1) {//提示信息公用dialog(单按钮)_第一次接口调用
					showDialogMode(result.getMessage(),1);
				}
			}

			@Override
			public void exception() {
				
			}
		}.execute();
	}
	
	/**
	 * 展示信息公用dialog(单按钮)
	 * @param string
	 */
	private void showDialogMode(String string,final int type) {
		// Type 1 only dismisses; type 2, used for draw results, also sets flag on OK so the user
		// can shake again.
		final DialogBuilder dialogBuilder = new DialogBuilder(this);
		dialogBuilder.Dialogbtn1(string, R.layout.dialog_one_button, new MDialogMethod() {
			
			@Override
			public void dialogOk() {
				if (type==2) {
					flag = true;
				}
				dialogBuilder.mdialog.dismiss();
			}
			
			@Override
			public void dialogCancel() {
				
			}
		});
	}

	/**
	 * 开奖接口调用
	 */
	private void getEndMessage() {
		new ItktAsyncTaskWithDialog<Void, Void, EasyFunEndVo>(getString(R.string.loading_prize_result),true,true) {

			@Override
			public EasyFunEndVo before(Void... params) throws Exception {
				// Sends the draw id with the user id; flag is already false here, so further
				// shakes are ignored until this request ends.
				return RemoteImpl.getInstance().getEasyFunEndInfo(esayFunId,FlyApplication.userId);
			}

			@Override
			public void after(EasyFunEndVo result) {
				// A null result, like the exception path, re-arms at once because no dialog will
				// do it.
				if (result!=null) {
					showDialogMode(result.getMessage(),2);
				} else {
					flag = true;
				}
			}

			@Override
			public void exception() {
				flag = true;
			}
		}.execute();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Re-arms on every restart, but the listener returns only if registered is true, so a user
		// who never reached status "0" or logged in still cannot draw.
		flag = true;
		if (registered) {
			sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Disarms while stopped. The listener is unregistered until onRestart.
		flag = false;
		if(sensorManager != null){
			sensorManager.unregisterListener(this);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(sensorManager != null){
			sensorManager.unregisterListener(this);
		}
	}
	
	@Override
	public void onSensorChanged(SensorEvent event) {
		int sensorType = event.sensor.getType();
		float[] values = event.values;
		if (sensorType == Sensor.TYPE_ACCELEROMETER) {
			// Fires when any single axis exceeds 14 m/s²; gravity alone gives about 9.8, so a
			// still phone stays below it, while a reading of (3, 15.2, 8) triggers on the y axis.
			if (Math.abs(values[0]) > 14 || Math.abs(values[1]) > 14 || Math.abs(values[2]) > 14) {	
	            if(flag){
	            	// Clearing flag first means a burst of strong readings starts only one draw.
	            	flag = false;
	            	Vibrator.vibrate(500);
	            	getEndMessage();
	            }
			}
		}
	}
	
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		
	}


}

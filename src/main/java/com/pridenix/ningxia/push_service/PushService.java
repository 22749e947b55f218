/*
 * Background service that, once created, starts a Timer firing after 1 second and then every hour.
 * The timer thread only posts message 1 to mHandler, so getTuiSong runs on the handler's thread.
 * getTuiSong maps two preference flags to "1" (on) or "2" (off). Unless both are off, it fetches
 * messages remotely and prepends any new ones to the list stored as JSON under "messageVo".
 * onDestroy cancels the timer.
 */
package com.pridenix.ningxia.push_service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.pridenix.ningxia.beans.MessageVo;
import com.pridenix.ningxia.downdata.imp.RemoteImpl;
import com.pridenix.ningxia.frame.FlyApplication;
import com.pridenix.ningxia.thread.ItktOtherAsyncTask;
import com.pridenix.ningxia.utils.SharedPreferenceUtil;

import java.util.Timer;
import java.util.TimerTask;

public class PushService extends Service {
	private static long delay = 1000;
	private static long period = 1000 * 60 * 60;// 一小时
	private String imei;

	private String isPushMessageCheck = "1";

	private String isActivityCheck = "1";

	private Timer mTimer;
	private TimerTask mTimerTask;

	/**
	 * Created with the service, so it is bound to the thread that constructs the service. Message
	 * 2 does nothing.
	 */
	Handler mHandler = new Handler() {

		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			switch (msg.what) {
			case 1:
				getTuiSong();
				break;
			case 2:

				break;
			}
		}

	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		StartTimer();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mTimer != null) {
			mTimer.cancel();
		}
	}

	private void StartTimer() {
		// The null check stops a second timer from starting while one already exists.
		if (mTimer == null) {
			mTimerTask = new TimerTask() {

				@Override
				public void run() {
					mHandler.sendEmptyMessage(1);
				}
			};

			mTimer = new Timer();
			mTimer.schedule(mTimerTask, delay, period);
		}
	}

	public void getTuiSong() {
		imei = FlyApplication.getUniquely(getApplicationContext());
		if (SharedPreferenceUtil.getBoolean(FlyApplication.context, "isMessagePush")) {
			isPushMessageCheck = "1";
		} else {
			isPushMessageCheck = "2";
		}
		if (SharedPreferenceUtil.getBoolean(FlyApplication.context, "isActivityPush")) {
			isActivityCheck = "1";
		} else {
			isActivityCheck = "2";
		}
		// The server is queried only when at least one flag is "1". With both flags off, no
		// request is made.
		if (!(isPushMessageCheck.equals("2") && isActivityCheck.equals("2"))) {// 推送消息或者活动信息两个有一个为开的时候才去向服务器获取推送信息
			new ItktOtherAsyncTask<Void, Void, MessageVo>(false) {

				@Override
				public MessageVo before(Void... params) throws Exception {
					return RemoteImpl.getInstance().getMessageInfo(imei, isActivityCheck, isPushMessageCheck);
				}

				@Override
				public void after(MessageVo result) {
					// When nothing is stored under "messageVo", the new MessageVo stands in for
					// the stored state.
					MessageVo oldRresultMessageVo = new MessageVo();// 从本地取得信息
					String messageString = SharedPreferenceUtil.getString(getApplicationContext(), "messageVo");

					if (messageString != null && messageString.length() > 0) {
						oldRresultMessageVo = JSON.parseObject(messageString, MessageVo.class);
					}
					if (result.getList() == null || result.getList().size() == 0) {// 服务器没有新生成的消息

					} else {
						// Inserting at index 0 keeps the newest server messages ahead of older
						// stored ones.
						oldRresultMessageVo.getList().addAll(0, result.getList());
					}

					// The list is saved even when the server returned nothing new.
					SharedPreferenceUtil.saveString(getApplicationContext(), "messageVo", JSON.toJSONString(oldRresultMessageVo));

				}

				@Override
				public void exception() {

				}
			}.execute();
		}

	}
}

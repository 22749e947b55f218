/*
 * Shows a list of broadcast channels fetched from a remote service, and sends the title-bar button
 * and the program card to other screens. onCreate runs init before getData, because setData writes
 * to the list view and the card that init looks up. The broadcast button picks a playback mode
 * from the CPU ABI, the SDK level and whether a Flash player package is installed. It passes that
 * mode to BroadCastActivity as an int extra. onDestroy cancels the loading task if it is still
 * running.
 */
package com.pridenix.ningxia.activity.mico;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.pridenix.ningxia.R;
import com.pridenix.ningxia.adapter.MicChannelAdapter;
import com.pridenix.ningxia.beans.MicChannelListVo;
import com.pridenix.ningxia.downdata.imp.RemoteImpl;
import com.pridenix.ningxia.frame.AbstractActivity;
import com.pridenix.ningxia.frame.FlyApplication;
import com.pridenix.ningxia.utils.FlyUtil;
import com.pridenix.ningxia.utils.TextUtil;

import java.util.List;

@SuppressLint("DefaultLocale")
public class MicroAudioVisualActivity extends AbstractActivity implements View.OnClickListener {

	/**
	 * Task that loads the channel list; it is kept in a field so onDestroy can cancel it.
	 */
	private ItktAsyncTaskWithDialog<Void, Void, MicChannelListVo> mTask;
	/**
	 * CPU ABI string read in init; when it is null the broadcast button does nothing.
	 */
	private String               cputype;
	private ListView             micChannel;
	private MicChannelAdapter    adapter;

	private RelativeLayout       programCard;
	private Activity             mActivity;
	/**
	 * Extra key and its two values, which tell BroadCastActivity which playback path to use: NDK
	 * for ARM CPUs, WEB otherwise.
	 */
	private String               FLAG = "flag";
	private int                  NDK  = 1;
	private int                  WEB  = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isTemplate = true;
		setContentView(R.layout.micro_audio_visual_activity);
		mActivity = this;
		init();
		getData();
	}

	private void getData() {
		mTask = new ItktAsyncTaskWithDialog<Void, Void, MicChannelListVo>(getString(R.string.micro_loading_data),
				true,true) {
			@Override
			public MicChannelListVo before(Void... params) throws Exception {

				// A non-empty userId is sent with the request; otherwise null is passed, so the
				// list is requested without a user.
				return (!TextUtil.stringIsNull(FlyApplication.userId)) ? RemoteImpl.getInstance().getMicChannelList(FlyApplication.userId)
						: RemoteImpl.getInstance().getMicChannelList(null);
			}

			@Override
			public void after(MicChannelListVo result) {
				// Any non-zero code leaves the list unbound and the program card as the layout set
				// it.
				if (result.getCode() == 0) {
					setData(result);
				}
			}

			@Override
			public void exception() {
			}
		};
		mTask.execute();

	}

	private void setData(MicChannelListVo vo) {
		adapter = new MicChannelAdapter(MicroAudioVisualActivity.this, vo.getList());
		micChannel.setAdapter(adapter);
		// The program card is revealed only after a channel list has been bound.
		programCard.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mTask != null && mTask.getStatus() == AsyncTask.Status.RUNNING) {
			mTask.cancel(true); // 如果Task还在运行，则先取消它
			mTask = null;
		}
	}

	/**
	 * Scans every installed package for the Flash player's package name and returns true on the
	 * first match.
	 */
	private boolean checkFlash() {
		List<PackageInfo> infoList = getPackageManager().getInstalledPackages(PackageManager.GET_SERVICES);
		for (PackageInfo info : infoList) {
			if ("com.adobe.flashplayer".equals(info.packageName)) {
				return true;
			}
		}

		return false;
	}

	private boolean checkSysVer() {
		int currentapiVersion = android.os.Build.VERSION.SDK_INT;
		// SDK levels below 10 may use the web path without any Flash check.
		if (currentapiVersion < 10) {
			return true;
		} else {
			return false;
		}
	}

	private void init() {

		titleView.setText(R.string.ningxia_tv);
		templateButtonRight.setBackgroundResource(R.drawable.broadcast_icon);
		templateButtonRight.setOnClickListener(this);
		templateButtonRight.setVisibility(View.VISIBLE);
		cputype = android.os.Build.CPU_ABI;
		micChannel = (ListView) findViewById(R.id.micListView);
		programCard = (RelativeLayout) findViewById(R.id.Rela_menu);
		programCard.setOnClickListener(this);
		micChannel.setDivider(null);
		micChannel.setDividerHeight(10);
	}

	@Override
	@SuppressLint("DefaultLocale")
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.title_but_right:
				Intent goBroad = new Intent();
				goBroad.setClass(mActivity, BroadCastActivity.class);
				if (cputype != null) {
					// Example: the ABI "armeabi-v7a" contains "arm" and takes the NDK path. "x86"
					// on SDK 9 takes WEB. "x86" on a later SDK takes WEB only if Flash is
					// installed; otherwise a toast reports no support.
					if (cputype.toLowerCase().contains("arm")) {
						goBroad.putExtra(FLAG, NDK);
						FlyUtil.intentForwardNetWork(mActivity, goBroad);
					} else if (checkSysVer()) {
						goBroad.putExtra(FLAG, WEB);
						FlyUtil.intentForwardNetWork(mActivity, goBroad);
					} else {
						if (checkFlash()) {
							goBroad.putExtra(FLAG, WEB);
							FlyUtil.intentForwardNetWork(mActivity, goBroad);
						} else {
							showShortToastMessage(getResources().getString(R.string.nonSupportRadio));
						}
					}

				}
				break;
			case R.id.Rela_menu:
				Intent go = new Intent();
				go.setClass(mActivity, PlayBillActivity.class);
				FlyUtil.intentForwardNetWork(mActivity, go);
				break;

			default:
				break;
		}
	}
}

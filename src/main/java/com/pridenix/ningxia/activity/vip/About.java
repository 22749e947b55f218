/*
 * About screen that shows the installed version, a version-check button, a share button leading to
 * QuickMark, and an ad banner. onCreate binds the views, makes this activity the click listener
 * for four of them, and starts the ad download. That download fills adverVo, which the banner
 * click later reads for its link, shows the image and stores the ad fields in shared preferences.
 * A version check runs only when isNetworkConnected is true. It compares the server version with
 * the installed one and opens either the update dialog or the up-to-date dialog. task holds the
 * running check so onDestroy can cancel it.
 */
package com.pridenix.ningxia.activity.vip;

import afinal.net.tsz.afinal.FinalBitmap;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridenix.ningxia.R;
import com.pridenix.ningxia.beans.AdverVo;
import com.pridenix.ningxia.beans.VersionVo;
import com.pridenix.ningxia.downdata.imp.RemoteImpl;
import com.pridenix.ningxia.frame.AbstractActivity;
import com.pridenix.ningxia.frame.FlyApplication;
import com.pridenix.ningxia.http.ConnectionUtil;
import com.pridenix.ningxia.utils.EquipmentUtil;
import com.pridenix.ningxia.utils.FlyUtil;
import com.pridenix.ningxia.utils.ItktLog;
import com.pridenix.ningxia.utils.SharedPreferenceUtil;
import com.pridenix.ningxia.utils.StringUtil;
import com.pridenix.ningxia.version.VersionUitls;
import com.pridenix.ningxia.version.VersionUpgradeActivity;

/**
 * 关于界面
 */
public class About extends AbstractActivity implements View.OnClickListener {

	private Button checkVersion;
	private Button share;
	/**
	 * Most recent version-check task; both its own exception handler and onDestroy cancel it.
	 */
	AbstractActivity.ItktAsyncTaskWithDialog<Void, Void, VersionVo> task;
	/**
	 * Current up-to-date dialog; showConfirmDialog dismisses any earlier one before it builds
	 * another.
	 */
	private Dialog messageDialog;
	private TextView version;
	private ImageView adverImg;
	private ImageView closeAdver;
	/**
	 * Created empty before the ad download and filled only when the download succeeds; the banner
	 * click reads its URL from here.
	 */
	private AdverVo adverVo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vip_about);
		init();
		setListener();
		downLoadAdver();
	}
	/**
	 * 设置监听
	 */
	private void setListener() {
		checkVersion.setOnClickListener(this);
		share.setOnClickListener(this);
		adverImg.setOnClickListener(this);
		closeAdver.setOnClickListener(this);
	}
	
	protected void checkNewVersion() {
		task = new ItktAsyncTaskWithDialog<Void, Void, VersionVo>
		(getResources().getString(R.string.searching_infor), true, true) {
			@Override
			public VersionVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().getVersionInfo();
			}

			@Override
			public void after(VersionVo result) {
				// A null result shows the reload prompt, and a non-zero code shows the server's
				// message.
				if (result == null) {
					showReLoading();
				} else {
					if (result.getCode() != 0) {
						showShortToastMessage(result.getMessage());
					} else {
						// Any difference counts as an update, not only a newer number. Server
						// "2.0" against installed "2.1" still opens the update dialog, while "2.1"
						// against "2.1" opens the up-to-date dialog.
						if (!StringUtil.equals(String.valueOf(result.getNew_banben()), VersionUitls.getVersionName(FlyApplication.context))) {
							// The download URL is saved before the dialog is built, so it is
							// stored even if showDialog throws.
							SharedPreferenceUtil.saveString(FlyApplication.context, "versionUrl", result.getUrl());
							try {
								showDialog(result);
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							showConfirmDialog();
						}
					}
				}
			}

			@Override
			public void exception() {
				showShortToastMessage(getResources().getString(R.string.loadFail));
				task.cancel(true);
			}
		};
		task.execute();
	}
	
	@Override
	protected void onDestroy() {
		cancelTask(task);
		super.onDestroy();
	}
	
	/**
	 * 初始化
	 */
	private void init() {
		int width = FlyApplication.widthPixels;
		titleView.setText(R.string.about);
		checkVersion = (Button) findViewById(R.id.check_version_btn);
		share = (Button) findViewById(R.id.share_btn);
		adverImg = (ImageView) findViewById(R.id.advertising);
		version = (TextView) findViewById(R.id.version_text);
		// The version label reads the "VersionName" entry from the map returned by EquipmentUtil.
		version.setText("V " + EquipmentUtil.getVersionCode(this).get("VersionName"));
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) adverImg.getLayoutParams();
		// Banner height stays at 43/320 of screen width. For example, 1080 px wide gives
		// 1080*43/320 = 145 after integer truncation.
		params.height = width*43/320;
		adverImg.setLayoutParams(params);
		closeAdver = (ImageView) findViewById(R.id.close_advertising);
	}
	public void showConfirmDialog() {
		if (messageDialog != null) {// 有处于显示状态的dialog
			messageDialog.dismiss();
			messageDialog = null;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		View view = getLayoutInflater().inflate(R.layout.about_version_dialog,null);
		Button confirm = (Button) view.findViewById(R.id.confirm_btn);
		builder.setView(view);
		builder.setCancelable(true);
		confirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// messageDialog is assigned at create(), before any click can happen, so this
				// dismisses the dialog that holds this button.
				messageDialog.dismiss();
			}
		});
		messageDialog = builder.create();
		messageDialog.show();
	}
	private void showDialog(final VersionVo version) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(R.drawable.ic_launcher);
		builder.setTitle(getResources().getString(R.string.update_to)+version.getNew_banben());
		builder.setMessage(version.getGengxin());
		Log.i("dd", version.getGengxin());
		// Not cancellable, so the user must press one of the two buttons.
		builder.setCancelable(false);
		// The negative slot carries "update" and the positive slot carries "cancel"; only update
		// has a handler.
		builder.setNegativeButton(getResources().getString(R.string.update), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The URL must contain ".apk", or only an error toast appears; otherwise
				// VersionUpgradeActivity receives it as "downloadUrl".
				if (!version.getUrl().contains(".apk")) {
					showShortToastMessage(getResources().getString(R.string.addr_error));
				} else {
					Intent intent = new Intent(About.this,VersionUpgradeActivity.class);
					intent.putExtra("downloadUrl", version.getUrl());
					FlyUtil.intentForward(About.this, intent);
				}
			}
		});
		builder.setPositiveButton(getResources().getString(R.string.btn_cancle), null);
		builder.show();
	}
	
	/**
	 * 广告下载
	 */
	private void downLoadAdver() {
		adverVo = new AdverVo();
		// Runs with an empty message, and its exception handler does nothing, so on failure the
		// banner keeps its layout state.
		new ItktAsyncTaskWithDialog<Void, Void, AdverVo>("", false, true) {

			@Override
			public AdverVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().downLoadAdver();
			}

			@Override
			public void after(AdverVo result) {
				// Only code 0 counts as success; any other result leaves adverVo empty.
				if (result!=null &&result.getCode() == 0) {
					adverVo.setAd_img(result.getAd_img());
					adverVo.setAd_url(result.getAd_url());
					// The image path from the server is joined to ConnectionUtil.localUrl.
					String url = ConnectionUtil.localUrl + adverVo.getAd_img();
					ItktLog.i("--------ad   url-------->>>>>>>>>>>>"+url);
					// An empty image path hides the banner. The close button appears only when an
					// image is shown.
					if ("".equals(adverVo.getAd_img())) {
						adverImg.setVisibility(View.GONE);
					} else {
						adverImg.setVisibility(View.VISIBLE);
						/**
						 * 设置网络图片显示
						 */
						FinalBitmap fb = FinalBitmap.create(FlyApplication.context);
						fb.display(adverImg, url);
						closeAdver.setVisibility(View.VISIBLE);
					}
					// Ad name, image and URL are stored under these keys even when the image path
					// is empty.
					setShareData("ad_name",result.getAd_name());
					setShareData("ad_img",result.getAd_img());
					setShareData("ad_url",result.getAd_url());
				}
			}

			@Override
			public void exception() {
			}
		}.execute();
	}
	
	private void setShareData(String key, String content) {
		SharedPreferenceUtil.saveString(FlyApplication.context, key, content);
	}
	
	/**
	 * 判断网络状态
	 */
	public boolean isNetworkConnected(Context context) {
		// Returns false for a null context or when there is no active network.
		if (context != null) {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mNetworkInfo = mConnectivityManager
					.getActiveNetworkInfo();
			if (mNetworkInfo != null) {
				return mNetworkInfo.isAvailable();
			}
		}
		return false;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.check_version_btn:
			if(!isNetworkConnected(FlyApplication.context)){
				showShortToastMessage(getResources().getString(R.string.no_connections));
			}else{
				checkNewVersion();
			}
			break;
		case R.id.advertising:
			if(!isNetworkConnected(FlyApplication.context)){
				showShortToastMessage(getResources().getString(R.string.no_connections));
			}else{
				try {
					// Parse or launch failures, such as no app to open the link, are caught and
					// only printed.
					Uri uri = Uri.parse(adverVo.getAd_url());  
	                Intent intent = new Intent(Intent.ACTION_VIEW, uri);  
	                startActivity(intent); 
	            } catch (Exception e) { 
	                 e.printStackTrace();  
	               
	            } 
			}
			break;
		case R.id.close_advertising:
			// Hiding affects only this screen instance and is not stored.
			adverImg.setVisibility(View.GONE);
			closeAdver.setVisibility(View.GONE);
			break;
		case R.id.share_btn:
			FlyUtil.intentForward(this, QuickMark.class);
			break;
		}
	}
}

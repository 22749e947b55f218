/*
 * Stand-in for AndPermission (runtime permission requests): a request grants what the host's own
 * permission check (ContextCompat.checkSelfPermission) grants. All granted: onSucceed. Some denied:
 * the rationale listener, if set, is asked first (resume checks again, cancel ends the request as
 * denied); otherwise onFailed.
 */
package com.yanzhenjie.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AndPermission {

	public static Request with(Activity activity) {
		return new Request(activity);
	}

	/** True when a denied permission is one the system would not explain again (asked and refused for good). */
	public static boolean hasAlwaysDeniedPermission(Activity activity, List<String> deniedPermissions) {
		for (String permission : deniedPermissions) {
			if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
				return true;
			}
		}
		return false;
	}

	/** A dialog that opens the app's system settings page for the result requestCode. */
	public static AlertDialog.Builder defaultSettingDialog(final Activity activity, final int requestCode) {
		return new AlertDialog.Builder(activity).setTitle("权限申请失败")
				.setMessage("您拒绝了相关权限，请在设置中授权")
				.setNegativeButton("取消", null)
				.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
								Uri.fromParts("package", activity.getPackageName(), null));
						activity.startActivityForResult(intent, requestCode);
					}
				});
	}

	public static class Request implements Rationale {

		private final Activity activity;
		private int requestCode;
		private final List<String> permissions = new ArrayList<String>();
		private PermissionListener callback;
		private RationaleListener rationale;

		Request(Activity activity) {
			this.activity = activity;
		}

		public Request requestCode(int requestCode) {
			this.requestCode = requestCode;
			return this;
		}

		public Request permission(String[]... groups) {
			for (String[] group : groups) {
				permissions.addAll(Arrays.asList(group));
			}
			return this;
		}

		public Request callback(PermissionListener callback) {
			this.callback = callback;
			return this;
		}

		public Request rationale(RationaleListener rationale) {
			this.rationale = rationale;
			return this;
		}

		public void start() {
			if (denied().isEmpty() || rationale == null) {
				resume();
			} else {
				rationale.showRequestPermissionRationale(requestCode, this);
			}
		}

		@Override
		public void resume() {
			List<String> denied = denied();
			if (callback == null) {
				return;
			}
			if (denied.isEmpty()) {
				callback.onSucceed(requestCode, permissions);
			} else {
				callback.onFailed(requestCode, denied);
			}
		}

		@Override
		public void cancel() {
			if (callback != null) {
				callback.onFailed(requestCode, denied());
			}
		}

		private List<String> denied() {
			List<String> denied = new ArrayList<String>();
			for (String permission : permissions) {
				if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
					denied.add(permission);
				}
			}
			return denied;
		}
	}
}

/* Stand-in for AndPermission's PermissionListener: told whether a request's permissions were granted. */
package com.yanzhenjie.permission;

import java.util.List;

public interface PermissionListener {

	void onSucceed(int requestCode, List<String> grantPermissions);

	void onFailed(int requestCode, List<String> deniedPermissions);
}

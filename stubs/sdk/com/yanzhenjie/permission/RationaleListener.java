/* Stand-in for AndPermission's RationaleListener: shows why a denied permission is needed. */
package com.yanzhenjie.permission;

public interface RationaleListener {

	void showRequestPermissionRationale(int requestCode, Rationale rationale);
}

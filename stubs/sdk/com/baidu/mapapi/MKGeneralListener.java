/*
 * Stand-in for the Baidu map SDK's MKGeneralListener: the callbacks BMapManager.init takes.
 */
package com.baidu.mapapi;

public interface MKGeneralListener {

	void onGetNetworkState(int iError);

	void onGetPermissionState(int iError);
}

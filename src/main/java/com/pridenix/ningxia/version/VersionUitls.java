/*
 * Reads the installed version name through EquipmentUtil.getVersionCode, giving an empty string
 * when the package lookup failed.
 */
package com.pridenix.ningxia.version;

import android.content.Context;

import com.pridenix.ningxia.utils.EquipmentUtil;

/**
 * 版本工具
 */
public class VersionUitls {
	/** 已安装的 versionName，取不到时为 "" */
	public static String getVersionName(Context context) {
		Object name = EquipmentUtil.getVersionCode(context).get("VersionName");
		return name == null ? "" : String.valueOf(name);
	}
}

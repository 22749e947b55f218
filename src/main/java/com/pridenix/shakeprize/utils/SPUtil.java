package com.pridenix.shakeprize.utils;

import com.pridenix.ningxia.utils.SharedPreferenceUtil;

/**
 * 摇一摇模块的本地配置，与主程序共用同一个 SharedPreferences 文件（userCenterId、nickname 等由主程序写入）
 */
public class SPUtil extends SharedPreferenceUtil {
}

/*
 * Thin wrappers over android.util.Log that log only while the constant isDeBug is true; with it
 * true, every call passes straight through.
 */
package com.hyphenate.easeui.utils;

import android.util.Log;

/**
 * 描述：控制Log是否显示
 */
public class LogUtil {

    /**
     * 控制调试Log标记
     */
    private static final boolean isDeBug = true;

    /**
     * 等价于android.util.Log的用法接口
     */
    public static void v(String tag, String msg) {
        if (isDeBug)
            Log.v(tag, msg);
    }

    public static void d(String tag, String msg) {
        if (isDeBug)
            Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        if (isDeBug)
            Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        if (isDeBug)
            Log.w(tag, msg);
    }

    /**
     * Unlike the others, it takes no tag and always logs under the fixed tag iDebug.
     */
    public static void e(String msg) {
        if (isDeBug)
            Log.e("iDebug", msg);
    }

}

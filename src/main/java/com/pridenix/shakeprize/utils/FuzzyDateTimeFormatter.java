/*
 * Turns a timestamp in seconds into a Chinese year-month-day date, and a timestamp in milliseconds
 * into a relative phrase, falling back to a plain date from 30 days on.
 */
package com.pridenix.shakeprize.utils;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间显示：中文日期、多久以前
 */
public class FuzzyDateTimeFormatter {

	private static final long MINUTE = 60 * 1000;
	private static final long HOUR = 60 * MINUTE;
	private static final long DAY = 24 * HOUR;

	/**
	 * 秒数转为中文日期，如 2016年05月01日（接口中的场次、领取日期都以秒为单位）
	 */
	public static String time2Chanese(long second) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
		return format.format(new Date(second * 1000));
	}

	/**
	 * 毫秒时间距现在多久：刚刚、N分钟前、N小时前、N天前，超过 30 天显示日期
	 */
	public static String getTimeAgo(Context context, long time) {
		// Whole units are truncated, so 125 minutes ago gives 2 hours. A time in the future gives
		// a negative diff and so falls into the first bucket.
		long diff = System.currentTimeMillis() - time;
		if (diff < MINUTE) {
			return "刚刚";
		} else if (diff < HOUR) {
			return diff / MINUTE + "分钟前";
		} else if (diff < DAY) {
			return diff / HOUR + "小时前";
		} else if (diff < 30 * DAY) {
			return diff / DAY + "天前";
		}
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
	}
}

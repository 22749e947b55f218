package com.pridenix.itravel.utils;

import com.pridenix.shakeprize.utils.FuzzyDateTimeFormatter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeMangerUtil {

	/** Now, as the pull lists show their last refresh: "MM-dd HH:mm". */
	public static String getNowTime() {
		return dateToString(new Date(), "MM-dd HH:mm");
	}

	/** Now, "yyyy-MM-dd HH:mm:ss". */
	public static String getStanrdTime() {
		return dateToString(new Date(), "yyyy-MM-dd HH:mm:ss");
	}

	/** A time in milliseconds as "yyyy-MM-dd HH:mm". */
	public static String dateString2(long ms) {
		return dateToString(new Date(ms), "yyyy-MM-dd HH:mm");
	}

	public static String dateToString(Date date, String fmt) {
		return new SimpleDateFormat(fmt, Locale.CHINA).format(date);
	}

	/** Milliseconds of a date written in fmt. */
	public static long stringToLong(String time, String fmt) throws ParseException {
		return new SimpleDateFormat(fmt, Locale.CHINA).parse(time).getTime();
	}

	/** How long ago a time in milliseconds was: 刚刚, n分钟前, n小时前, n天前, or its date. */
	public static String convertTimeToFormat(long ms) {
		return FuzzyDateTimeFormatter.getTimeAgo(null, ms);
	}
}

/*
 * Keeps a static, ordered list of open activities that other code adds to and removes from. The
 * top activity and app exit are derived from this list, so they are only as accurate as those add
 * and remove calls. The navigation helpers start activities, adding the new-task flag for
 * non-activity contexts. The network variants start the activity only when a connection exists and
 * otherwise show a toast.
 */
package com.pridenix.ningxia.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.pridenix.ningxia.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 界面栈管理与界面跳转
 */
public class FlyUtil {

	/** 已打开的界面，最后一个为最上层 */
	private static final List<Activity> appActivities = new LinkedList<Activity>();

	public static void addAppActivity(Activity activity) {
		// Duplicates are skipped, so adding an activity again keeps its old position instead of
		// moving it to the top.
		if (!appActivities.contains(activity)) {
			appActivities.add(activity);
		}
	}

	public static void removeAppActivity(Activity activity) {
		appActivities.remove(activity);
	}

	/** 最上层未关闭的界面，没有时返回 null */
	public static Activity getTopActivity() {
		// Walks from the end so the most recently added unfinished activity wins; activities that
		// are finishing are skipped.
		for (int i = appActivities.size() - 1; i >= 0; i--) {
			Activity activity = appActivities.get(i);
			if (!activity.isFinishing()) {
				return activity;
			}
		}
		return null;
	}

	/** 关闭所有界面，退出程序 */
	public static void exitApp() {
		// Iterates over a copy, so the loop is unaffected if the list changes while activities are
		// being finished.
		for (Activity activity : new ArrayList<Activity>(appActivities)) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		appActivities.clear();
	}

	public static void intentForward(Context context, Class<?> cls) {
		intentForward(context, new Intent(context, cls));
	}

	public static void intentForward(Context context, Intent intent) {
		if (!(context instanceof Activity)) {
			// Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/** 有网络时才跳转，否则提示无网络 */
	public static void intentForwardNetWork(Context context, Class<?> cls) {
		intentForwardNetWork(context, new Intent(context, cls));
	}

	public static void intentForwardNetWork(Context context, Intent intent) {
		if (EquipmentUtil.checkNetState(context)) {
			intentForward(context, intent);
		} else {
			Toast.makeText(context, R.string.no_network, Toast.LENGTH_SHORT).show();
		}
	}

	public static void intentForwardNetWork(Context context, Class<?> cls, Intent intent) {
		// setClass replaces any component already set on the passed intent, while its extras are
		// kept.
		intent.setClass(context, cls);
		intentForwardNetWork(context, intent);
	}

	/** dip 转 px，同 EquipmentUtil.dip2px */
	public static int dip2px(Context context, int dip) {
		return EquipmentUtil.dip2px(context, dip);
	}
}

/*
 * Application subclass that, at startup, publishes the app context and screen metrics into static
 * fields, restores the saved account fields from shared preferences and hands them to
 * SinoStore.init, then starts JPush. The many public static fields are process-wide state that
 * other classes, such as LeftFragment, read and write directly, and they keep their values only
 * for the life of the process. getUniquely returns a device identifier cached in a static field,
 * trying the telephony device id first, then the Wi-Fi MAC address, then the MAC parsed from
 * ifconfig output with its colons removed.
 */
package com.pridenix.ningxia.frame;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import cn.jpush.android.api.JPushInterface;

import com.pridenix.ningxia.utils.EquipmentUtil;
import com.pridenix.ningxia.utils.SharedPreferenceUtil;
import com.pridenix.sinostore.SinoStore;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Serializable;

public class FlyApplication extends Application implements Serializable {

	private static final long serialVersionUID = 6779003566719082853L;

	/** 屏幕宽度 */
	public static int widthPixels;
	/** 屏幕高度 */
	public static int heightPixels;
	/** 屏幕密度 */
	public static int density;
	/** 屏幕亮度 */
	public static float ScreenLight;

	/**
	 * Set to the application itself at the start of onCreate. LeftFragment uses it for receivers,
	 * resources and preferences, so it is null until onCreate has run.
	 */
	public static Context context;
	/** 是否是首次使用该产品 */
	public static boolean IS_FIRST = false;
	public static boolean IS_CLIENTUP_DATE;
	public static int LOADING_PROCESS = 0;
	/** 终端号 */
	public static String TERMINAL_ID;
	/** 友盟分享 **/
	public static boolean IS_UMENG = true;
	/** 腾讯分享 **/
	public static boolean isTencent = false;
	/** 新浪分享 **/
	public static boolean isSina = false;
	public static String FROM_ONE = "1";
	public static String FROM_TWO = "2";
	/** 是否显示图片 */
	public static boolean isShowPic = true;
	public static boolean netShow = false;
	/** 用户登录ID **/
	public static String userId = "";
	public static String jiFen = "";
	/** 用户中心ID **/
	public static String userCenterId = "";

	public static boolean IS_LOGIN = false;

	public static boolean NO_NETWORK = false;
	/** 我的收藏 分类数量 **/
	public static String myCollectionTabCateNum = "";
	/** 我的收藏 娱乐数量 **/
	public static String myCollectionTabEntertainmentNum = "";
	/** 我的收藏 新闻数量 **/
	public static String myCollectionTabNewsNum = "";
	/** 我的收藏 栏目数量 **/
	public static String myCollectionTabColumnNum = "";
	public static String myCollectionTabSettleNum = "";
	public static Bitmap PhotoBitmap;

	public static String isFromCollection = "isFromCollection";

	// 定位地址
	public static String addr;
	// 全局更新下载地址
	public static String DOWNLOAD_CLIENT_PATH;

	// 缓存文件夹
	public static String CACHE_DIR_SD;
	public static String CACHE_DIR_SYSTEM;

	public static boolean IS_EXIST_SDCARD = false;

	public static String DIR;

	public static boolean isGpsFlag = true;
	public static boolean isGpsFlag1 = true;

	// 批量缓存文件文件名
	public static final String WHOLESALE_CONV = ".cach";
	// 版本Code
	public static int VERSION_Code;
	public static String AllLOG;
	public static String LOG;
	public static int NOW_VERSION;

	/** 百度坐标所需添加的参数start */
	// 经度
	public static String longitude;
	// 纬度
	public static String latitude;
	// 坐标类型
	public static String coortype;

	/** 百度坐标所需添加的参数end */
	public static int isInActivityFlag = 0;
	public static int isInActivityFlag1 = 0;

	@Override
	public void onCreate() {
		// This must come first, because initParameter passes context to every preference read and
		// to EquipmentUtil, and context is still null before this assignment.
		context = this;
		initParameter();
		super.onCreate();
		JPushInterface.setDebugMode(true);
		JPushInterface.init(this);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	/**
	 * Runs once from onCreate. The metrics come from the application resources at startup, and
	 * onConfigurationChanged only calls super, so widthPixels and heightPixels keep the
	 * orientation the app started in.
	 */
	private void initParameter() {
		// ***************** 获取终端号 ****************************
		EquipmentUtil.getInstance(context).getTerminalPID();
		// ***************** 获取当前手机尺寸 ****************************
		DisplayMetrics dm = getApplicationContext().getResources()
				.getDisplayMetrics();
		// widthPixels是屏幕宽度
		FlyApplication.widthPixels = dm.widthPixels;
		// heightPixels是屏幕高度
		FlyApplication.heightPixels = dm.heightPixels;
		// densityDpi是屏幕密度
		FlyApplication.density = dm.densityDpi;

		// An empty userId means logged out; LeftFragment compares it with "". Before the first
		// start has saved an id (null), it is empty too.
		userId = SharedPreferenceUtil.getString(context, "id");
		if (userId == null) userId = "";
		// Only userId is turned into an empty string; these values reach SinoStore.init exactly as
		// the preferences return them.
		jiFen = SharedPreferenceUtil.getString(context, "jifen");

		userCenterId = SharedPreferenceUtil.getString(context,
				"userCenterId");

		String userName = SharedPreferenceUtil.getString(context,
				"username");
		String nickname = SharedPreferenceUtil.getString(context,
				"nickname");
		// SinoStore gets the account fields as they stood at startup.
		SinoStore.init(context, userId, userCenterId, userName, nickname, jiFen);
	}

	/** 获取 uniquely Code */
	public static final String getUniquely(Context context) {
		// The value is computed once per process: once sUniquelyCode is non-empty, later calls
		// return it directly without querying any service.
		if (TextUtils.isEmpty(sUniquelyCode)) {
			// 尝试从TelephoneManager中获取deviceId
			TelephonyManager telMan = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			sUniquelyCode = telMan.getDeviceId();

			if (TextUtils.isEmpty(sUniquelyCode)) {
				// 尝试从wifiMan中获取Mac地址作为sUniquelyCode
				WifiManager wm = (WifiManager) context
						.getSystemService(Context.WIFI_SERVICE);
				WifiInfo infos = wm.getConnectionInfo();
				// Reached only when the telephony manager gave an empty device id.
				sUniquelyCode = infos.getMacAddress();
			}
			if (TextUtils.isEmpty(sUniquelyCode)) {
				// Last fallback is the ifconfig output with its colons stripped, so
				// 00:11:22:33:44:55 becomes 001122334455.
				sUniquelyCode = getUniquelyCodeFromMacAddress(getLocalMacAddress());
			}
		}
		return sUniquelyCode;
	}

	/***
	 * 格式化地址特征串
	 * 
	 * @param str
	 * @return
	 */
	private static String getUniquelyCodeFromMacAddress(String str) {
		// Removes every colon and leaves the hex digits; an empty input stays empty.
		String retrunVal = str.replaceAll(":", "");
		return retrunVal;
	}

	/**
	 * Shared cache for getUniquely. It stays empty until one of the three sources yields a
	 * non-empty value.
	 */
	private static String sUniquelyCode;

	/** 获取Mac地址 */
	private static String getLocalMacAddress() {
		// A single read fills at most this 1024-char buffer, and any slots it does not fill remain
		// zero chars inside output.
		char[] buf = new char[1024];
		String macAddress;
		Process pp = null;
		InputStreamReader ir = null;
		try {
			// If exec throws, the catch turns the result into an empty string.
			pp = Runtime.getRuntime().exec("busybox ifconfig eth0");
			ir = new InputStreamReader(pp.getInputStream());
			ir.read(buf);
			String output = new String(buf);
			// 截取 "HWaddr " 之后的地址
			int beginIndex = output.indexOf("HWaddr") + 7;
			// indexOf returns -1 when HWaddr is absent, which gives 6, so any value below 7 means
			// not found. The early return still runs the finally block.
			if (beginIndex < 7) return "";
			// Takes 18 characters after the marker and its space: with HWaddr at index 40,
			// beginIndex is 47 and the substring spans 47 up to 65.
			int endIndex = beginIndex + 18;
			macAddress = output.substring(beginIndex, endIndex);
		} catch (Exception e) {
			// An empty result is not cached, so getUniquely tries again on a later call.
			macAddress = "";
		} finally {
			// The reader is closed and the process destroyed on every path, including the early
			// return and the exception path.
			if (ir != null) {
				try {
					ir.close();
				} catch (IOException ignored) {
				}
			}
			if (pp != null) pp.destroy();
		}
		return macAddress;
	}
}

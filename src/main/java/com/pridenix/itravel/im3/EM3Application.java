/*
 * Application class that sets up the app's libraries once per process and exposes itself through
 * static fields. attachBaseContext installs MultiDex before onCreate runs. onCreate then
 * configures screen density, JSON bean handling, the database, push tags and alias, the chat
 * helper, maps, analytics and share-platform keys. tryPackage hashes the installed package file
 * with SHA-1 and passes the hex digest to getOrginalSHA. getOrginalSHA asks the server for a
 * reference value and kills the process on a mismatch or on a server-reported error.
 */
package com.pridenix.itravel.im3;

import android.content.Context;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.util.TypeUtils;
import com.baidu.mapapi.SDKInitializer;
import com.joyshow.library.utils.ScreenUtil;
import com.mob.MobApplication;
import com.pridenix.itravel.im3.utils.GreenDaoManager;
import com.pridenix.itravel.userdb.CmdMsgHelper;
import com.pridenix.itravel.utils.ToastUtils;
import com.pridenix.itravel.utils.Utils;
import com.pridenix.ningxia.okhttputils.OkHttpUtils;
import com.pridenix.ningxia.okhttputils.base.HttpObjectResult;
import com.pridenix.ningxia.okhttputils.base.ResponseCallback;
import com.pridenix.ningxia.okhttputils.utils.ParamsUtils;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashSet;
import java.util.Set;

import okhttp3.Call;

public class EM3Application extends MobApplication {
    public static String currentUserNick = "";
    public static Context applicationContext;
    /**
     * Set in onCreate, so getInstance returns null until the application has been created.
     */
    private static EM3Application instance;
    public final String PREF_USERNAME = "username";


    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the init calls below, because EMHelper and CmdMsgHelper receive
        // applicationContext and need it to be non-null.
        applicationContext = this;
        instance = this;
        ScreenUtil.adaptDensity(this, 420, 746, true, 3);
        //支持JavaBean
        TypeUtils.compatibleWithJavaBean = true;
        //greenDao初始化
        GreenDaoManager.getInstance();
        /**
         * jpush 初始化
         */
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        // Every install registers the same single tag "user" and the same alias "user"; the 1
        // passed to both calls is the sequence number.
        Set<String> tagSet = new HashSet<>();
        String tag = "user";
        tagSet.add(tag);
        JPushInterface.setTags(this, 1, tagSet);
        JPushInterface.setAlias(this, 1, "user");

        //环信初始化工作
        EMHelper.getInstance().init(applicationContext);
        Utils.init(this);
        //百度地图初始化
        SDKInitializer.initialize(this);
        //初始化数据库
        CmdMsgHelper.getInstance().initDbhelper(applicationContext);

        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, "");
        //调试专用
        UMConfigure.setLogEnabled(false);
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET", "http://sns.whalecloud.com");
    }

    public static EM3Application getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Done in attachBaseContext so that classes in secondary dex files can be loaded before
        // onCreate touches them.
        MultiDex.install(this);
    }

    protected void tryPackage() {
        String codePath = getPackageCodePath();
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            byte[] buffer = new byte[1024];
            int n;
            FileInputStream fin = new FileInputStream(new File(codePath));
            // Only the n bytes actually read are fed to the digest, so a short final read hashes
            // no stale buffer data.
            while ((n = fin.read(buffer)) > 0) {
                digest.update(buffer, 0, n);
            }
            // Signum 1 keeps the value non-negative; toString(16) drops leading zeros, so a digest
            // starting with byte 0x0a yields a 39-character string beginning with "a".
            BigInteger bi = new BigInteger(1, digest.digest());
            String sha = bi.toString(16);
            fin.close();
            Log.e("---------------SHA-1:", sha);
            // The server comparison runs asynchronously, so tryPackage returns before the result
            // is known.
            getOrginalSHA(sha);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取最初的验证码
     */
    protected void getOrginalSHA(final String sha) {
        // Builds the request URL for the "returnAPPKey" action with no extra parameters.
        String url = ParamsUtils.buildParams("returnAPPKey", null);
        OkHttpUtils.get().url(url).build().execute(new ResponseCallback<HttpObjectResult<String>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("---------------SHA-1:", "校验失败" + e.getMessage());
                // A network failure is only logged, and the process keeps running.
                super.onError(call, e, id);
            }

            @Override
            public void onResponse(HttpObjectResult<String> response, int id) {
                // Errcode "0" is success; null data leaves the process alive, and any value not
                // exactly equal to the local hex digest ends it.
                if (TextUtils.equals(response.getErrcode(), "0")) {
                    if (response.getData() != null) {
                        if (!sha.equals(response.getData())) {
                            android.os.Process.killProcess(android.os.Process.myPid());
                        }
                    }
                } else {
                    // Any other errcode shows the server's description and then kills the process.
                    ToastUtils.showShortToast(response.getErrdesc());
                    android.os.Process.killProcess(android.os.Process.myPid());

                }
            }
        });
    }

}

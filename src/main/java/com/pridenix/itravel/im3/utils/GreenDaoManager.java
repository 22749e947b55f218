package com.pridenix.itravel.im3.utils;

import android.content.Context;

import com.pridenix.gen.DaoMaster;
import com.pridenix.gen.DaoSession;
import com.pridenix.ningxia.frame.FlyApplication;

/**
 * greenDao 数据库（推送通知）的入口，数据库建在应用的 Context 上
 */
public class GreenDaoManager {
    private static GreenDaoManager mInstance;
    private final Context mContext;
    private final DaoMaster mDaoMaster;

    private GreenDaoManager(Context context) {
        mContext = context;
        mDaoMaster = new DaoMaster(new DaoMaster.OpenHelper(context, "jpush-db").getWritableDb());
    }

    /**
     * A new application (a new process, or a new test's application under Robolectric) gets its own database.
     */
    public static synchronized GreenDaoManager getInstance() {
        if (mInstance == null || mInstance.mContext != FlyApplication.context) {
            mInstance = new GreenDaoManager(FlyApplication.context);
        }
        return mInstance;
    }

    public DaoSession getNewSession() {
        return mDaoMaster.newSession();
    }
}

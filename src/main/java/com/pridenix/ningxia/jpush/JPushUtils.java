package com.pridenix.ningxia.jpush;

import android.text.TextUtils;

import com.pridenix.gen.JPushMessageDao;
import com.pridenix.itravel.application.SharePreferenceUtil;
import com.pridenix.itravel.im3.utils.GreenDaoManager;
import com.pridenix.ningxia.MenuActivity;
import com.pridenix.ningxia.bean.JPushMessage;

import java.util.List;

public class JPushUtils {
    private JPushMessageDao dao = GreenDaoManager.getInstance().getNewSession().getJPushMessageDao();
    private SharePreferenceUtil mSPUtils = new SharePreferenceUtil(MenuActivity.instance, "userLogin");

    public int getUnReadMessageCount() {
        if (mSPUtils == null || TextUtils.isEmpty(mSPUtils.getUserId())) {
            return 0;
        } else {
            int unReadCount = 0;
            List<JPushMessage> messages = dao.queryBuilder().where(JPushMessageDao.Properties.Extras_type.eq(mSPUtils.getUserId())).list();
            for (int i = 0; i < messages.size(); i++) {
                if (!messages.get(i).getIs_check()) {
                    unReadCount++;
                }
            }
            return unReadCount;
        }
    }
}

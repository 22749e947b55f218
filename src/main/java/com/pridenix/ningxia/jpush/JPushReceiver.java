package com.pridenix.ningxia.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hyphenate.easeui.utils.LogUtil;
import com.pridenix.gen.JPushMessageDao;
import com.pridenix.itravel.application.ActivitiesStack;
import com.pridenix.itravel.application.SharePreferenceUtil;
import com.pridenix.itravel.im3.utils.GreenDaoManager;
import com.pridenix.ningxia.MenuActivity;
import com.pridenix.ningxia.bean.JPushMessage;
import com.pridenix.ningxia.ui.NewsWebDetailActivity;

import java.util.List;

/**
 * 接收极光推送的广播：保存通知、处理通知点击
 */
public class JPushReceiver extends BroadcastReceiver {
    private static final String TAG = "JIGUANG-Example";
    private SharePreferenceUtil mSPUtils;
    private static final String NEWS_ID = "news_id";
    private static final String NEWS_TITLE = "news_title";
    private static final String COMMENT_COUNT = "coment_count";
    private static final String WEB_URL = "news_url";
    private static final String VIDEO_URL = "video_url";

    @Override
    public void onReceive(Context context, Intent intent) {
        mSPUtils = new SharePreferenceUtil(context, "userLogin");
        try {
            Bundle bundle = intent.getExtras();
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                LogUtil.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);
                mSPUtils.setJPId(regId);
            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                LogUtil.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                LogUtil.d(TAG, "[MyReceiver] 接收到推送下来的通知");
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                String content = bundle.getString("cn.jpush.android.ALERT");
                String title = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
                String extras = bundle.getString("cn.jpush.android.EXTRA");
                saveNotify(extras, content, notifactionId);
                LogUtil.d(TAG, "[notifactionId] : " + notifactionId + "  [content] : " + content + "  [extras ] : " + extras + "  [title] : " + title);


            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                LogUtil.d(TAG, "[MyReceiver] 用户点击打开了通知");
                goToDetail(context, bundle.getString("cn.jpush.android.EXTRA"));

            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                LogUtil.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                LogUtil.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                LogUtil.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {
            Log.e(TAG, "[MyReceiver] 处理推送广播失败: " + intent.getAction(), e);
        }

    }

    private void goToDetail(Context context, String extra) {
        JSONObject extaras = JSON.parseObject(extra);
        final String id = extaras.getString("id");
        final String url_origin = extaras.getString("url_origin");
        final String url = extaras.getString("url");
        LogUtil.d("JPush", "执行了goToDetail  url_origin:" + url_origin + ", id:" + id + ", url:" + url);
        if (ActivitiesStack.getInstance().getActivitySize() == 0) {
            //程序被杀死时收到通知
            context.startActivity(new Intent(context, MenuActivity.class).putExtra("is_jpush", true).putExtra("jpush_extras", extra).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

        } else {
            context.startActivity(new Intent(context, NewsWebDetailActivity.class).putExtra(NEWS_TITLE, url_origin).putExtra(NEWS_ID, id).putExtra(WEB_URL, url).putExtra(COMMENT_COUNT, "0").putExtra(VIDEO_URL, "").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    private void saveNotify(String extras, String content, int notifactionId) {
        JSONObject extaras = JSON.parseObject(extras);
        JPushMessage jPushMessage = new JPushMessage();
        jPushMessage.setCreat_time(extaras.getString("creat_time"));
        jPushMessage.setDis(extaras.getString("dis"));
        jPushMessage.setExtras(extras);
        jPushMessage.setGoods_type(extaras.getString("type"));
        jPushMessage.setOrder_id(extaras.getString("order_id"));
        jPushMessage.setNotification_id(notifactionId);
        jPushMessage.setIs_check(false);
        jPushMessage.setExtras_type(mSPUtils.getUserId());
        LogUtil.e(mSPUtils.getUserId() + "   执行了  saveNotify " + jPushMessage.toString());
        LogUtil.e("执行了  saveNotify  " + extaras.toString());
        JPushMessageDao dao = GreenDaoManager.getInstance().getNewSession().getJPushMessageDao();
        List<JPushMessage> messages = dao.queryBuilder().where(JPushMessageDao.Properties.Extras_type.eq(mSPUtils.getUserId())).list();
        // 同一用户下创建时间相同的通知只保存一次
        boolean isHas = false;
        for (int i = 0; i < messages.size(); i++) {
            if (TextUtils.equals(messages.get(i).getCreat_time(), jPushMessage.getCreat_time())) {
                isHas = true;
            }
        }
        if (!isHas) {
            dao.insert(jPushMessage);
        }
    }

}

/*
 * The entry point for the shake feature. Without a user id it opens the host's login screen.
 * Otherwise it requests the round list for that user and, on the main thread, opens the shake
 * screen when a round is running or the round list screen when none is. Either screen receives the
 * raw response JSON. Network failures, unparsable replies and replies lacking rs or roundlist all
 * end in the same toast.
 */
package com.pridenix.shakeprize.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.pridenix.ningxia.utils.FlyUtil;
import com.pridenix.shakeprize.activity.ShakeActivity;
import com.pridenix.shakeprize.activity.ShakeSessionActivity;
import com.pridenix.shakeprize.bean.ResponseShakeSessionList;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

/**
 * 摇一摇入口：未登录时打开登录界面；否则取场次列表，有正在进行的场次直接进入摇一摇，没有时进入场次列表
 */
public class DispatchIntentHelper {

	private static final String TAG = "DispatchIntentHelper";

	public static void dispatchIntent(final Context context, String userCenterId) throws URISyntaxException {
		if (TextUtils.isEmpty(userCenterId)) {
			FlyUtil.intentForward(context, new Intent("com.pridenix.ningxia.Login"));
			return;
		}
		// The parameters travel as one JSON object in the single json query parameter.
		Map<String, Object> request = new HashMap<String, Object>();
		request.put("userId", userCenterId);
		request.put("productCode", "XN01_NXTV_HGQ");
		request.put("orderBy", 0);
		// The multi-argument URI constructor quotes characters that are illegal in a URI, and
		// toASCIIString escapes any that are not ASCII.
		String url = new URI("http", "api.shakeround.example", "/yaoyiyao/roundList.do",
				"json=" + JSON.toJSONString(request), null).toASCIIString();
		OKhttpUtil.enqueue(url, new OKhttpUtil.ResponseCallback() {

			@Override
			public void onResponse(String json) throws IOException {
				ResponseShakeSessionList list;
				try {
					// A parse error is handled the same way as an empty reply.
					list = JSON.parseObject(json, ResponseShakeSessionList.class);
				} catch (Exception e) {
					list = null;
				}
				if (list == null || list.rs == null || list.rs.roundlist == null) {
					Toast.makeText(context, "访问网络失败，请稍后再试", Toast.LENGTH_SHORT).show();
					return;
				}
				Intent intent;
				// both screens take the round list: ShakeActivity hands it on to its round-list button
				if (list.rs.running && list.rs.roundid != null) {
					// 有正在进行的场次
					intent = new Intent(context, ShakeActivity.class);
					// Both the running round's id and the number of rounds are passed as int
					// extras.
					intent.putExtra("roundid", list.rs.roundid.intValue());
					intent.putExtra("size", list.rs.roundlist.size());
				} else {
					intent = new Intent(context, ShakeSessionActivity.class);
				}
				intent.putExtra("ShakeSessionList", json);
				FlyUtil.intentForward(context, intent);
			}

			@Override
			public void onFailure(Request request, IOException exception) {
				Log.e(TAG, "访问网络失败");
				Toast.makeText(context, "访问网络失败，请稍后再试", Toast.LENGTH_SHORT).show();
			}
		});
	}
}

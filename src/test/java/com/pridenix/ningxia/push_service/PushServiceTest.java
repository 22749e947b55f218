/*
 * Starts PushService with both push switches on and waits until its poll has saved the message
 * list as JSON under messageVo in shared preferences. It then parses that with fastjson and checks
 * that two messages arrived in order.
 */
package com.pridenix.ningxia.push_service;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.pridenix.ningxia.AppTestSupport;
import com.pridenix.ningxia.beans.MessageVo;
import com.pridenix.ningxia.frame.FlyApplication;
import com.pridenix.ningxia.utils.SharedPreferenceUtil;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

public class PushServiceTest extends AppTestSupport {

	@Test
	public void pollStoresNewMessages() {
		SharedPreferenceUtil.saveBoolean(FlyApplication.context, "isMessagePush", true); // as LoadingActivity sets them
		SharedPreferenceUtil.saveBoolean(FlyApplication.context, "isActivityPush", true);
		// as MainActivity starts it
		ServiceController<PushService> service = Robolectric.buildService(PushService.class).create().startCommand(0, 1);
		try {
			// The poll runs in the background, so the key stays null until the reply has been
			// saved. Reading it without this wait would fail.
			waitFor(() -> SharedPreferenceUtil.getString(FlyApplication.context, "messageVo") != null);
			MessageVo stored = JSON.parseObject(SharedPreferenceUtil.getString(FlyApplication.context, "messageVo"), MessageVo.class);
			assertEquals(2, stored.getList().size());
			assertEquals("欢迎使用", stored.getList().get(0).getTitle());
			assertEquals("1", stored.getList().get(1).getAct_id());
		} finally {
			// The service is destroyed in finally, so it does not outlive the test even when an
			// assertion fails.
			service.destroy();
		}
	}
}

/*
 * Tests the feedback screen for signed-in user 1. send fills in the content and contact, presses
 * confirm and idles the main looper so the next click is taken. Valid feedback lands in
 * api_suggestions and closes the screen. Blank content is refused locally, and a token the server
 * does not accept yields a relogin toast while the screen stays open.
 */
package com.pridenix.ningxia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import com.pridenix.ningxia.AppTestSupport;
import com.pridenix.ningxia.R;
import java.util.Map;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import standin.StandInServer;

public class MineArgumentActivityTest extends AppTestSupport {

	private static void send(MineArgumentActivity activity, String content, String contact) {
		((EditText) activity.findViewById(R.id.mContent)).setText(content);
		((EditText) activity.findViewById(R.id.mConnectEdit)).setText(contact);
		activity.findViewById(R.id.mSureBtn).performClick();
		shadowOf(Looper.getMainLooper()).idle(); // butterknife takes the next click after a frame
	}

	@Test
	public void sendsTheFeedback() {
		MineArgumentActivity activity = MyCollectionActivityTest.open(MineArgumentActivity.class);
		send(activity, "希望增加夜间模式", "13800000001");
		waitFor(activity::isFinishing);
		assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
		Map<String, Object> row = StandInServer.store().find("api_suggestions", "user_id", "1");
		assertEquals("希望增加夜间模式", row.get("body"));
		assertEquals("13800000001", row.get("contact_way"));
	}

	@Test
	public void refusesEmptyContentAndAnExpiredLogin() {
		MineArgumentActivity activity = MyCollectionActivityTest.open(MineArgumentActivity.class);
		// A single space counts as empty, so the request count stays at zero.
		send(activity, " ", "13800000001");
		assertEquals("请输入内容！", ShadowToast.getTextOfLatestToast());
		assertEquals(0, StandInServer.requests().size());
		// Replacing the stored token with one the server rejects tests the expired-login path
		// without signing out.
		RuntimeEnvironment.getApplication().getSharedPreferences("userLogin", 0).edit().putString("token", "old-token").commit();
		send(activity, "希望增加夜间模式", "13800000001");
		waitFor(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(activity.isFinishing());
	}
}

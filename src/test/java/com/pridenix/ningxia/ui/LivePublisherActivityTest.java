/*
 * Drives the live publishing screen for live 3, opened with the user's phone and a reporter page
 * link. StandInServer's lives row keeps the live's state in msginfo, which state() reads.
 * background() reads which drawable resource a button shows. Only the reporter's phone may
 * publish: starting moves the state to 直播中 and stopping moves it back to 已结束. Another phone is
 * refused, and its video button keeps the start icon.
 */
package com.pridenix.ningxia.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.pridenix.ningxia.AppTestSupport;
import com.pridenix.ningxia.R;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import standin.StandInServer;

public class LivePublisherActivityTest extends AppTestSupport {

	private static LivePublisherActivity open(String phone) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LivePublisherActivity.class).putExtra("user_phone", phone)
				.putExtra("user_path", "http://live.example/web/live/3/media.example/live/reporter3"); // a link of the reporter page
		return Robolectric.buildActivity(LivePublisherActivity.class, intent).setup().get();
	}

	private static String state() {
		return String.valueOf(StandInServer.store().find("lives", "id", "3").get("msginfo"));
	}

	private static int background(LivePublisherActivity activity, int id) {
		// Robolectric remembers the resource id a drawable was created from, which identifies the
		// icon on the button.
		return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
	}

	private static void toast(String text) {
		// String.valueOf turns a missing toast into "null", so the wait keeps polling instead of
		// failing on null.
		waitFor(() -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
	}

	@Test
	public void publishesOnceTheServerAllowsItAndClosesAtTheEnd() {
		LivePublisherActivity activity = open("13900000002");
		activity.findViewById(R.id.button_video).performClick();
		toast("视频发布成功");
		// The play address is the tail of user_path after the live id, with an rtmp scheme.
		assertEquals("rtmp://media.example/live/reporter3", activity.playLiveUrl);
		assertEquals("直播中", state());

		activity.findViewById(R.id.button_mic).performClick();
		toast("麦克风静音");
		activity.findViewById(R.id.button_cam).performClick();
		toast("摄像头传输关闭");
		activity.findViewById(R.id.button_flash).performClick(); // the front camera has no flash
		assertEquals(R.drawable.ic_flash_off, background(activity, R.id.button_flash));
		// Switching to the back camera is what lets the next flash tap turn it on.
		activity.findViewById(R.id.button_sw).performClick();
		activity.findViewById(R.id.button_flash).performClick();
		assertEquals(R.drawable.ic_flash_on, background(activity, R.id.button_flash));

		activity.findViewById(R.id.button_video).performClick();
		toast("视频发布结束");
		waitFor(() -> "已结束".equals(state()));
	}

	@Test
	public void anotherPhoneMayNotPublish() {
		LivePublisherActivity activity = open("13800000001");
		activity.findViewById(R.id.button_video).performClick();
		toast("开启直播失败");
		assertEquals("已结束", state());
		assertEquals(R.drawable.ic_video_start, background(activity, R.id.button_video));
	}
}

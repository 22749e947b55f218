/*
 * Sends JPush broadcasts to the application and checks what the receiver does with them. It stores
 * the registration id, saves received notifications in the GreenDao JPushMessage table, and counts
 * unread ones for the signed-in user. On open it either starts MenuActivity or the news screen.
 * deliver targets each broadcast at the app's own package and runs the main looper, so the
 * receiver has finished before the test reads results. Tests clear MenuActivity.instance or the
 * ActivitiesStack first, since whether a screen is open changes the outcome.
 */
package com.pridenix.ningxia.jpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import com.pridenix.gen.JPushMessageDao;
import com.pridenix.itravel.application.ActivitiesStack;
import com.pridenix.itravel.application.SharePreferenceUtil;
import com.pridenix.itravel.im3.ui.ChatActivity;
import com.pridenix.itravel.im3.utils.GreenDaoManager;
import com.pridenix.ningxia.AppTestSupport;
import com.pridenix.ningxia.MenuActivity;
import com.pridenix.ningxia.bean.JPushMessage;
import com.pridenix.ningxia.ui.NewsWebDetailActivity;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The JPush service's broadcasts, as the manifest's JPushReceiver gets them while the app is not running. */
public class JPushReceiverTest extends AppTestSupport {
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Only the action suffix, the extras JSON and the notification id vary between calls; the
	 * alert text is the same every time.
	 */
	private void deliver(String action, String extras, int notificationId) {
		app.sendBroadcast(new Intent("cn.jpush.android.intent." + action).addCategory(app.getPackageName())
				.setPackage(app.getPackageName()).putExtra("cn.jpush.android.EXTRA", extras)
				.putExtra("cn.jpush.android.NOTIFICATION_ID", notificationId).putExtra("cn.jpush.android.ALERT", "订单通知"));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Builds the extras JSON of an order notice with type fixed at 1. Notices differ only by
	 * creat_time and order_id.
	 */
	private static String notice(String creatTime, String orderId) {
		return "{\"creat_time\":\"" + creatTime + "\",\"dis\":\"订单已送达\",\"type\":\"1\",\"order_id\":\"" + orderId + "\"}";
	}

	@Test
	public void theRegistrationIdOfTheStartIsStored() {
		MenuActivity.instance = null; // no screen open: the app's start registers with the push service
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(app.getSharedPreferences("userLogin", 0).getString("jpush_id", "").isEmpty());
	}

	@Test
	public void receivedNotificationsAreStoredOncePerTimeAndUserAndCountedUnread() {
		MenuActivity.instance = null;
		SharePreferenceUtil user = new SharePreferenceUtil(app, "userLogin");
		user.setUserId("2");
		// This first notice arrives while user 2 is set, so it belongs to a different user than
		// the three deliveries after it.
		deliver("NOTIFICATION_RECEIVED", notice("2026-12-16 09:00:00", "o1"), 1);
		user.setUserId("1");
		deliver("NOTIFICATION_RECEIVED", notice("2026-12-16 09:00:00", "o1"), 1);
		deliver("NOTIFICATION_RECEIVED", notice("2026-12-16 09:00:00", "o1"), 1); // the same one again
		deliver("NOTIFICATION_RECEIVED", notice("2026-12-16 10:00:00", "o2"), 2);

		JPushMessageDao dao = GreenDaoManager.getInstance().getNewSession().getJPushMessageDao();
		// Of the four deliveries, the repeat with the same creat_time for the same user added
		// nothing. That leaves two rows matching Extras_type 1, and the delivery under user 2
		// matching 2.
		List<JPushMessage> mine = dao.queryBuilder().where(JPushMessageDao.Properties.Extras_type.eq("1")).list();
		assertEquals(2, mine.size());
		// Index 1 is the o2 notice, whose dis text and notification id 2 come from its extras and
		// broadcast.
		assertEquals("o2", mine.get(1).getOrder_id());
		assertEquals("订单已送达", mine.get(1).getDis());
		assertEquals(Integer.valueOf(2), mine.get(1).getNotification_id());
		assertEquals(1, dao.queryBuilder().where(JPushMessageDao.Properties.Extras_type.eq("2")).list().size());

		Robolectric.buildActivity(MenuActivity.class).setup(); // JPushUtils reads the user through the home screen
		// Both user 1 rows start unread. Marking one checked and updating it drops the count to 1,
		// and with no user id set the count is 0.
		assertEquals(2, new JPushUtils().getUnReadMessageCount());
		mine.get(0).setIs_check(true);
		dao.update(mine.get(0));
		assertEquals(1, new JPushUtils().getUnReadMessageCount());
		user.setUserId("");
		assertEquals(0, new JPushUtils().getUnReadMessageCount());
	}

	@Test
	public void anOpenedNotificationStartsTheAppOrShowsTheNews() {
		String extras = "{\"id\":\"3\",\"url_origin\":\"银川新闻\",\"url\":\"http://news-app.example/api/mobile/view_newsHtml/3\"}";
		ActivitiesStack.getInstance().popAll(false); // the app was killed
		deliver("NOTIFICATION_OPENED", extras, 5);
		Intent start = shadowOf(app).getNextStartedActivity();
		assertEquals(MenuActivity.class.getName(), start.getComponent().getClassName());
		assertTrue(start.getBooleanExtra("is_jpush", false));
		assertEquals(extras, start.getStringExtra("jpush_extras"));

		// Opening a ChatActivity puts a screen on the stack, so the same broadcast now opens the
		// news detail directly. Its extras id, url and url_origin become news_id, news_url and
		// news_title.
		Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("userId", "nx13900000002")).setup();
		deliver("NOTIFICATION_OPENED", extras, 5);
		Intent detail = shadowOf(app).getNextStartedActivity();
		assertEquals(NewsWebDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("3", detail.getStringExtra("news_id"));
		assertEquals("http://news-app.example/api/mobile/view_newsHtml/3", detail.getStringExtra("news_url"));
		assertEquals("银川新闻", detail.getStringExtra("news_title"));
	}
}

/*
 * Inserts two notifications with greenDAO through GreenDaoManager, then reads them back by
 * Extras_type in a new session. The test checks that only the matching user's row comes back and
 * that every stored field survives.
 */
package com.pridenix.gen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.pridenix.itravel.im3.utils.GreenDaoManager;
import com.pridenix.ningxia.AppTestSupport;
import com.pridenix.ningxia.bean.JPushMessage;
import java.util.List;
import org.junit.Test;

/** The notifications JPushReceiver saves, read back per user as it and JPushUtils query them. */
public class JPushMessageDaoTest extends AppTestSupport {

	@Test
	public void savedNotificationsAreReadBackPerUser() {
		JPushMessageDao dao = GreenDaoManager.getInstance().getNewSession().getJPushMessageDao();
		// The two rows differ in user, time and notification id, so the query for "7" must return
		// only the first row.
		dao.insert(message("7", "2026-12-16 10:00:00", 3));
		dao.insert(message("8", "2026-12-16 11:00:00", 4));

		// a new session, so the rows come from the database and not the first session's cache
		List<JPushMessage> found = GreenDaoManager.getInstance().getNewSession().getJPushMessageDao().queryBuilder()
				.where(JPushMessageDao.Properties.Extras_type.eq("7")).list();
		assertEquals(1, found.size());
		JPushMessage read = found.get(0);
		// The id is assigned on insert, since message() never sets one.
		assertNotNull(read.getId());
		assertEquals("2026-12-16 10:00:00", read.getCreat_time());
		assertEquals(Integer.valueOf(3), read.getNotification_id());
		assertEquals("{\"order_id\":\"o3\"}", read.getExtras());
		assertEquals(Boolean.FALSE, read.getIs_check());
	}

	/**
	 * The user id is stored in extras_type, the column the query filters on. The extras JSON
	 * embeds the notification id, so notification 3 expects order_id o3.
	 */
	private static JPushMessage message(String userId, String creatTime, int notificationId) {
		JPushMessage message = new JPushMessage();
		message.setCreat_time(creatTime);
		message.setExtras("{\"order_id\":\"o" + notificationId + "\"}");
		message.setNotification_id(notificationId);
		message.setIs_check(false);
		message.setExtras_type(userId);
		return message;
	}
}

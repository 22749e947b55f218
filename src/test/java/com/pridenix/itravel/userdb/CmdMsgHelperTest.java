/*
 * Checks that `CmdMsgHelper` keeps command messages in "myapp4.db", split by the user id stored in
 * "userLogin". Rows saved while the id is "7" are listed, queried by type and cleared only for
 * "7", while the row saved under "8" survives. The helper is a singleton that must get the
 * application through `initDbhelper` before any save. Switching `setUserId` between calls switches
 * which rows the following calls see.
 */
package com.pridenix.itravel.userdb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.pridenix.itravel.application.SharePreferenceUtil;
import com.pridenix.ningxia.AppTestSupport;
import java.util.List;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class CmdMsgHelperTest extends AppTestSupport {

	@Test
	public void messagesAreSavedListedAndClearedPerSignedInUser() {
		Application app = RuntimeEnvironment.getApplication();
		SharePreferenceUtil user = new SharePreferenceUtil(app, "userLogin");
		user.setUserId("7");
		CmdMsgHelper helper = CmdMsgHelper.getInstance();
		helper.initDbhelper(app);
		assertTrue(app.getDatabasePath("myapp4.db").exists());

		// `saveCmdMessage` returns 0 on each successful save here.
		assertEquals(0, helper.saveCmdMessage(message("notice")));
		assertEquals(0, helper.saveCmdMessage(message("order")));
		user.setUserId("8");
		assertEquals(0, helper.saveCmdMessage(message("notice")));

		user.setUserId("7");
		List<CmdLoaclMessage> mine = helper.listAllCmdMessages();
		assertEquals(2, mine.size());
		assertEquals("7", mine.get(0).user_id);
		assertFalse(mine.get(0).isCkeck); // saving marks it unread
		assertNotNull(mine.get(0).time);
		// "order" was the last row saved for "7", so `getLastCmdMsg` yields the newest one.
		assertEquals("order", helper.getLastCmdMsg().type);
		assertEquals(1, helper.listCmdMessagesByType("notice").size());

		assertEquals(0, helper.clearCmdMsgs());
		assertEquals(0, helper.listAllCmdMessages().size());
		// With no rows, `getLastCmdMsg` returns an empty object rather than null, so its msgId is
		// what is checked.
		assertEquals(null, helper.getLastCmdMsg().msgId); // none left: a blank message
		user.setUserId("8");
		assertEquals(1, helper.listAllCmdMessages().size()); // another user's rows stay
	}

	private static CmdLoaclMessage message(String type) {
		CmdLoaclMessage message = new CmdLoaclMessage();
		message.msgId = type + "-1";
		message.type = type;
		// Set to true so that the false read back after saving shows the helper overwrote it.
		message.isCkeck = true;
		return message;
	}
}

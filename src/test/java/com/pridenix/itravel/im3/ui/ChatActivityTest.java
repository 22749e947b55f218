/*
 * Opens ChatActivity for group g100 with chatType 2. It checks that the screen is titled with the
 * group's name, lists only that conversation's messages, sends trimmed input as a group message
 * and clears the box, and sends nothing for blank input.
 */
package com.pridenix.itravel.im3.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.pridenix.ningxia.AppTestSupport;
import com.pridenix.ningxia.R;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;

public class ChatActivityTest extends AppTestSupport {

	@Test
	public void aGroupConversationShowsAndSendsItsMessages() {
		List<EMMessage> sent = EMClient.getInstance().chatManager().messages;
		// Cleared so that the counts below start from the two messages added here.
		sent.clear();
		EMClient.getInstance().groupManager().groups.put("g100", new EMGroup("g100", "宁夏网友群"));
		sent.add(EMMessage.createTxtSendMessage("早上好", "g100"));
		// A message to another conversation, which must be left out, so the list shows 1 row.
		sent.add(EMMessage.createTxtSendMessage("另一个会话", "nx13900000002"));
		ChatActivity activity = Robolectric.buildActivity(ChatActivity.class,
				new Intent().putExtra("chatType", 2).putExtra("userId", "g100")).setup().get();
		assertEquals("宁夏网友群", ((TextView) activity.findViewById(R.id.title_text)).getText().toString());
		ListView list = (ListView) activity.findViewById(R.id.mChatList);
		assertEquals(1, list.getAdapter().getCount());

		EditText input = (EditText) activity.findViewById(R.id.mChatInput);
		input.setText(" 大家好 ");
		activity.findViewById(R.id.mChatSend).performClick();
		// Sending appends to the same list, so it grows from 2 to 3.
		assertEquals(3, sent.size());
		assertEquals("大家好", sent.get(2).getText());
		assertEquals("g100", sent.get(2).to);
		assertEquals(EMMessage.ChatType.GroupChat, sent.get(2).chatType);
		// The new text follows the earlier group message as adapter item 1.
		assertEquals("大家好", list.getAdapter().getItem(1));
		assertEquals("", input.getText().toString());

		input.setText("   "); // blank: nothing is sent
		activity.findViewById(R.id.mChatSend).performClick();
		assertEquals(3, sent.size());
	}
}

/*
 * Opens a one-to-one or group text chat with the id passed as "userId": initView fills a simple
 * list with earlier text messages addressed to that id, and send() posts the typed text, appends
 * it to the list and clears the input.
 */
package com.pridenix.itravel.im3.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.pridenix.ningxia.R;
import com.pridenix.ningxia.ui.HPTBaseActivity;

/**
 * 聊天界面：chatType 1 单聊，2 群聊；userId 为对方的环信用户名或群组 id
 */
public class ChatActivity extends HPTBaseActivity {
	private String userId;
	private EMMessage.ChatType chatType;
	private ArrayAdapter<String> adapter;
	private EditText mInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewId(R.layout.activity_chat);
	}

	@Override
	public void initView() {
		userId = getIntent().getStringExtra("userId");
		// Only 2 selects group chat; a missing extra defaults to 1, and any other value also gives
		// one-to-one chat.
		chatType = getIntent().getIntExtra("chatType", 1) == 2 ? EMMessage.ChatType.GroupChat : EMMessage.ChatType.Chat;
		EMGroup group = EMClient.getInstance().groupManager().getGroup(userId);
		// The title is the group name when the id matches a known group, otherwise the id itself.
		setTitle(group != null ? group.getGroupName() : userId);
		adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
		for (EMMessage message : EMClient.getInstance().chatManager().messages) {
			// Keeps only text messages whose recipient is userId.
			if (userId.equals(message.to) && message.type == EMMessage.Type.TXT) {
				adapter.add(message.getText());
			}
		}
		((ListView) findViewById(R.id.mChatList)).setAdapter(adapter);
		mInput = (EditText) findViewById(R.id.mChatInput);
		findViewById(R.id.mChatSend).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				send();
			}
		});
	}

	private void send() {
		String content = mInput.getText().toString().trim();
		// Blank or whitespace-only input sends nothing.
		if (TextUtils.isEmpty(content)) {
			return;
		}
		EMMessage message = EMMessage.createTxtSendMessage(content, userId);
		message.setChatType(chatType);
		EMClient.getInstance().chatManager().sendMessage(message);
		adapter.add(content);
		mInput.setText("");
	}
}

/*
 * Shows one message's title, time and body, read from the "msgName", "msgTime" and "msgContent"
 * extras of the Intent that started it. onCreate sets the layout, then init looks up the three
 * TextViews, and only then can setMessageContent write into them.
 */
package com.pridenix.ningxia.activity.mymessage;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.pridenix.ningxia.R;
import com.pridenix.ningxia.frame.AbstractActivity;

public class MessageContentActivity extends AbstractActivity {

	private TextView messageName;
	private TextView messageTime;
	private TextView messageContent;
	// 标题
	private String msgName;
	// 消息时间
	private String msgTime;
	// 消息内容
	private String msgContent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleView.setText(getString(R.string.myMessage));
		setContentView(R.layout.activity_message_content);
		init();
		setMessageContent();
	}

	/**以下方法封装初始化参数和组件*/
	private void init() {
		messageName = (TextView) findViewById(R.id.message_name);
		messageTime = (TextView) findViewById(R.id.message_time);
		messageContent = (TextView) findViewById(R.id.message_content);
		
	}
	
	/**消息内容设置*/
	private void setMessageContent(){
		Intent intent = getIntent();
		msgName = intent.getStringExtra("msgName");
		msgTime = intent.getStringExtra("msgTime");
		msgContent = intent.getStringExtra("msgContent");
		// Each extra is checked on its own, so a missing one leaves that view showing whatever
		// text the layout gives it.
		if(msgName!=null){
			messageName.setText(msgName);
		}
		if(msgTime!=null){
			messageTime.setText(msgTime);
		}
		if(msgContent!=null){
			messageContent.setText(msgContent);
		}
	}

}

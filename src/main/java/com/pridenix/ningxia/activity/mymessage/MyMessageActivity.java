/*
 * Lists the user's pushed messages, which are kept as one JSON-serialized MessageVo under the
 * "messageVo" shared-preference key. onCreate turns the right title button into a clear button,
 * binds the adapter and listeners, then calls getMessageFromNet. That method reads the two push
 * settings and either shows only the stored list or first fetches new messages in the background,
 * puts them in front of the stored ones and saves the result. getListFromSharePreference is the
 * one place that draws the list or the empty view from storage. Tapping a row opens a screen
 * chosen by the message type, and the clear button deletes the stored key after confirmation.
 */
package com.pridenix.ningxia.activity.mymessage;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.pridenix.ningxia.R;
import com.pridenix.ningxia.activity.EnentItemActivity;
import com.pridenix.ningxia.adapter.MyMessageAdapter;
import com.pridenix.ningxia.beans.MessageListVo;
import com.pridenix.ningxia.beans.MessageVo;
import com.pridenix.ningxia.dialog.DialogBuilder;
import com.pridenix.ningxia.dialog.MDialogMethod;
import com.pridenix.ningxia.downdata.imp.RemoteImpl;
import com.pridenix.ningxia.frame.AbstractActivity;
import com.pridenix.ningxia.frame.FlyApplication;
import com.pridenix.ningxia.utils.SharedPreferenceUtil;

/**
 * 我的消息
 */
public class MyMessageActivity extends AbstractActivity {

	private ListView myMessageList;
	private MyMessageAdapter adapter;
	private RelativeLayout nomessage;
        /**
         * Holds the MessageVo last parsed from storage by getListFromSharePreference, and becomes
         * null when that parse fails.
         */
        private MessageVo oldRresultMessageVo = new  MessageVo();
	private String imei;
	private String isMessagePush="1"; // 是否接收消息推送     1:是 2：否
	private String isActivityPush="1"; // 是否接收活动推送     1:是 2：否
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		templateButtonRight.setBackgroundResource(R.drawable.btn_small_selector);
		templateButtonRight.setGravity(Gravity.CENTER);
		templateButtonRight.setText(getString(R.string.clear_empty));
		titleView.setText(getString(R.string.myMessage));
		templateButtonRight.setTextColor(Color.WHITE);
		templateButtonRight.setVisibility(View.VISIBLE);
		setContentView(R.layout.activity_mymessage);
		// The adapter must exist before init, because init hands it to the ListView.
		adapter= new MyMessageAdapter(this);
		init();
		showListener();
		/**调用网络接口获取数据*/
		getMessageFromNet();
	}
	/**
	 * 初始化参数和组件
	 */
	private void init() {
		myMessageList = (ListView) findViewById(R.id.mymessage);
		myMessageList.setAdapter(adapter);
		nomessage = (RelativeLayout) findViewById(R.id.nomessage);
	}
	
private void getMessageFromNet(){
	// This identifier is sent with both push flags to getMessageInfo.
	imei = FlyApplication.getUniquely(this);
	//获取 是否接收消息推送   1:是     2：否--从sharepreference中拿
	if(SharedPreferenceUtil.getBoolean(FlyApplication.context, "isMessagePush")){
		isMessagePush = "1";
	}else{
		isMessagePush = "2";
	}
	//获取 是否接收活动推送   1:是     2：否--从sharepreference中拿
	if(SharedPreferenceUtil.getBoolean(FlyApplication.context, "isActivityPush")){
		isActivityPush = "1";
	}else{
		isActivityPush = "2";
	}
	// With both kinds of push turned off no request is made, and only messages saved earlier are
	// shown.
	if(("2".equals(isMessagePush)&&"2".equals(isActivityPush))){
		getListFromSharePreference();
	}else{
		// Both after and exception end in getListFromSharePreference, so the stored list is shown
		// whether or not the request succeeds.
		new ItktOtherAsyncTask<Void, Void, MessageVo>(false) {

			@Override
			public MessageVo before(Void... params) throws Exception {
				
				return RemoteImpl.getInstance().getMessageInfo(imei,isActivityPush,isMessagePush);
			}

			@Override
			public void after(MessageVo result) {
			  // This local shadows the field and starts as a fresh MessageVo, so it is used as is
			  // when nothing has been stored yet.
			  MessageVo oldRresultMessageVo = new  MessageVo();
			  String messageString = SharedPreferenceUtil.getString(getApplicationContext(), "messageVo");
			  if(messageString!=null && messageString.length()>0){
				  oldRresultMessageVo = JSON.parseObject(messageString, MessageVo.class);
			  }
		      if(result.getList()!=null && result.getList().size()!=0){
		    	  // Inserting at index 0 puts fetched messages ahead of stored ones: stored [a, b]
		    	  // plus fetched [c] becomes [c, a, b].
		    	  oldRresultMessageVo.getList().addAll( 0,result.getList());
		      }
			  // The list is written back even when nothing new arrived, and the screen is then
			  // drawn from this saved copy.
			  SharedPreferenceUtil.saveString(getApplicationContext(), "messageVo", JSON.toJSONString(oldRresultMessageVo));
			  getListFromSharePreference();
			}

			@Override
			public void exception() {
			 
			getListFromSharePreference();
				
			}
		}.execute();
	}
}

   private void  getListFromSharePreference(){
	   String messageString = SharedPreferenceUtil.getString(getApplicationContext(), "messageVo");
	   // A null string means nothing is stored, either because no fetch has saved anything or
	   // because the list was cleared.
	   if(null==messageString)
	   {	
	     nomessage.setVisibility(View.VISIBLE);
		 myMessageList.setVisibility(View.GONE);
	   }else{
		   try {
			   oldRresultMessageVo = JSON.parseObject(messageString, MessageVo.class); 
		   } catch (Exception e) {
			   // Stored text that cannot be parsed is handled like an empty list and shows the
			   // empty view.
			   oldRresultMessageVo=null;
		}
		   if(null!=oldRresultMessageVo && null!=oldRresultMessageVo.getList() &&oldRresultMessageVo.getList().size()>0){
			   setAdapterTolist(oldRresultMessageVo);
		   }else{
			   nomessage.setVisibility(View.VISIBLE);
				myMessageList.setVisibility(View.GONE);
		   }
	   }
  }

/**封装listviewUI样式参数*/
	private void setAdapterTolist(MessageVo result){
		// Only a non-empty list reaches the adapter, so an empty result leaves the rows it already
		// had.
		if(result!=null && result.getList() !=null && result.getList().size()!=0){
			
			adapter.setList(result.getList());
		}
	}
	private void showListener() {
		myMessageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				// Type "1" opens the full text of the message and type "2" opens the linked item
				// by its act_id. Any other type does nothing.
				if("1".equals(adapter.getList().get(position).getType())){
					intent.setClass(MyMessageActivity.this, MessageContentActivity.class);
					intent.putExtra("msgName", adapter.getList().get(position).getTitle());
					intent.putExtra("msgTime", adapter.getList().get(position).getCreate_time());
					intent.putExtra("msgContent", adapter.getList().get(position).getContent());
					startActivity(intent);
				}if("2".equals(adapter.getList().get(position).getType())){
					intent.setClass(MyMessageActivity.this, EnentItemActivity.class);
					intent.putExtra("id", adapter.getList().get(position).getAct_id());
					startActivity(intent);
				}
				
				
				
			}
		});
		templateButtonRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			  String messge;
			  // With nothing to clear, a one-button notice is shown and nothing is deleted.
			  if(adapter.getList().size()==0){
				  messge = MyMessageActivity.this.getString(R.string.no_message_cleared);
				  final DialogBuilder dialogBuilder = new DialogBuilder(MyMessageActivity.this);
				  dialogBuilder.Dialogbtn1(messge,R.layout.dialog_one_button, new MDialogMethod() {
						
						@Override
						public void dialogOk() {
							
							dialogBuilder.mdialog.dismiss();
							
						}
						
						@Override
						public void dialogCancel() {
							dialogBuilder.mdialog.dismiss();
						}
					});
			  }else{
				messge = MyMessageActivity.this.getString(R.string.sure_clear_message);
			  final DialogBuilder dialogBuilder = new DialogBuilder(MyMessageActivity.this);
				dialogBuilder.Dialogbtn2(messge, R.layout.dialog_two_button, new MDialogMethod() {
					
					@Override
					public void dialogOk() {
						
						// Removing the key makes any later getListFromSharePreference show the
						// empty view. The adapter's list is then emptied in place so that the
						// click handlers see no rows.
						SharedPreferenceUtil.removeString(getApplicationContext(), "messageVo");
						nomessage.setVisibility(View.VISIBLE);
						myMessageList.setVisibility(View.GONE);
						dialogBuilder.mdialog.dismiss();
						if(null!=adapter&& null!=adapter.getList()){
							adapter.getList().clear();
						}
						
					}
					
					@Override
					public void dialogCancel() {
						dialogBuilder.mdialog.dismiss();
					}
				});
				
			}
			}
		});
		
	}

}

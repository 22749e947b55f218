/*
 * Shows two toggles, one for message pushes and one for activity pushes, and keeps each in step
 * with a pair of preferences: "isPushMessageCheck"/"isMessagePush" and
 * "isActivityCheck"/"isActivityPush". On start, the stored push flag decides the toggle: false
 * gives a checked toggle, true an unchecked one, and both keys are rewritten to match. Turning a
 * toggle on saves its check flag and opens a confirmation dialog. Confirming saves the push flag
 * as false, while cancelling turns the toggle back off and restores the off pairing. Turning a
 * toggle off saves the off pairing directly.
 */
package com.pridenix.ningxia.activity.vip;

import android.os.Bundle;
import android.view.View;

import com.pridenix.ningxia.R;
import com.pridenix.ningxia.activity.amusement.AmusementDialog;
import com.pridenix.ningxia.frame.AbstractActivity;
import com.pridenix.ningxia.frame.FlyApplication;
import com.pridenix.ningxia.utils.ItktLog;
import com.pridenix.ningxia.utils.SharedPreferenceUtil;
import com.pridenix.ningxia.widget.ToggleSlipButton;

public class MessagePush extends AbstractActivity {
	/**
	 * pushMessage drives the message push keys and activity drives the activity push keys;
	 * createDialog picks between them with type 1 and type 2.
	 */
	private ToggleSlipButton pushMessage, activity;
	private boolean isCommentCheck = false;
	private boolean isPushMessageCheck = false;
	private boolean isActivityCheck = false;
	private AmusementDialog alertDialog;
	private String message = "确定要关闭该消息的推送吗？";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vip_push_message);
		// The order matters. init reads the saved check flags, then getValFromNetwork replaces
		// them from the push flags and applies them to the buttons, and only after that are the
		// listeners attached.
		init();
		getValFromNetwork();
		setListener();
	}
	
	private void init() {
		titleView.setText(R.string.push_message);
		
		pushMessage = (ToggleSlipButton)findViewById(R.id.push_slip_btn);
		activity = (ToggleSlipButton)findViewById(R.id.activity_slip_btn);
		// getValFromNetwork overwrites the two toggle values before they reach the buttons;
		// isCommentCheck is only logged.
		isCommentCheck = SharedPreferenceUtil.getBoolean(FlyApplication.context, "isCommentCheck");
		isPushMessageCheck = SharedPreferenceUtil.getBoolean(FlyApplication.context, "isPushMessageCheck");
		isActivityCheck = SharedPreferenceUtil.getBoolean(FlyApplication.context, "isActivityCheck");
	}
	
	private void setListener(){
		pushMessage.SetOnChangedListener(new ToggleSlipButton.OnChangedListener() {
			@Override
			public void OnChanged(boolean CheckState){
				// The check flag is saved at once, and the dialog decides the push flag.
				if(CheckState){
					SharedPreferenceUtil.saveBoolean(FlyApplication.context, "isPushMessageCheck", true);
					createDialog(1);
				}else {
					SharedPreferenceUtil.saveBoolean(FlyApplication.context, "isPushMessageCheck", false);
					SharedPreferenceUtil.saveBoolean(FlyApplication.context, "isMessagePush", true);
				}
			}
		});
		activity.SetOnChangedListener(new ToggleSlipButton.OnChangedListener() {
			@Override
			public void OnChanged(boolean CheckState){
				if(CheckState){
					SharedPreferenceUtil.saveBoolean(FlyApplication.context, "isActivityCheck", true);
					createDialog(2);
				}else {
					SharedPreferenceUtil.saveBoolean(FlyApplication.context, "isActivityCheck", false);
					SharedPreferenceUtil.saveBoolean(FlyApplication.context, "isActivityPush", true);
				}
			}
		});
	}
	
	private void setSlipButtonState(){
		ItktLog.i("---->"+isCommentCheck+"--"+isPushMessageCheck+"--"+isActivityCheck);
		pushMessage.setCheck(isPushMessageCheck);
		activity.setCheck(isActivityCheck);
	}
	
	private void getValFromNetwork(){
		//根据本地保存的设置初始化各推送开关
		boolean isMessagePush =  SharedPreferenceUtil.getBoolean(FlyApplication.context, "isMessagePush");
		boolean isActivityPush = SharedPreferenceUtil.getBoolean(FlyApplication.context, "isActivityPush");
		// Example: isMessagePush stored true gives isPushMessageCheck false and an unchecked push
		// toggle. Both keys are rewritten, so they stay paired even if only one of them was stored
		// before.
		if(!isMessagePush){
			isPushMessageCheck = true;
			SharedPreferenceUtil.saveBoolean(FlyApplication.context, "isPushMessageCheck", true);
			SharedPreferenceUtil.saveBoolean(FlyApplication.context, "isMessagePush", false);
		}else {
			isPushMessageCheck = false;
			SharedPreferenceUtil.saveBoolean(FlyApplication.context, "isPushMessageCheck", false);
			SharedPreferenceUtil.saveBoolean(FlyApplication.context, "isMessagePush", true);
		}
		
		if(!isActivityPush){
			isActivityCheck = true;
			SharedPreferenceUtil.saveBoolean(FlyApplication.context, "isActivityCheck", true);
			SharedPreferenceUtil.saveBoolean(FlyApplication.context, "isActivityPush", false);
		}else {
			isActivityCheck = false;
			SharedPreferenceUtil.saveBoolean(FlyApplication.context, "isActivityCheck", false);
			SharedPreferenceUtil.saveBoolean(FlyApplication.context, "isActivityPush", true);
		}
		setSlipButtonState();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	/**
	 * Type 1 targets the message toggle and type 2 the activity toggle. Any other value changes no
	 * preferences, but either button still closes the dialog. Each call replaces alertDialog,
	 * which the listener closes through this field.
	 */
	public void createDialog(final int type){
		alertDialog = new AmusementDialog(this, message, false);
		alertDialog.alertIvExpression.setVisibility(View.INVISIBLE);
		alertDialog.setText(getResources().getString(R.string.yes),
				getResources().getString(R.string.no));
		alertDialog.setAtdialogclick(new AmusementDialog.AmusementDialogClickListener() {
			@Override
			public void doConfirm() { 
				alertDialog.cancel();
				// OnChanged has already saved the check flag as true, so confirming only needs to
				// write the push flag.
				switch (type) {
				case 1:
					SharedPreferenceUtil.saveBoolean(FlyApplication.context, "isMessagePush", false);
					break;
				case 2:
					SharedPreferenceUtil.saveBoolean(FlyApplication.context, "isActivityPush", false);
					break;
				}
			}
			
			@Override
			public void doCancel() {
				switch (type) {
				case 1:
					// Cancelling reverts the button and both keys to the same off pairing that the
					// listener's off branch writes.
					pushMessage.setCheck(false);
					pushMessage.setOn2Off(true, false, false);
					SharedPreferenceUtil.saveBoolean(FlyApplication.context, "isPushMessageCheck", false);
					SharedPreferenceUtil.saveBoolean(FlyApplication.context, "isMessagePush", true);
					break;
				case 2:
					activity.setCheck(false);
					activity.setOn2Off(true, false, false);
					SharedPreferenceUtil.saveBoolean(FlyApplication.context, "isActivityCheck", false);
					SharedPreferenceUtil.saveBoolean(FlyApplication.context, "isActivityPush", true);
					break;
				}
				alertDialog.cancel();
			}
		});
		alertDialog.show();
	}
	
}

/*
 * Shows two switches that turn sync sharing of collections and of comments on or off, and keeps
 * them in step with the server and with preferences. The server value is a comma-separated string
 * in which 0 means on and 1 means off. onCreate asks for it with an empty value, onResume restores
 * the switches from preferences, a reply overwrites both, and onPause sends the current pair back.
 * The first time each switch is turned off, a prompt dialog is shown.
 */
package com.pridenix.ningxia.activity.vip;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pridenix.ningxia.R;
import com.pridenix.ningxia.beans.ShareAndPushVo;
import com.pridenix.ningxia.downdata.imp.RemoteImpl;
import com.pridenix.ningxia.frame.AbstractActivity;
import com.pridenix.ningxia.frame.FlyApplication;
import com.pridenix.ningxia.thread.ItktAsyncTask;
import com.pridenix.ningxia.utils.ItktLog;
import com.pridenix.ningxia.utils.SharedPreferenceUtil;
import com.pridenix.ningxia.widget.ToggleSlipButton;

/**
 * 同步分享界面
 */
public class SynchronousShare extends AbstractActivity{

	private ToggleSlipButton collect,comment;
	/**
	 * These are the values sent to the server: 0 when the matching switch is on, 1 when it is off.
	 */
	private int collectChecked,commentChecked;
	private Dialog dialog;
	private boolean isCollectChecked = false,isCommentChecked = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vip_synchronous_share);
		init();
		getValFromNetwork("");
		setChangeListener();
	}
	
	private void sendSlipButtonVal(){
		// The third field is always sent as 0, so with collect on and comment off the string is
		// "0,1,0".
		String val = collectChecked+","+commentChecked+","+0;
		getValFromNetwork(val);
	}

	
	private void setChangeListener(){
        collect.SetOnChangedListener(new ToggleSlipButton.OnChangedListener() {			
			@Override
			public void OnChanged(boolean CheckState) {
				// Each change is saved to preferences at once so onResume can restore it; it
				// reaches the server only when onPause runs.
				if(CheckState){
					ItktLog.i("===sy=====checkstate======="+CheckState+"0");
					collectChecked = 0;
					SharedPreferenceUtil.saveBoolean(FlyApplication.context, "CollectCheck", true);
				}
				else {
					collectChecked = 1;
					ItktLog.i("===sy=====checkstate======="+CheckState+"1");
					SharedPreferenceUtil.saveBoolean(FlyApplication.context, "CollectCheck", false);
					// A null isCollectClickFist preference means the prompt has not been shown
					// yet, and storing "no" afterwards keeps it from showing again while the
					// preference is kept.
					if(null == SharedPreferenceUtil.getString(FlyApplication.context, "isCollectClickFist")){
						showConfirmDialog(0);
						SharedPreferenceUtil.saveString(FlyApplication.context, "isCollectClickFist", "no");
					};
				}
			}
		});
        
        comment.SetOnChangedListener(new ToggleSlipButton.OnChangedListener() {			
			@Override
			public void OnChanged(boolean CheckState) {
				if(CheckState){
					commentChecked = 0;
					SharedPreferenceUtil.saveBoolean(FlyApplication.context, "CommentCheck", true);
				}
				else {
					commentChecked = 1;
					SharedPreferenceUtil.saveBoolean(FlyApplication.context, "CommentCheck", false);
					if(null == SharedPreferenceUtil.getString(FlyApplication.context, "isCommentClickFist")){
						showConfirmDialog(1);
						SharedPreferenceUtil.saveString(FlyApplication.context, "isCommentClickFist", "no");
					};
				}
			}
		});
	}
	
	private void setSlipButtonState(){
		ItktLog.i("---->"+isCollectChecked+"--"+isCommentChecked+"--");
		collect.setCheck(isCollectChecked);
		comment.setCheck(isCommentChecked);
	}
	
	private void init() {
		titleView.setText(R.string.synchronous_share);
		collect= (ToggleSlipButton) findViewById(R.id.collect_slip_btn);
		comment= (ToggleSlipButton) findViewById(R.id.comment_slip_btn);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Switch states come from preferences here, and a reply from getValFromNetwork that
		// arrives later overwrites both of them.
		isCollectChecked = SharedPreferenceUtil.getBoolean(FlyApplication.context, "CollectCheck");
		isCommentChecked = SharedPreferenceUtil.getBoolean(FlyApplication.context, "CommentCheck");
		if(isCollectChecked){
			collectChecked = 0;
		}
		else {
			collectChecked = 1;
		}
		
		if(isCommentChecked){
			commentChecked = 0;
		}
		else {
			commentChecked = 1;
		}
		setSlipButtonState();
	}
	
	/**
	 * Called with an empty val from onCreate and with the current pair from onPause; both replies
	 * go through the same handler, which resets the switches from the returned value.
	 */
	private void getValFromNetwork(final String val) {

		new ItktAsyncTask<Void, Void, ShareAndPushVo>() {

			@Override
			public ShareAndPushVo before(Void... params) throws Exception {

				return RemoteImpl.getInstance().getOrSendVal(
						FlyApplication.userId, 1,val);
			}

			@Override
			public void after(ShareAndPushVo result) {
				// A null result or a non-zero code leaves the switches and preferences untouched,
				// and exceptions are ignored as well.
				if (result == null || result.getCode() != 0) {
					return;
				}
				else{
					ItktLog.i("----"+"-->"+result.getVal());
					// The reply must hold at least three comma-separated fields, since the log
					// reads index 2 and the first two are parsed as integers; "0,1,0" turns
					// collect on and comment off.
					String[] valArray = result.getVal().trim().split(",");
					ItktLog.e("===>>"+valArray[0]+valArray[1]+valArray[2]);
					if(Integer.parseInt(valArray[0]) == 0){
						isCollectChecked = true;
						SharedPreferenceUtil.saveBoolean(FlyApplication.context, "CollectCheck", true);
					}
					else{
						isCollectChecked = false;
						SharedPreferenceUtil.saveBoolean(FlyApplication.context, "CollectCheck", false);
					}
					if(Integer.parseInt(valArray[1]) == 0){
						isCommentChecked = true;
						SharedPreferenceUtil.saveBoolean(FlyApplication.context, "CommentCheck", true);
					}
					else{
						isCommentChecked = false;
						SharedPreferenceUtil.saveBoolean(FlyApplication.context, "CommentCheck", false);
					}
					// Recomputes the outgoing values so that the next onPause sends what the
					// server just returned.
					collectChecked = isCollectChecked ? 0 : 1;
					commentChecked = isCommentChecked ? 0 : 1;
					setSlipButtonState();
				}
			}
			@Override
			public void exception() {
				
			}
		}.execute();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		sendSlipButtonVal();
	}
	
	// 提示再次确认对话框
	public void showConfirmDialog(int type) {
		// Dismisses any dialog already showing, so only one prompt is open at a time.
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		View view = getLayoutInflater().inflate(R.layout.about_version_dialog, null);
		Button confirm = (Button) view
				.findViewById(R.id.confirm_btn);
		TextView alertStr = (TextView) view.findViewById(R.id.dialog_message);
		// Type 0 is the collect prompt and type 1 the comment prompt. Type 2, a praise prompt, is
		// not passed by the listeners above, and any other type leaves the layout's default
		// message.
		switch(type){
			case 0 : alertStr.setText(getResources().getString(R.string.collect_synchronous_prompt));
					break;
			case 1 : alertStr.setText(getResources().getString(R.string.comment_synchronous_prompt));
					break;
			case 2 : alertStr.setText(getResources().getString(R.string.praise_synchronous_prompt));
					break;
		}
		builder.setView(view);
		builder.setCancelable(true);

		confirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reads the dialog field, which holds this dialog once create() below has run.
				dialog.dismiss();
			}
		});
		dialog = builder.create();
		dialog.show();
	}
}

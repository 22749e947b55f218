/*
 * Final screen of claiming a prize, titled 领取完成. The title bar's left button and the back key both
 * open MyPrizeActivity and then finish this activity, so leaving always lands on the prize list
 * and removes this screen.
 */
package com.pridenix.shakeprize.activity.prize;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.pridenix.shakeprize.R;
import com.pridenix.shakeprize.activity.base.AbstractActivity;

public class GetComplete  extends AbstractActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.prize_get_complete);
		titleView.setText("领取完成");
		templateButtonLeft.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mActivity ,MyPrizeActivity.class);
				startActivity(intent);
				finish();
			}
		});
		
	}
	
	/**
	 * Only the back key is consumed here; every other key falls through to the superclass result.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		if(keyCode == KeyEvent.KEYCODE_BACK){
			Intent intent = new Intent(mActivity , MyPrizeActivity.class);
			startActivity(intent);
			finish();
			flag = true;
		}else{
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}
	

}

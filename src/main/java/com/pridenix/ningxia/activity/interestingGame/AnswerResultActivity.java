/*
 * Shows the quiz score screen from values passed in the starting intent, sends the score to the
 * server once in the background, and lets the user share the score, open the wrong-answer review,
 * or leave. onCreate reads the extras acc, yCount and deti into fields before loadData and setView
 * run, because both read those fields. The wrong-answer list in the extra mList is read only when
 * its button is clicked.
 */
package com.pridenix.ningxia.activity.interestingGame;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridenix.ningxia.R;
import com.pridenix.ningxia.beans.AnswerSourceVo;
import com.pridenix.ningxia.beans.InteractionAnswerListItemsVo;
import com.pridenix.ningxia.downdata.imp.RemoteImpl;
import com.pridenix.ningxia.frame.ShareAbstractActivity;
import com.pridenix.ningxia.http.ConnectionUtil;
import com.pridenix.ningxia.thread.ItktAsyncTask;
import com.pridenix.ningxia.utils.FlyUtil;

import java.text.MessageFormat;
import java.util.ArrayList;

/**
 * 答题结果界面
 *
 */
public class AnswerResultActivity extends ShareAbstractActivity implements OnClickListener {
	private TextView ivSource,ivNum;   //正确率，正确个数
	private ArrayList<InteractionAnswerListItemsVo> aList;
	private int percentage,yCount;
	private String deti;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width_screen = dm.widthPixels;
		// The background block's height is 1.136 times the screen width, truncated; a 720 px wide
		// screen gives 817 px.
		int height_screen = (int) (width_screen * 1.136);
		setContentView(R.layout.interaction_answer_last_layout);
		LinearLayout bgLayout= (LinearLayout) findViewById(R.id.l10);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				width_screen, height_screen);
		bgLayout.setLayoutParams(params);
		// Missing extras default to 0 for both counts, and deti stays null.
		percentage = getIntent().getIntExtra("acc", 0);
		yCount = getIntent().getIntExtra("yCount", 0);
		deti = getIntent().getStringExtra("deti");
		ivSource = (TextView) findViewById(R.id.iv7);
		ivNum = (TextView) findViewById(R.id.iv8);
		titleView.setText(getString(R.string.report_card));
		templateButtonRight.setBackgroundResource(R.drawable.img_right_share);
		
		templateButtonRight.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String str = getString(R.string.share_report_card);
				// yCount and percentage are passed to the format string in that order, as its {0}
				// and {1} arguments.
				showPopwindow(true,MessageFormat.format(str, yCount,percentage),null,ConnectionUtil.MicDoorAdress);
			}
		});
		
		findViewById(R.id.btn_call).setOnClickListener(this);
		// At 100 the review button keeps its layout visibility and gets no listener.
		if (percentage != 100) {
			// 不是满分时显示查看错题按钮
			findViewById(R.id.btn).setVisibility(View.VISIBLE);
			findViewById(R.id.btn).setOnClickListener(this);
		}
		loadData();
		setView();
	}
	
	 
	
	/**
	 * 上传答题成绩
	 */
	
	private void loadData() {
		new ItktAsyncTask<Void, Void, AnswerSourceVo>(){

			@Override
			public AnswerSourceVo before(Void... params) throws Exception {
				// Runs off the main thread and sends the per-question detail string together with
				// the percentage as text.
				return RemoteImpl.getInstance().getAnswerSource(deti, String.valueOf(percentage));
			}

			@Override
			public void after(AnswerSourceVo t) {
				// Only a non-zero result code is reported; a success and exception() both stay
				// silent.
				if (t.getCode() != 0) {
					showShortToastMessage(t.getMessage());
				}
			}

			@Override
			public void exception() {
				
			}
		}.execute();
	}

	protected void setView() {
		ivSource.setText(new StringBuilder().append(percentage).toString());
		ivNum.setText(new StringBuilder().append(yCount).toString());	
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn:
			//查看错题
			aList = (ArrayList<InteractionAnswerListItemsVo>) getIntent().getSerializableExtra("mList");
			Intent intent = new Intent(this,AnswerLookErrorActivity.class);
			intent.putExtra("mList", aList);
			FlyUtil.intentForward(this, intent);
			break;
		case R.id.btn_call://返回
			finish();
			break;

		default:
			break;
		}
	}

}

/*
 * Runs a timed multiple-choice quiz: it loads the question list for the intent's id, shows one
 * question at a time, and ends by passing the results to AnswerResultActivity. Each question
 * starts a Timer that ticks once a second on its own thread and posts to mhandler. On TIME the
 * handler updates the countdown, and on PROCESS it scores the answer in arg1, advances index and
 * loads the next question. A timeout posts PROCESS with arg1 -1. Back and the left title button
 * both open a give-up dialog whose confirm stops the timer and the load task.
 */
package com.pridenix.ningxia.activity.interestingGame;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pridenix.ningxia.R;
import com.pridenix.ningxia.adapter.InteractionAnswerGdAdapter;
import com.pridenix.ningxia.beans.InteractionAnswerListItemsVo;
import com.pridenix.ningxia.beans.InteractionAnswerListVo;
import com.pridenix.ningxia.downdata.imp.RemoteImpl;
import com.pridenix.ningxia.frame.AbstractActivity;
import com.pridenix.ningxia.frame.FlyApplication;
import com.pridenix.ningxia.utils.FlyUtil;
import com.pridenix.ningxia.utils.TextUtil;
import com.pridenix.ningxia.widget.MyDialog;
import com.pridenix.ningxia.widget.MyDialog.MyDialogListener;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 疯狂答题开始答题界面
 * 
 */
public class AnsweringActivity extends AbstractActivity implements
		OnClickListener, OnItemClickListener,MyDialogListener {
	private ProgressBar tPro, sPro, aPro; // 时间，题目，准确率进度条
	private TextView tvIndex, tvTime, tvTitle, tvAccuracy; // 答题题目，答题倒计时，题目，准确率（进度条上）
	protected int acc; // 准确率
	private GridView aGridView; // 答题内容填充
	private List<String> aListItem; // 提供答题适配器内容
	private InteractionAnswerGdAdapter aAdapter; // 答题适配器
	/**
	 * index is the current question, yCount the running correct count and time the seconds left;
	 * the timer thread writes time and the main thread reads it.
	 */
	private int count, index = 0, yCount = 0, time = 30; // 题数，答题题目指针，答对题数，答题计时
	private ArrayList<InteractionAnswerListItemsVo> aList; // 答题列表
	private ItktAsyncTaskWithDialog task;
	private String id; // 答题id
	private Timer timer;
	/**
	 * Gets one entry per answered question, appended in verdict.
	 */
	private StringBuffer details; //答题id及， 答题是否正确
	private final int TIME = 2;
	private final int PROCESS = 1;
	private MyDialog myDialog;
	private Handler mhandler; // 30s 倒计时
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.interaction_answer_layout);
		int width_screen = FlyApplication.widthPixels;
		int height_screen = (int) (width_screen * 1.136);
		LinearLayout bgLayout= (LinearLayout) findViewById(R.id.l10);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				width_screen, height_screen);
		bgLayout.setLayoutParams(params);
		aGridView = (GridView) findViewById(R.id.gv_id);
		tvTitle = (TextView) findViewById(R.id.text10);
		tvIndex = (TextView) findViewById(R.id.text2);
		tvTime = (TextView) findViewById(R.id.text3);
		tvAccuracy = (TextView) findViewById(R.id.text4);
		sPro = (ProgressBar) findViewById(R.id.view_progress);
		tPro = (ProgressBar) findViewById(R.id.view1);
		aPro = (ProgressBar) findViewById(R.id.view2);

		templateButtonRight.setVisibility(View.INVISIBLE);
		titleView.setText("答题");
		id = getIntent().getStringExtra("id");
		details =	new StringBuffer();
		mhandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 1:
					// Ignores PROCESS messages still queued after the last question has been
					// scored.
					if (index < aList.size()) {
						acc = verdict(index, msg.arg1);
						String str = getString(R.string.accuracy);
						str = MessageFormat.format(str, acc);
						tvAccuracy.setText(str);
						index++;
						// After index++ this shows the number of the next question, so answering
						// question 1 of 5 shows 2/5.
						tvIndex.setText(MessageFormat.format("{0}/{1}",
								index + 1, count));
						sPro.setProgress(index + 1);
						aPro.setProgress(acc);
						
						// Refills the countdown bar at once; loadSubject below restarts the timer
						// itself.
						tPro.setProgress(30);
						// After the last question index equals the list size, so the counter shows
						// count/count and the quiz moves on to the results screen.
						if (index == aList.size()) {
							tvIndex.setText(MessageFormat.format("{0}/{1}",
									index, count));
							sPro.setProgress(index);
							Intent intent = new Intent(AnsweringActivity.this,
									AnswerResultActivity.class);
							intent.putExtra("mList", aList); // 答题列表
							intent.putExtra("acc", acc); // 最后准确率
							intent.putExtra("yCount", yCount);   // 正确题目个数
							intent.putExtra("deti", details.toString());// 答题id 以及 正确答案
							FlyUtil.intentForward(AnsweringActivity.this, intent);
							overridePendingTransition(R.anim.push_left_in,
									R.anim.push_left_out);
							// The timer is stopped before finish so no further ticks are posted.
							if (timer != null) {
								timer.cancel();
							}
							finish();
						} else {
							loadSubject(index);
							aAdapter.notifyDataSetChanged();
						}
					}
					break;
				case TIME:
					tPro.setProgress(time);
					tvTime.setText(MessageFormat.format(
							getString(R.string.time_left), time));
					break;
				}
			}
		};
		aAdapter = new InteractionAnswerGdAdapter(this, mhandler);
		loadData();
	}

	/**
	 * 判断答案
	 * 
	 * @param index
	 *            题目下标
	 * @param aIndex
	 *            所选答案
	 * @return 返回准确率
	 */
	private int verdict(int index, int aIndex) {
		// A correct answer only raises yCount; a wrong one records the chosen option and an error
		// flag on the item for the review screen.
		if (aList.get(index).getAnswer_right().equalsIgnoreCase(getKey(aIndex))) {
			yCount++;
		} else {
			aList.get(index).setSelect(aIndex);
			aList.get(index).setError(true);
		}
		int acc = 0;
		try {
			// Accuracy takes the field index plus one as the number answered and uses integer
			// division: 2 correct after the third question (index 2) gives 200 / 3 = 66.
			acc = (yCount * 100 / (this.index + 1));
		} catch (Exception e) {
		}
		// Each entry is the question id, the correct key and the chosen key, then a comma; id 12
		// with right answer b and choice 0 appends 12ba,.
		details.append(aList.get(index).getId());  
		details.append(aList.get(index).getAnswer_right());
		details.append(getKey(aIndex));
		details.append(",");
		return acc;
	}

	// 把0-3变成答案a,b,c,d
	private String getKey(int ind) {
		// Indexes outside 0 to 3, such as the timeout value -1, give an empty key.
		String key = "";
		switch (ind) {
		case 0:
			key = "a";
			break;
		case 1:
			key = "b";
			break;
		case 2:
			key = "c";
			break;
		case 3:
			key = "d";
			break;
		}
		return key;
	}

	// 请求题目列表
	private void loadData() {
		task = (ItktAsyncTaskWithDialog) new ItktAsyncTaskWithDialog<Void, Void, InteractionAnswerListVo>(
				getString(R.string.get_topic_list), true, true) {
			@Override
			public InteractionAnswerListVo before(Void... params)
					throws Exception {
				return RemoteImpl.getInstance().getAnswerList(id);
			}

			@Override
			public void after(InteractionAnswerListVo t) {
				if (t.getCode() != 0) {
					showShortToastMessage(t.getMessage());
				} else {
					// An empty list leaves the screen with no question, timer, grid listener or
					// left-button listener.
					if (t.getList().size() > 0) {
						
						templateButtonLeft.setOnClickListener(AnsweringActivity.this);
						aList = t
								.getList();
						count = aList.size();
						tvIndex.setText(MessageFormat.format("1/{0}", count));
						sPro.setMax(count);
						// The time bar spans the 30-second countdown.
						tPro.setMax(30);
						aGridView.setOnItemClickListener(AnsweringActivity.this);
						loadSubject(index);
						aGridView.setAdapter(aAdapter);
					}
				}
			}

			@Override
			public void exception() {
			}
		}.execute();
	}

	/**
	 * 加载题目
	 * 
	 * @param index
	 *            题目下标
	 */
	private void loadSubject(int index) {
		// Options c and d are added only when present, so a question shows two to four options.
		aListItem = new ArrayList<String>();
		InteractionAnswerListItemsVo vo = aList.get(index);
		tvTitle.setText(vo.getAnswer_name());
		aListItem.add(vo.getAaa());
		aListItem.add(vo.getBbb());
		if (TextUtil.stringIsNotNull(vo.getCcc())) {
			aListItem.add(vo.getCcc());
		}
		if (TextUtil.stringIsNotNull(vo.getDdd())) {
			aListItem.add(vo.getDdd());
		}
		// Type "1" uses a two-column grid; every other type uses one column.
		if ("1".equals(vo.getType())) {
			aGridView.setNumColumns(2);
			aGridView.setVerticalSpacing(5);
		} else {
			aGridView.setNumColumns(1);
			aGridView.setVerticalSpacing(25);
		}
		aAdapter.setaListItem(aListItem, vo.getType());
		// Cancels the previous question's timer before starting a new one, so only one countdown
		// runs.
		if (timer != null) {
			timer.cancel();
		}
		time = 30;
		timer = new Timer();
		// The first tick runs at once, so the display starts at 29 and PROCESS is sent on the 30th
		// tick, about 29 seconds later.
		timer.schedule(new MyTask(), 0, 1000);
	}

	private class MyTask extends TimerTask {

		@Override
		public void run() {
			time--;
			// arg1 -1 marks a timeout rather than a chosen option.
			if (time < 1) {
				Message message = new Message();
				message.what = PROCESS;
				message.arg1 = -1;
				mhandler.sendMessage(message);
			} else {
				mhandler.sendEmptyMessage(TIME);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_but_left:
			showDialog();
			break;
		}
	}

	private void showDialog() {
		// The dialog is built once and reused, with its message line hidden.
		if (myDialog == null) {
			
			myDialog = new MyDialog(this).setTitle(getString(R.string.give_up_answer)).setPositiveButton(getString(R.string.btn_sure_text)).setNegativeButton(getString(R.string.btn_cancle));
			myDialog.tvMessage.setVisibility(View.GONE);
		}
		if (!myDialog.isShowing()) {
			myDialog.show();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed, so leaving always goes through the confirm dialog.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showDialog();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Reloads the current question and restarts its 30-second timer; scoring happens only
		// through PROCESS messages to mhandler.
		loadSubject(index);
		aAdapter.notifyDataSetChanged();
	}

	@Override
	public void doPositive() {
		if (timer != null) {
			System.out.println("timer is cancell");
			timer.cancel();
		}
		// task is set in loadData, which onCreate always calls, so it is not null here.
		if (!task.isCancelled()) {
			System.out.println("task is cancell");
			task.cancel(true);
		}
		finish();
	}

	@Override
	public void doNegative() {
		
	}

	@Override
	protected void onDestroy() {
		if (timer != null) {
			timer.cancel();
		}
		// Drops queued tick and answer messages so the handler does no work after destroy.
		mhandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	private int getNum(String key) {
		// The inverse of getKey: maps a to d, in either case, to 0 to 3, and anything else to -1.
		int num =-1;
		if ("a".equalsIgnoreCase(key)) {
			num =0;
		}else if ("b".equalsIgnoreCase(key)) {
			num =1;
		}else if ("c".equalsIgnoreCase(key)) {
			num =2;
		}else if ("d".equalsIgnoreCase(key)) {
			num =3;
		}
		return num;
	}
}

/*
 * Shows the quiz rules fetched for the id from the starting intent, and opens the quiz only after
 * the start button fetches the rules again successfully. Every fetch disables the button and
 * re-enables it in after() or exception(), so a click cannot overlap a load. isFirst tells the
 * load made by onCreate apart from loads made by the button.
 */
package com.pridenix.ningxia.activity.interestingGame;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridenix.ningxia.R;
import com.pridenix.ningxia.beans.AnswerRule;
import com.pridenix.ningxia.downdata.imp.RemoteImpl;
import com.pridenix.ningxia.frame.AbstractActivity;
import com.pridenix.ningxia.utils.FlyUtil;

/**
 * 疯狂答题活动规则
 * 
 */
public class AnswerRuleActivity extends AbstractActivity implements
		OnClickListener {
	private TextView tvInfo;
	private String id;
	private Button btnStart;
	private boolean isFirst=true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.interaction_answer_before_layout);
		init();
		loadData(getString(R.string.Answer_regulationing));
	}

	private void loadData(String message) {

		btnStart.setEnabled(false);
		new ItktAsyncTaskWithDialog<Void, Void, AnswerRule>(message, true,
				false) {
			@Override
			public AnswerRule before(Void... params) throws Exception {
				return RemoteImpl.getInstance().getAnswerRule(id);
			}

			@Override
			public void after(AnswerRule t) {
				btnStart.setEnabled(true);
				// Code 2 shows the rule and the server message but never opens the quiz, even when
				// the button started the load; other non-zero codes only show the message.
				if (2 == t.getCode()) {
					tvInfo.setText(t.getRule());
					showShortToastMessage(t.getMessage());
				} else if (t.getCode() != 0) {
					showShortToastMessage(t.getMessage());
				} else {
					// A successful load made from onCreate only shows the rule. Each load
					// started by the button shows the rule again and opens the quiz.
					if (isFirst) {
						isFirst=false;
						tvInfo.setText(t.getRule());
					} else {
						tvInfo.setText(t.getRule());
						Intent intent = new Intent(AnswerRuleActivity.this,
								AnsweringActivity.class);
						intent.putExtra("id", id);
						FlyUtil.intentForward(AnswerRuleActivity.this, intent);
					}
				}
			}

			@Override
			public void exception() {
				btnStart.setEnabled(true);
			}
		}.execute();
	}

	private void init() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width_screen = dm.widthPixels;
		int height_screen = (int) (width_screen * 1.136);
		LinearLayout bgLayout = (LinearLayout) findViewById(R.id.l10);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				width_screen, height_screen);
		bgLayout.setLayoutParams(params);

		titleView.setText(getString(R.string.crazyAnswer_title));
		templateButtonRight.setVisibility(View.INVISIBLE);
		tvInfo = (TextView) findViewById(R.id.text1);
		btnStart = (Button) findViewById(R.id.bt_id);

		id = getIntent().getStringExtra("id");
		btnStart.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_id:
			// Cleared here too because a failed first load leaves it true; without this, the next
			// successful load from the button would only show the rule.
			isFirst=false;
			loadData(getString(R.string.answering));
			break;
		}
	}

}

/*
 * Shows the game menu and opens one of three game activities through FlyUtil.intentForward when
 * its entry is tapped; the activity itself listens to all three entries and tells them apart by
 * view id.
 */
package com.pridenix.ningxia.activity.interestingGame;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.pridenix.ningxia.R;
import com.pridenix.ningxia.activity.easyfun.EasyfunActivity;
import com.pridenix.ningxia.frame.AbstractActivity;
import com.pridenix.ningxia.utils.FlyUtil;

/**
 * 有趣的游戏：幸运大转盘、疯狂答题、摇一摇抽奖的入口
 */
public class InterestingGameActivity extends AbstractActivity implements
		OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_interesting_game);
		titleView.setText(getString(R.string.interesting_game_title));
		// Each of these ids needs a case in onClick, or tapping it does nothing.
		findViewById(R.id.game_turntable).setOnClickListener(this);
		findViewById(R.id.game_answer).setOnClickListener(this);
		findViewById(R.id.game_easyfun).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.game_turntable:// 幸运大转盘
			FlyUtil.intentForward(this, LuckyTurntableActivity.class);
			break;
		case R.id.game_answer:// 疯狂答题，当前的题由服务器按用户给出（1100、1101 不带 id）
			FlyUtil.intentForward(this, AnswerRuleActivity.class);
			break;
		case R.id.game_easyfun:// 摇一摇抽奖
			FlyUtil.intentForward(this, EasyfunActivity.class);
			break;
		}
	}

}

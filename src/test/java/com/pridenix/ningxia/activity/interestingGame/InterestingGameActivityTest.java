/*
 * Opens the games hub and clicks its three game buttons in turn, checking that each click starts
 * the matching activity. The two arrays are paired by index, so a new game has to be added to both
 * at the same position.
 */
package com.pridenix.ningxia.activity.interestingGame;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.pridenix.ningxia.AppTestSupport;
import com.pridenix.ningxia.R;
import com.pridenix.ningxia.activity.easyfun.EasyfunActivity;
import com.pridenix.ningxia.frame.FlyApplication;
import org.junit.Test;
import org.robolectric.Robolectric;

public class InterestingGameActivityTest extends AppTestSupport {

	@Test
	public void opensEachGame() {
		// as the left menu opens it
		Intent intent = new Intent(FlyApplication.context, InterestingGameActivity.class);
		InterestingGameActivity activity = Robolectric.buildActivity(InterestingGameActivity.class, intent).setup().get();
		int[] buttons = { R.id.game_turntable, R.id.game_answer, R.id.game_easyfun };
		Class<?>[] games = { LuckyTurntableActivity.class, AnswerRuleActivity.class, EasyfunActivity.class };
		for (int i = 0; i < buttons.length; i++) {
			activity.findViewById(buttons[i]).performClick();
			// getNextStartedActivity removes the intent it returns, so each pass of the loop sees
			// only the start caused by its own click.
			assertEquals(games[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		}
	}
}

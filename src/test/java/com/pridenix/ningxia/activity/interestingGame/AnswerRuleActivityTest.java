/*
 * Walks through the quiz. The rule screen loads quiz 1's rule, and its start button opens the
 * answering screen. The test answers three questions by tapping grid options, and the result
 * screen shows the score and uploads it. Two more tests check the running accuracy after one
 * answer, and that a user who already has a stored score gets a toast and cannot start.
 */
package com.pridenix.ningxia.activity.interestingGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import com.pridenix.ningxia.AppTestSupport;
import com.pridenix.ningxia.R;
import com.pridenix.ningxia.frame.FlyApplication;
import java.util.Map;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import standin.StandInServer;
import standin.Store;

public class AnswerRuleActivityTest extends AppTestSupport {

	private static AnswerRuleActivity open() {
		// as the games hub opens it (no extras)
		Intent intent = new Intent(FlyApplication.context, AnswerRuleActivity.class);
		AnswerRuleActivity activity = Robolectric.buildActivity(AnswerRuleActivity.class, intent).setup().get();
		// The rule text arrives asynchronously, so the helper returns only once it is on screen.
		waitFor(() -> text(activity, R.id.text1).length() > 0);
		return activity;
	}

	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Taps option `option` of the question on screen. */
	private static void answer(AnsweringActivity a, int option) {
		GridView grid = (GridView) a.findViewById(R.id.gv_id);
		// The cell is built fresh with a null convertView, and its bt_id button is clicked as a
		// tap; this relies on the adapter wiring the click when it builds the cell.
		grid.getAdapter().getView(option, null, grid).findViewById(R.id.bt_id).performClick();
	}

	@Test
	public void answersTheQuizAndUploadsTheScore() {
		FlyApplication.userId = "1";
		AnswerRuleActivity rule = open();
		// The shown rule is compared with the stored quiz record rather than a literal.
		assertEquals(StandInServer.store().find("quizzes", "id", "1").get("rule"), text(rule, R.id.text1));
		rule.findViewById(R.id.bt_id).performClick();
		// Pressing start sends a request first, so the answering screen starts only after that
		// reply.
		waitFor(() -> shadowOf(rule).peekNextStartedActivity() != null);
		Intent next = shadowOf(rule).getNextStartedActivity();
		assertEquals(AnsweringActivity.class.getName(), next.getComponent().getClassName());

		AnsweringActivity quiz = Robolectric.buildActivity(AnsweringActivity.class, next).setup().get();
		waitFor(() -> "宁夏的首府是哪座城市？".equals(text(quiz, R.id.text10)));
		// The progress reads question 1 of 3.
		assertEquals("1/3", text(quiz, R.id.text2));
		answer(quiz, 0); // right
		waitFor(() -> "流经宁夏的大河是？".equals(text(quiz, R.id.text10)));
		answer(quiz, 0); // wrong: the river is b
		waitFor(() -> "沙湖位于银川的哪个方向？".equals(text(quiz, R.id.text10)));
		answer(quiz, 2); // right
		waitFor(() -> shadowOf(quiz).peekNextStartedActivity() != null);
		next = shadowOf(quiz).getNextStartedActivity();
		assertEquals(AnswerResultActivity.class.getName(), next.getComponent().getClassName());
		// The answers reach the result screen as one string in the deti extra: three entries, one
		// per question in order, each ending in a comma.
		assertEquals("11aa,12ba,13cc,", next.getStringExtra("deti"));

		AnswerResultActivity result = Robolectric.buildActivity(AnswerResultActivity.class, next).setup().get();
		// Two right out of three gives 2 × 100 / 3 = 66.67, which is shown as 66.
		assertEquals("66", text(result, R.id.iv7));
		assertEquals("2", text(result, R.id.iv8));
		// The review button is visible because one answer was wrong.
		assertEquals(View.VISIBLE, result.findViewById(R.id.btn).getVisibility()); // mistakes to review
		result.findViewById(R.id.btn).performClick();
		assertEquals(AnswerLookErrorActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
		// The score upload is asynchronous, so the test waits for the stored row before reading
		// it.
		waitFor(() -> StandInServer.store().find("quiz_scores", "userid", "1") != null);
		Map<String, Object> score = StandInServer.store().find("quiz_scores", "userid", "1");
		assertEquals("66", score.get("percentage"));
		assertEquals("2", score.get("right"));
	}

	@Test
	public void accuracyCountsTheAnswerJustGiven() {
		FlyApplication.userId = "1";
		// as the rule screen opens it from the games hub (no quiz id)
		Intent intent = new Intent(FlyApplication.context, AnsweringActivity.class);
		AnsweringActivity quiz = Robolectric.buildActivity(AnsweringActivity.class, intent).setup().get();
		waitFor(() -> "宁夏的首府是哪座城市？".equals(text(quiz, R.id.text10)));
		answer(quiz, 0); // right
		waitFor(() -> "流经宁夏的大河是？".equals(text(quiz, R.id.text10)));
		// One right answer out of one given gives 100%, so the count includes the answer just
		// given.
		assertEquals("准确率：100%", text(quiz, R.id.text4));
	}

	@Test
	public void userWhoAnsweredSeesTheRuleButCannotStart() {
		FlyApplication.userId = "2";
		// A stored score for user 2 on quiz 1 marks the user as having taken part.
		StandInServer.store().insert("quiz_scores", Store.map("userid", "2", "quiz_id", "1", "percentage", "100", "right", "3"));
		AnswerRuleActivity rule = open();
		assertEquals("您已参加过本期答题", ShadowToast.getTextOfLatestToast());
		rule.findViewById(R.id.bt_id).performClick();
		// Pressing start sends a second request; once its reply comes back the button is enabled
		// again, and no activity has been started.
		waitFor(() -> StandInServer.requests().size() == 2 && rule.findViewById(R.id.bt_id).isEnabled());
		assertNull(shadowOf(rule).getNextStartedActivity());
	}
}

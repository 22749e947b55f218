package com.pridenix.ningxia.activity.interestingGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import com.pridenix.ningxia.AppTestSupport;
import com.pridenix.ningxia.R;
import com.pridenix.ningxia.activity.shop.PurchaseGoodsActivity;
import com.pridenix.ningxia.frame.FlyApplication;
import com.pridenix.ningxia.widget.MyDialog;
import java.time.Duration;
import java.util.Map;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import standin.StandInServer;

public class LuckyTurntableActivityTest extends AppTestSupport {

	/** Leaves only the given prize on the wheel (weight 0 for the others). */
	private static void onlyPrize(String id) {
		for (Map<String, Object> row : StandInServer.store().table("turntable_prizes")) {
			// The chosen prize gets weight 1 and every other prize weight 0.
			row.put("weight", id.equals(row.get("id")) ? "1" : "0");
		}
	}

	private static long draws() {
		return StandInServer.requests().stream().filter(r -> "1201".equals(r.por)).count();
	}

	private static LuckyTurntableActivity open(String user) {
		FlyApplication.userId = user;
		// as the games hub opens it
		Intent intent = new Intent(FlyApplication.context, LuckyTurntableActivity.class);
		LuckyTurntableActivity activity = Robolectric.buildActivity(LuckyTurntableActivity.class, intent).setup().get();
		// the wheel takes touches once its image is in: touch its centre until the draw's waiting dialog shows
		View wheel = activity.findViewById(R.id.Lottery);
		// The count taken before touching means any increase shows the touch was accepted.
		int dialogs = ShadowDialog.getShownDialogs().size();
		waitFor(() -> {
			// A new ACTION_DOWN is sent on every poll, so a touch that comes before the wheel is
			// ready is simply retried; the centre is worked out each time from the current width
			// and height.
			wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, wheel.getWidth() / 2f, wheel.getHeight() / 2f, 0));
			return ShadowDialog.getShownDialogs().size() > dialogs;
		});
		return activity;
	}

	/** The wheel's dialog once shown (the spin runs on its own thread, then posts with a delay). */
	private static MyDialog dialog(String title) {
		waitFor(() -> {
			// idleFor moves the looper's clock forward so delayed posts run; without it the result
			// dialog would never be shown.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return shown(title) != null;
		});
		return shown(title);
	}

	private static MyDialog shown(String title) {
		for (Object d : ShadowDialog.getShownDialogs()) {
			// Matching on the title tells the wheel's dialogs apart, because the waiting dialog
			// and the result dialog are both MyDialog.
			if (d instanceof MyDialog && ((MyDialog) d).isShowing() && title.equals(((MyDialog) d).tvTitle.getText().toString())) {
				return (MyDialog) d;
			}
		}
		return null;
	}

	private static String text(LuckyTurntableActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void drawWinsAPrizeAndSendsTheWinnerToTheDeliveryForm() {
		onlyPrize("1");
		LuckyTurntableActivity activity = open("1");
		// User 1 starts with 120 points.
		assertEquals("你的可用积分：120", text(activity, R.id.title_right_score));
		assertEquals(StandInServer.store().table("turntable").get(0).get("rule"), text(activity, R.id.tur_rule_info));

		MyDialog dialog = dialog("恭喜您获得");
		assertEquals("保温杯一个,请于7天内领取", dialog.tvMessage.getText().toString());
		// The win is stored as a prizes_won row with state 2 and id 3, and that id is what the
		// form receives as goods_id.
		Map<String, Object> won = StandInServer.store().find("prizes_won", "userid", "1", "prize_state", "2", "prize_id", "1", "id", "3");
		assertEquals("保温杯一个", won.get("prize_name"));

		dialog.btnPositive.performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(PurchaseGoodsActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("3", next.getStringExtra("goods_id"));
		// The form is opened with type 3.
		assertEquals("3", next.getStringExtra("type"));
	}

	@Test
	public void noChanceLeftBuysOneWithPointsAndDrawsAgain() {
		// Setting chances to 0 makes the first touch bring up the offer to buy a chance instead of
		// a draw.
		StandInServer.store().table("turntable").get(0).put("chances", "0");
		onlyPrize("2");
		LuckyTurntableActivity activity = open("1");
		MyDialog dialog = dialog("啊哦！");
		assertEquals("您今天的抽奖机会已经用完，花20积分可兑换一次抽奖机会，要试试吗？", dialog.tvMessage.getText().toString());

		dialog.btnPositive.performClick();
		dialog = dialog("恭喜您！");
		assertEquals("获得 10积分", dialog.tvMessage.getText().toString());
		// reduce keeps the last 1201 request, the draw made after buying, and that request carries
		// gain 1.
		assertEquals("1", StandInServer.requests().stream().filter(r -> "1201".equals(r.por)).reduce((a, b) -> b).get().params.get("gain"));
		// The bought chance is marked used once it has been spent.
		assertEquals("1", StandInServer.store().find("turntable_gains", "id", "1", "userid", "1").get("used"));
		dialog.btnPositive.performClick();
		// 120 − 20 for the chance + 10 won = 110, both on screen and in the users table.
		assertEquals("你的可用积分：110", text(activity, R.id.title_right_score));
		assertEquals("110", StandInServer.store().find("users", "id", "1").get("score"));
	}

	@Test
	public void tooFewPointsBuyNoChance() {
		StandInServer.store().table("turntable").get(0).put("chances", "0");
		// A score of 10 is below the 20-point price of a chance.
		StandInServer.store().find("users", "id", "2").put("score", "10");
		open("2");
		dialog("啊哦！").btnPositive.performClick();
		waitFor(() -> "积分不足，无法兑换抽奖机会".equals(ShadowToast.getTextOfLatestToast()));
		// Only the first draw request was sent, so the refusal causes no second draw, adds no gain
		// row and leaves the score as it was.
		assertEquals(1, draws());
		assertNull(StandInServer.store().find("turntable_gains", "userid", "2"));
		assertEquals("10", StandInServer.store().find("users", "id", "2").get("score"));
	}
}

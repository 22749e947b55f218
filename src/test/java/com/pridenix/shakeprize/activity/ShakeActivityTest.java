package com.pridenix.shakeprize.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pridenix.ningxia.AppTestSupport;
import com.pridenix.ningxia.activity.HomeFragment;
import com.pridenix.ningxia.frame.FlyApplication;
import com.pridenix.ningxia.utils.SharedPreferenceUtil;
import com.pridenix.shakeprize.R;
import com.pridenix.shakeprize.activity.prize.MyPrizeActivity;
import com.pridenix.sinostore.SinoStore;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import standin.StandInServer;

public class ShakeActivityTest extends AppTestSupport {

	@Before
	public void signedIn() {
		// The user is signed in both in shared preferences, read as userCenterId and nickname, and
		// in SinoStore, because the tests need both.
		SharedPreferenceUtil.saveString(FlyApplication.context, "userCenterId", "1001");
		SharedPreferenceUtil.saveString(FlyApplication.context, "nickname", "宁夏用户");
		SinoStore.initData("1", "1001", "13800000001", "宁夏用户", "120");
	}

	/** The next screen the app starts, waiting for it. */
	public static Intent nextStarted(Context context) {
		Application app = (Application) context.getApplicationContext();
		Intent[] next = new Intent[1];
		// The one-slot array lets the lambda keep the intent it polled, since a started screen is
		// handed out only once.
		waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
		return next[0];
	}

	/** The json parameter of the latest request to a path. */
	public static JSONObject sent(String path) {
		// Keeps only the requests to the path and takes the last one. get() throws if none was
		// sent, and the request's "json" parameter is parsed as an object.
		return JSON.parseObject(StandInServer.requests().stream().filter(r -> r.path.equals(path)).reduce((a, b) -> b)
				.get().params.get("json"));
	}

	@Test
	public void homeGridOpensTheRunningRoundOrSignIn() {
		// The home grid's entry 6 opens the shake feature; with a round running, it starts
		// ShakeActivity for that round.
		HomeFragment.goHomeSort(FlyApplication.context, 6, null);
		Intent next = nextStarted(FlyApplication.context);
		assertEquals(ShakeActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(1, next.getIntExtra("roundid", 0));
		assertEquals(2, next.getIntExtra("size", 0)); // the ended round 3 is not listed
		assertEquals("1001", sent("/yaoyiyao/roundList.do").getString("userId"));
		// Only created, which is enough to click the title button that opens the round list.
		ShakeActivity shake = Robolectric.buildActivity(ShakeActivity.class, next).create().get();
		shake.findViewById(R.id.shakeTitleRight).performClick(); // the round list, as fetched
		ShakeSessionActivity rounds = Robolectric.buildActivity(ShakeSessionActivity.class,
				shadowOf(shake).getNextStartedActivity()).setup().get();
		assertEquals(2, ((ViewPager) rounds.findViewById(R.id.sessionPager)).getAdapter().getCount());

		// Empty sign-in data makes the same entry start the Login action instead.
		SinoStore.initData("", "", "", "", "0");
		HomeFragment.goHomeSort(FlyApplication.context, 6, null);
		assertEquals("com.pridenix.ningxia.Login", nextStarted(FlyApplication.context).getAction());
	}

	private ShakeActivity activity;
	private SensorManager sensors;
	private Sensor accelerometer;

	private TextView open(int rounds) {
		Intent intent = new Intent(FlyApplication.context, ShakeActivity.class).putExtra("roundid", 1).putExtra("size", rounds);
		// The screen is created first, to reach its SensorManager; the accelerometer is then added
		// before start and resume run.
		ActivityController<ShakeActivity> controller = Robolectric.buildActivity(ShakeActivity.class, intent).create();
		activity = controller.get();
		sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
		accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accelerometer);
		controller.start().resume().visible();
		return (TextView) activity.findViewById(R.id.shakeTextCount);
	}

	/** Shakes the phone and lets the animation run; returns the result dialog (null if none came). */
	private Dialog shake() {
		// Reset first, so a dialog from an earlier shake is never mistaken for this one's result.
		ShadowDialog.reset();
		shadowOf(sensors).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[] {18, 2, 9.8f}).build());
		// Two seconds of looper time run the shake animation and whatever it posts after a delay.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		return ShadowDialog.getLatestDialog();
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	@Test
	public void shakingDrawsAPrizeOncePerRound() throws InterruptedException {
		TextView count = open(2);
		// The round's stored daily play count shows as three chances before any draw.
		waitFor(() -> "今日还有3次机会".equals(count.getText().toString()));
		shake();
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("恭喜，获得保温杯", text(dialog, R.id.dialogPrizeDes));
		assertEquals("今日还有2次机会", count.getText().toString());
		JSONObject sent = sent("/yaoyiyao/shakeCourse.do");
		assertEquals(1, sent.getIntValue("roundid"));
		assertEquals("宁夏用户", sent.getString("username"));
		// The server recorded prize 1 for user 1001 in round 1 and raised that prize's
		// currentnumber to 1.
		assertEquals("1", StandInServer.store().find("user_prizes", "userid", "1001", "roundid", "1").get("prizeid"));
		assertEquals(1L, ((Number) StandInServer.store().find("shake_prizes", "id", "1").get("currentnumber")).longValue());
		dialog.findViewById(R.id.dialogButton).performClick(); // 马上领取
		assertEquals(MyPrizeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		Thread.sleep(1100); // the listener takes one shake a second (wall clock)
		shake(); // a second win in the same round is not given
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		// The second result reuses the first dialog, now showing the no-second-win text and, on
		// its button, the chances still left.
		assertEquals(activity.getString(R.string.shake_text_dialog_des), text(dialog, R.id.dialogOutburst));
		assertEquals("今日还有1次机会", text(dialog, R.id.dialogButton));
	}

	@Test
	public void withoutDrawsLeftAShakeAsksNothing() {
		// The round's daily play count is set to zero before opening, so the count request reports
		// none left.
		StandInServer.store().find("shake_rounds", "roundid", "1").put("dayplaytimes", 0);
		TextView count = open(2);
		waitFor(() -> "今日还有0次机会".equals(count.getText().toString()));
		// With no draws left, a shake shows no dialog and sends no draw request.
		assertNull(shake());
		assertTrue(StandInServer.requests().stream().noneMatch(r -> r.path.equals("/yaoyiyao/shakeCourse.do")));
	}

	@Test
	public void eachNoticeShowsItsOwnText() {
		StandInServer.store().find("shake_rounds", "roundid", "1").put("dayplaytimes", 0);
		// A size of 0 means no other round to list, which the title button reports by toast.
		TextView count = open(0);
		waitFor(() -> "今日还有0次机会".equals(count.getText().toString()));
		shake();
		assertEquals("今日摇奖次数已用完，明天再来吧", toastText());
		activity.findViewById(R.id.shakeTitleRight).performClick(); // no other round to list
		assertEquals("当前没有更多场次", toastText());
	}

	private static String toastText() {
		// These notices use a custom toast view, so their text is read from its toastText view.
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toastText)).getText().toString();
	}

	@Test
	public void aFailedDrawIsToldAndPutsTheBottomBack() {
		TextView count = open(2);
		waitFor(() -> "今日还有3次机会".equals(count.getText().toString()));
		// whileFailing makes only that path fail, and only while the block runs.
		whileFailing(StandInServer.PATHS, "/yaoyiyao/shakeCourse.do", () -> {
			shake();
			waitFor(() -> "访问网络失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
		});
		// After the failure the description shows again and the shakeExpose view is hidden again.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.shakeTextdescription).getVisibility());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.shakeExpose).getVisibility());
	}

	@Test
	public void anUnknownUserOrAFailedCountRequestIsTold() {
		// User 9999 is unknown to the server, so opening the screen ends in the network failure
		// toast.
		SharedPreferenceUtil.saveString(FlyApplication.context, "userCenterId", "9999");
		open(2);
		waitFor(() -> "访问网络失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));

		// Reset so the second wait cannot pass on the toast left from the first open.
		ShadowToast.reset();
		whileFailing(StandInServer.PATHS, "/yaoyiyao/userRemainNum.do", () -> {
			open(2);
			waitFor(() -> "访问网络失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
		});
	}
}

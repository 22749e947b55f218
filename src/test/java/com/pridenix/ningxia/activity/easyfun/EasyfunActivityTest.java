/*
 * Tests the shake-to-draw screen. open sets the user and adds an accelerometer before setup. It
 * then waits until a request has been sent and either the screen listens to the sensor or a dialog
 * has appeared, and returns that dialog's text. shake sends one reading to the listeners, and
 * shown and dialogText pick out the app's alert dialog from the dialogs Robolectric recorded. The
 * tests cover one draw per round and the login path for a logged-out user.
 */
package com.pridenix.ningxia.activity.easyfun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.TextView;
import com.pridenix.ningxia.AppTestSupport;
import com.pridenix.ningxia.R;
import com.pridenix.ningxia.activity.vip.Login;
import com.pridenix.ningxia.frame.FlyApplication;
import java.util.Map;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import standin.StandInServer;

public class EasyfunActivityTest extends AppTestSupport {

	private EasyfunActivity activity;
	private ShadowSensorManager sensors;
	/**
	 * A shadow accelerometer, built once per test instance, that open registers with the sensor
	 * manager.
	 */
	private final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);

	/** Opens the screen as the games hub does, on a phone with an accelerometer; returns the first dialog's text. */
	private String open(String user) {
		FlyApplication.userId = user;
		ActivityController<EasyfunActivity> controller = Robolectric.buildActivity(EasyfunActivity.class,
				new Intent(FlyApplication.context, EasyfunActivity.class));
		activity = controller.get();
		sensors = shadowOf((SensorManager) activity.getSystemService(Context.SENSOR_SERVICE));
		// The sensor is added between get() and setup() because the activity looks for it while
		// setup creates and resumes the screen.
		sensors.addSensor(accelerometer);
		controller.setup();
		// Either outcome ends the wait: a registered listener means the user may shake, and a
		// dialog means the screen refused the draw.
		waitFor(() -> !StandInServer.requests().isEmpty() && (sensors.hasListener(activity) || dialogText() != null));
		return dialogText();
	}

	/** The app's one- or two-button dialog on screen, or null. */
	private static Dialog shown() {
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			// Only showing dialogs that contain alert_tv_message count, which skips dismissed
			// dialogs and any other kind Robolectric has recorded.
			if (d.isShowing() && d.findViewById(R.id.alert_tv_message) != null) return d;
		}
		return null;
	}

	private static String dialogText() {
		return shown() == null ? null : ((TextView) shown().findViewById(R.id.alert_tv_message)).getText().toString();
	}

	private void shake() {
		// One event with a large y value counts as a shake for the screen.
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] { 2f, 16f, 9.8f }).build());
	}

	@Test
	public void shakeDrawsOncePerRound() {
		for (Map<String, Object> prize : StandInServer.store().table("easyfun_prizes")) {
			// Prize 1 gets weight 1 and every other prize weight 0, so the draw can land only on
			// prize 1.
			prize.put("weight", "1".equals(prize.get("id")) ? "1" : "0");
		}
		// A null result means no dialog appeared on opening, so user 1 may shake.
		assertNull(open("1"));
		shake();
		waitFor(() -> dialogText() != null);
		assertEquals("恭喜您摇中了粽子礼盒", dialogText());
		// The server stores the draw for user 1 in round 1 with the prize it chose.
		assertEquals("1", StandInServer.store().find("easyfun_draws", "userid", "1", "round_id", "1").get("prize_id"));
		shake(); // the result is still open: no second draw
		// A second shake while the result dialog is still open must not send another request with
		// por 1115.
		assertEquals(1, StandInServer.requests().stream().filter(r -> "1115".equals(r.por)).count());

		activity.finish();
		// Old dialogs are cleared so that dialogText on the reopened screen can only find the new
		// one.
		ShadowDialog.reset();
		assertEquals(activity.getString(R.string.has_do_prize), open("1"));
		// Once the user has drawn in this round, the screen does not listen to the sensor.
		assertFalse(sensors.hasListener(activity));
	}

	@Test
	public void loggedOutUserLogsInToShake() {
		assertEquals(FlyApplication.context.getString(R.string.no_login), open(""));
		assertFalse(sensors.hasListener(activity));
		shown().findViewById(R.id.alert_btn_confirm).performClick();
		Intent login = shadowOf(activity).getNextStartedActivity();
		assertEquals(Login.class.getName(), login.getComponent().getClassName());
		// Returning RESULT_OK from Login with login set to 1 makes the same screen start
		// listening, without reopening it.
		shadowOf(activity).receiveResult(login, Activity.RESULT_OK, new Intent().putExtra("login", 1));
		assertTrue(sensors.hasListener(activity));
	}
}

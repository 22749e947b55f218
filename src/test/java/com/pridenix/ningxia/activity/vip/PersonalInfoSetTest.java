/*
 * Covers the screens reached after login: settings and logout, password change, profile editing
 * and avatar upload, push and sync switches, the about page and feedback. Each test starts logged
 * in as user 1 through UserUtils.LoginSuccess, and the screens then read that user from
 * FlyApplication.userId and the preferences. Outcomes are checked in the preferences, in
 * StandInServer's request list and in its store rows. Several screens do their work in the
 * background, so tests wait for a visible effect before asserting.
 */
package com.pridenix.ningxia.activity.vip;

import static com.pridenix.ningxia.activity.vip.LoginTest.click;
import static com.pridenix.ningxia.activity.vip.LoginTest.open;
import static com.pridenix.ningxia.activity.vip.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.pridenix.ningxia.AppTestSupport;
import com.pridenix.ningxia.R;
import com.pridenix.ningxia.activity.LoadingActivity;
import com.pridenix.ningxia.beans.LoginVo;
import com.pridenix.ningxia.frame.FlyApplication;
import com.pridenix.ningxia.push_service.PushService;
import com.pridenix.ningxia.utils.SharedPreferenceUtil;
import com.pridenix.ningxia.utils.UserUtils;
import com.pridenix.ningxia.widget.ToggleSlipButton;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;
import standin.StandInServer;
import standin.Store;

public class PersonalInfoSetTest extends AppTestSupport {
	@Before
	public void loggedIn() {
		LoginVo vo = new LoginVo();
		vo.setId("1");
		vo.setUsername("13800000001");
		vo.setNickname("宁夏用户");
		vo.setScore("120");
		vo.setImg("/upload/avatar1.png");
		// These fields match the users row with id 1 in the store, so both what the screens show
		// and what the server stores are about the same user.
		UserUtils.LoginSuccess(vo);
	}

	private static Map<String, Object> user1() {
		return StandInServer.store().find("users", "id", "1");
	}

	/**
	 * Every preference here is read as a string, and a logout leaves these keys as empty strings.
	 */
	private static String pref(String key) {
		return SharedPreferenceUtil.getString(FlyApplication.context, key);
	}

	/** Slides a switch to on (true) or off. */
	private static void slide(ToggleSlipButton button, boolean on) {
		// Both events share one timestamp. Only the up event's x changes between 10000 and 0,
		// while the down event is always at 0.
		long t = SystemClock.uptimeMillis();
		button.onTouch(button, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
		button.onTouch(button, MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, on ? 10000 : 0, 0, 0));
	}

	@Test
	public void settingsShowTheUserAndLogoutForgetsIt() {
		PersonalInfoSet set = open(PersonalInfoSet.class, new Intent());
		assertEquals("宁夏用户", ((TextView) set.findViewById(R.id.tv_nickname)).getText().toString());
		set.findViewById(R.id.tv_nickname).performClick();
		// Tapping the nickname opens the profile editor.
		assertEquals(UserInfoModify.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());

		// Logging out clears the user id and the id and nickname preferences to empty strings, not
		// null.
		set.findViewById(R.id.btn_exit).performClick();
		assertTrue(set.isFinishing());
		assertEquals("", FlyApplication.userId);
		assertEquals("", pref("id"));
		assertEquals("", pref("nickname"));
	}

	@Test
	public void changePasswordSendsOldAndNewThenAsksToLogIn() {
		PasswordChange change = open(PasswordChange.class, new Intent());
		type(change, R.id.old_password, "123456");
		type(change, R.id.new_password, "abc789");
		type(change, R.id.confirm_password, "abc789");
		Intent next = click(change, R.id.submit);
		assertEquals(Login.class.getName(), next.getComponent().getClassName());
		Map<String, String> sent = StandInServer.requests().get(0).params;
		// The username comes from the logged-in user, and the old and new passwords are sent as
		// old_pwd and pwd.
		assertEquals("13800000001 123456 abc789", sent.get("username") + " " + sent.get("old_pwd") + " " + sent.get("pwd"));
		assertEquals("abc789", user1().get("pwd"));
		// A changed password also logs the user out, which is why the next screen is Login.
		assertEquals("", pref("id"));
	}

	@Test
	public void changePasswordRules() {
		PasswordChange change = open(PasswordChange.class, new Intent());
		type(change, R.id.old_password, "000000");
		type(change, R.id.new_password, "abc789");
		type(change, R.id.confirm_password, "abc789");
		// The old password is checked by the server, so a wrong one comes back as a toast and no
		// next screen.
		assertNull(click(change, R.id.submit));
		assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());

		// The requests are cleared so that the isEmpty check at the end covers only the two
		// submits that follow.
		StandInServer.clearRequests();
		type(change, R.id.confirm_password, "abc780");
		change.findViewById(R.id.submit).performClick();
		TextView error = (TextView) change.findViewById(R.id.errorInfo);
		// Mismatched confirmation text is caught locally and shown in errorInfo, not in a toast.
		assertEquals(change.getString(R.string.please_input_samepwd), error.getText().toString());
		type(change, R.id.new_password, "000000");
		type(change, R.id.confirm_password, "000000");
		change.findViewById(R.id.submit).performClick();
		// A new password equal to the old one, here 000000 for both, is also refused locally.
		assertEquals(change.getString(R.string.new_isNot_old), error.getText().toString());
		assertTrue(StandInServer.requests().isEmpty());
	}

	@Test
	public void modifyShowsTheProfileAndSavesIt() {
		UserInfoModify modify = open(UserInfoModify.class, new Intent());
		EditText nickname = (EditText) modify.findViewById(R.id.edit_input_nickname);
		// The profile loads in the background, so the fields are empty until the server answers.
		waitFor(() -> nickname.getText().length() > 0);
		assertEquals("宁夏用户", nickname.getText().toString());
		assertEquals("13800000001", ((TextView) modify.findViewById(R.id.modify_edit_phone)).getText().toString());

		nickname.setText("贺兰山人");
		type(modify, R.id.modify_edit_email, "he@mail.example");
		modify.findViewById(R.id.radio_female).performClick();
		modify.findViewById(R.id.btn_submit).performClick();
		waitFor(modify::isFinishing);
		Map<String, Object> row = user1();
		// The female choice is stored as sex 2, and the new nickname also goes into the
		// preferences.
		assertEquals("贺兰山人 2 he@mail.example", row.get("nickname") + " " + row.get("sex") + " " + row.get("email"));
		assertEquals("贺兰山人", pref("nickname"));
	}

	@Test
	public void anAvatarFromTheGalleryIsCroppedAndUploaded() {
		UserInfoModify modify = open(UserInfoModify.class, new Intent());
		modify.findViewById(R.id.setinfo_photo).performClick();
		// The photo click opens a dialog, and its gallery entry starts the image picker.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_gallery).performClick();
		Intent pick = shadowOf(modify).getNextStartedActivity();
		// Result code -1 is RESULT_OK, and the picked image's URI comes back as the intent data.
		shadowOf(modify).receiveResult(pick, -1, new Intent().setData(Uri.parse("content://media/external/images/1")));
		Intent crop = shadowOf(modify).getNextStartedActivity();
		// The picked image is passed on to the crop action, and the cropped bitmap comes back in
		// the data extra.
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		Bitmap cropped = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		shadowOf(modify).receiveResult(crop, -1, new Intent().putExtra("data", cropped));
		// The upload ends when the photo preference takes the new path.
		waitFor(() -> pref("photo").startsWith("/upload/avatar1_"));

		// The upload is the latest request and names the file suffix .jpg.
		assertEquals(".jpg", StandInServer.requests().get(StandInServer.requests().size() - 1).params.get("suffix"));
		// The server row stores the same path that was saved locally.
		assertEquals(pref("photo"), user1().get("img"));
	}

	@Test
	public void pushSwitchOffIsKeptInPrefs() {
		// Both switches start on, so the check afterwards shows that only one of them changed.
		SharedPreferenceUtil.saveBoolean(FlyApplication.context, "isMessagePush", true);
		SharedPreferenceUtil.saveBoolean(FlyApplication.context, "isActivityPush", true);
		MessagePush push = open(MessagePush.class, new Intent());
		slide((ToggleSlipButton) push.findViewById(R.id.push_slip_btn), true);
		// The switch only changes after its dialog is confirmed.
		ShadowDialog.getLatestDialog().findViewById(R.id.alert_btn_confirm).performClick();
		assertFalse(SharedPreferenceUtil.getBoolean(FlyApplication.context, "isMessagePush"));
		assertTrue(SharedPreferenceUtil.getBoolean(FlyApplication.context, "isActivityPush"));
		// The push setting lives only in the preferences, and changing it sends no request.
		assertTrue(StandInServer.requests().isEmpty());
	}

	@Test
	public void theEventsSwitchTurnedOffStaysOffAtTheNextStart() {
		// The first start is the one that turns both pushes on, as the comment says.
		Robolectric.buildActivity(LoadingActivity.class).setup(); // the first start turns both pushes on
		MessagePush push = open(MessagePush.class, new Intent());
		slide((ToggleSlipButton) push.findViewById(R.id.activity_slip_btn), true); // 活动推送 off
		ShadowDialog.getLatestDialog().findViewById(R.id.alert_btn_confirm).performClick();
		Robolectric.buildActivity(LoadingActivity.class).setup(); // the next start
		// startCommand gets flags 0 and start id 1, as a plain start would pass them.
		ServiceController<PushService> poller = Robolectric.buildService(PushService.class).create().startCommand(0, 1); // as MainActivity starts it
		// The poller writes messageVo after its poll has been answered.
		waitFor(() -> pref("messageVo") != null);
		// The service is destroyed after the wait so that it stops polling once the answer is in.
		poller.destroy();
		Map<String, String> poll = StandInServer.requests().stream().filter(r -> "1007".equals(r.por)).findFirst().get().params;
		// After the events switch is turned off, the poll sends rectype 1 and acttype 2.
		assertEquals("rectype 1 acttype 2", "rectype " + poll.get("rectype") + " acttype " + poll.get("acttype"));
		assertFalse(pref("messageVo").contains("沙湖音乐节报名开始")); // the event is not among the messages
	}

	@Test
	public void syncSwitchesComeFromTheServerAndGoBackOnLeave() {
		ActivityController<SynchronousShare> c = Robolectric.buildActivity(SynchronousShare.class).setup();
		// The wait ends once the load request has been sent and its answer has set comment sync
		// off and collect sync on.
		waitFor(() -> !StandInServer.requests().isEmpty() && !SharedPreferenceUtil.getBoolean(FlyApplication.context, "CommentCheck")
				&& SharedPreferenceUtil.getBoolean(FlyApplication.context, "CollectCheck"));
		slide((ToggleSlipButton) c.get().findViewById(R.id.comment_slip_btn), true);
		// Pausing the screen is what sends the switch states back to the server.
		c.pause();
		// The server's share_settings row for user 1 ends up as 0,0,0.
		waitFor(() -> "0,0,0".equals(StandInServer.store().find("share_settings", "userid", "1").get("val")));
		// The save is the second request and carries action 1.
		assertEquals("1", StandInServer.requests().get(1).params.get("action"));
	}

	@Test
	public void aboutShowsTheAdAndOffersANewerVersion() {
		// A version row is added so that the version check finds a newer release to offer.
		StandInServer.store().table("versions").add(Store.map("new_banben", "1.1", "gengxin", "修复问题", "url", "http://mobile.example/app/1.1.apk"));
		About about = open(About.class, new Intent());
		// The ad image path reaches the preferences once the about page has loaded its ad.
		waitFor(() -> "/upload/ad_music.jpg".equals(pref("ad_img")));
		assertEquals(View.VISIBLE, about.findViewById(R.id.advertising).getVisibility());

		about.findViewById(R.id.check_version_btn).performClick();
		waitFor(() -> "http://mobile.example/app/1.1.apk".equals(pref("versionUrl")));
		// The offer is shown as an AlertDialog, and the download URL is saved to the versionUrl
		// preference.
		assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
		// The version check is the second request, with por 902, coming after the ad request.
		assertEquals("902", StandInServer.requests().get(1).por);
	}

	@Test
	public void suggestionIsSentUnderTheUsersName() {
		SuggestBack back = open(SuggestBack.class, new Intent());
		type(back, R.id.edit_suggest, "");
		assertNull(click(back, R.id.submit_btn));
		// Empty text is refused locally with the input_suggestion toast, and click returns null.
		assertEquals(back.getString(R.string.input_suggestion), ShadowToast.getTextOfLatestToast());

		type(back, R.id.edit_suggest, "新闻更新很及时，希望多些本地视频。");
		back.findViewById(R.id.submit_btn).performClick();
		waitFor(back::isFinishing);
		// Suggestions are stored under the user's phone number as username, not under the user id.
		List<Map<String, Object>> rows = StandInServer.store().select("suggestions", "username", "13800000001");
		assertEquals("新闻更新很及时，希望多些本地视频。", rows.get(0).get("contents"));
	}

	@Test
	public void theAvatarAndItsRowOpenTheProfileEdit() {
		PersonalInfoSet set = open(PersonalInfoSet.class, new Intent());
		// Both the avatar and the top row must open the profile editor.
		for (int id : new int[] {R.id.setinfo_photo, R.id.set_person_info_toplayout}) {
			set.findViewById(id).performClick();
			Intent next = shadowOf(set).getNextStartedActivity();
			// A missing intent is turned into null here, so the assertion fails with a message
			// instead of a NullPointerException.
			assertEquals(UserInfoModify.class.getName(), next == null ? null : next.getComponent().getClassName());
		}
	}
}

/*
 * Tests UserInfoActivity, the profile screen, for user 1. open writes the userLogin preferences a
 * login would leave and starts the screen. user1 reads the same user's row from StandInServer's
 * store, so each edit is checked both on the server and in the preferences. pickInTheGrid answers
 * the image picker the screen starts: it registers a MediaStore provider listing one photo, runs
 * the grid, taps the photo and hands the grid's result back to the screen.
 */
package com.pridenix.ningxia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.NumberPicker;
import android.widget.TextView;
import com.pridenix.itravel.imagepicker.ui.ImageGridActivity;
import com.pridenix.itravel.ui.login.LoginActivity;
import com.pridenix.ningxia.AppTestSupport;
import com.pridenix.ningxia.R;
import java.awt.image.BufferedImage;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import javax.imageio.ImageIO;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import standin.StandInServer;

public class UserInfoActivityTest extends AppTestSupport {

	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("userLogin", Context.MODE_PRIVATE);
	}

	/** User 1 signed in as the login screen leaves it; the screen opened by intent (no screen in the build opens it). */
	static UserInfoActivity open() {
		// commit writes the values synchronously, so they are in place before the screen reads
		// them during setup.
		prefs().edit().putString("token", "token-user1").putString("user_id", "1").putString("mobile", "13800000001")
				.putString("nickname", "宁夏网友").putString("sex", "male").commit();
		return Robolectric.buildActivity(UserInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class)).setup().get();
	}

	private static Map<String, Object> user1() {
		return StandInServer.store().find("api_users", "id", "1");
	}

	/** The first view of the type (with the text, when given) in the tree. */

	/** Answers the image grid the screen opened by tapping the photo, the one picture the device holds. */
	public static void pickInTheGrid(Activity activity, File photo) {
		// Registering under MediaStore's authority makes the grid's media queries get this
		// provider's answer.
		ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
			@Override
			public boolean onCreate() {
				return true;
			}

			@Override
			public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
				// Only the DATA column is given, holding the photo's file path, and the cursor has
				// exactly one row.
				MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
				cursor.addRow(new Object[] {photo.getPath()});
				return cursor;
			}

			@Override
			public String getType(Uri uri) {
				return null;
			}

			@Override
			public Uri insert(Uri uri, ContentValues values) {
				return null;
			}

			@Override
			public int delete(Uri uri, String selection, String[] args) {
				return 0;
			}

			@Override
			public int update(Uri uri, ContentValues values, String selection, String[] args) {
				return 0;
			}
		});
		// The tap that comes before this call must already have started the picker for a result;
		// its intent opens the grid.
		ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(ImageGridActivity.class.getName(), pick.intent.getComponent().getClassName());
		ImageGridActivity grid = Robolectric.buildActivity(ImageGridActivity.class, pick.intent).setup().get();
		((GridView) grid.findViewById(R.id.gridview)).performItemClick(null, 0, 0);
		// The grid's result code and intent go back to the screen as if the started activity had
		// returned.
		shadowOf(activity).receiveResult(pick.intent, shadowOf(grid).getResultCode(), shadowOf(grid).getResultIntent());
	}

	@Test
	public void showsTheUserAndSavesNicknameSexAndBirthday() {
		UserInfoActivity activity = open();
		assertEquals("13800000001", ((TextView) activity.findViewById(R.id.mPhoneNum)).getText().toString());
		((EditText) activity.findViewById(R.id.mNickName)).setText("塞上江南");
		activity.findViewById(R.id.text_button).performClick();
		// Both the server row and the stored nickname are awaited, because the save goes through a
		// request.
		waitFor(() -> "塞上江南".equals(user1().get("nickname")));
		waitFor(() -> "塞上江南".equals(prefs().getString("nickname", "")));

		activity.findViewById(R.id.mSexLayout).performClick();
		View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		// Value 1 is the picker's second choice; confirming it stores that sex on the server and
		// shows it on screen.
		find(picker, NumberPicker.class, null).setValue(1);
		find(picker, Button.class, "确定").performClick();
		waitFor(() -> "女".equals(user1().get("sex")));
		assertEquals("女", ((TextView) activity.findViewById(R.id.mSex)).getText().toString());

		activity.findViewById(R.id.mBirthdayLayout).performClick();
		// The date dialog opens on today, so confirming it untouched saves today's date in
		// yyyy-MM-dd form.
		find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), Button.class, "确定").performClick();
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		waitFor(() -> today.equals(user1().get("birthday")));
		waitFor(() -> today.equals(prefs().getString("birthday", "")));
	}

	@Test
	public void uploadsTheAvatarPickedInTheImagePicker() throws Exception {
		UserInfoActivity activity = open();
		activity.findViewById(R.id.mAvatarLayout).performClick();
		File photo = new File(activity.getCacheDir(), "photo.png");
		// A 40x40 RGB PNG gives the grid a real image file to read.
		ImageIO.write(new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB), "png", photo);
		pickInTheGrid(activity, photo);
		waitFor(() -> !prefs().getString("avatar", "").isEmpty());
		// The avatar saved locally must match the portrait_file the server recorded for user 1.
		assertEquals(user1().get("portrait_file"), prefs().getString("avatar", ""));
	}

	@Test
	public void refusesAnEmptyNicknameAndLogsOut() {
		UserInfoActivity activity = open();
		((EditText) activity.findViewById(R.id.mNickName)).setText(" ");
		// A nickname of a single space counts as empty, and the server row keeps the old nickname.
		activity.findViewById(R.id.text_button).performClick();
		waitFor(() -> "昵称不能为空".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
		assertEquals("宁夏网友", user1().get("nickname"));

		// Logging out clears the token, opens the login screen and finishes this one.
		activity.findViewById(R.id.mOutApp).performClick();
		assertEquals("", prefs().getString("token", ""));
		assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}
}

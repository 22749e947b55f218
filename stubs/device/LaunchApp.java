// Stand-in for the phone (test side): runs the program under Robolectric from the command line and prints what each screen shows.
package com.pridenix.ningxia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import standin.StandInServer;

/**
 * Not a test: starts the program (with the stand-in server) and follows the screens it opens.
 *   mvn test -Dtest=LaunchApp#viewTree [-Dsteps=5]            (launcher activity from the manifest, then each one it starts)
 *   mvn test -Dtest=LaunchApp#viewTree -Dactivity=com.pridenix.ningxia.activity.EnentItemActivity -Dextras=id=1
 *   mvn test -Dtest=LaunchApp#screenshot -Dscreenshot=target/screen.png   (picture of the last screen)
 * Its name does not match surefire's default includes, so a plain `mvn test` skips it.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

	@Test
	public void viewTree() throws Exception {
		run();
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void screenshot() throws Exception {
		View root = run().getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File(System.getProperty("screenshot", "target/screenshot.png")).getAbsoluteFile();
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("=== screenshot " + bitmap.getWidth() + "x" + bitmap.getHeight() + " -> " + file);
	}

	/** Opens the first screen, then each screen the current one starts, up to -Dsteps; returns the last. */
	private static Activity run() throws Exception {
		StandInServer.start();
		String qualifiers = System.getProperty("qualifiers");
		if (qualifiers != null) RuntimeEnvironment.setQualifiers(qualifiers);
		String name = System.getProperty("activity");
		Intent intent;
		if (name == null) {
			// the activity with MAIN/LAUNCHER in the manifest
			intent = RuntimeEnvironment.getApplication().getPackageManager()
					.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
			if (intent == null) throw new IllegalStateException("the manifest declares no launcher yet: give -Dactivity=<class>");
		} else {
			intent = new Intent(Intent.ACTION_MAIN).setClassName(RuntimeEnvironment.getApplication(), name);
			for (String pair : System.getProperty("extras", "").split(",")) {
				int eq = pair.indexOf('=');
				if (eq > 0) intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
			}
		}
		Activity activity = open(intent);
		for (int step = 1; ; step++) {
			System.out.print(settle(activity));
			Intent next = shadowOf(activity).getNextStartedActivity();
			if (step >= Integer.getInteger("steps", 5) || next == null) return activity;
			activity = open(next);
		}
	}

	private static Activity open(Intent intent) throws Exception {
		String name = intent.getComponent() == null ? null : intent.getComponent().getClassName();
		if (name == null) {
			// an implicit intent: the activity the manifest's intent-filters give it
			ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
			name = info.activityInfo.name;
		}
		return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
	}

	/**
	 * Runs the main looper (its clock 100 ms per step) while background tasks (real threads) finish, until the screen has
	 * stayed the same for half a second, or a new screen is started, or 5 s have passed; returns the screen's text.
	 */
	private static String settle(Activity activity) throws Exception {
		String last = null;
		for (int i = 0, same = 0; ; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			StringBuilder sb = new StringBuilder("=== " + activity.getClass().getName() + " title=" + activity.getTitle() + "\n");
			dump(activity.getWindow().getDecorView(), 0, sb);
			String screen = sb.toString();
			same = screen.equals(last) ? same + 1 : 0;
			last = screen;
			if (i >= 100 || same >= 10 || shadowOf(activity).peekNextStartedActivity() != null) return screen;
			Thread.sleep(50);
		}
	}

	private static void dump(View v, int depth, StringBuilder sb) {
		if (v.getVisibility() != View.VISIBLE) return;
		for (int i = 0; i < depth; i++) sb.append("  ");
		sb.append(v.getClass().getSimpleName());
		if (v.getId() != View.NO_ID) {
			try {
				sb.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
			} catch (Resources.NotFoundException e) {
				sb.append(" #0x").append(Integer.toHexString(v.getId()));
			}
		}
		sb.append(" [").append(v.getLeft()).append(',').append(v.getTop()).append(' ')
				.append(v.getWidth()).append('x').append(v.getHeight()).append(']');
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			sb.append(" \"").append(((TextView) v).getText()).append('"');
		}
		sb.append('\n');
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1, sb);
		}
	}
}

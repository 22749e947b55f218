/*
 * Shared base for the mall tests. Before each test it signs in app user 1 as mall user 1001. Its
 * helpers open activities, wait for goods details, read text from screens and adapter rows, read
 * the latest toast and move the main looper's clock forward.
 */
package com.pridenix.sinostore.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.pridenix.ningxia.AppTestSupport;
import com.pridenix.ningxia.frame.FlyApplication;
import com.pridenix.sinostore.R;
import com.pridenix.sinostore.SinoStore;
import java.time.Duration;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The mall's screens with user 1 (mall user 1001) signed in, as Login hands the user to SinoStore. */
public abstract class MallTestSupport extends AppTestSupport {

	@Before
	public void signIn() {
		// Both the app-wide userId and SinoStore's data are set. Subclasses call this again to
		// sign in partway through a test.
		FlyApplication.userId = "1";
		SinoStore.initData("1", "1001", "13800000001", "宁夏用户", "120");
	}

	static <T extends Activity> T open(Class<T> cls, Intent intent) {
		// setClass points any intent, even an empty one, at cls, so callers only add extras.
		return Robolectric.buildActivity(cls, intent.setClass(FlyApplication.context, cls)).setup().get();
	}

	/** Opens goods detail as a banner does and waits for the goods (or the "off the shelf" view). */
	static GoodsDetailActivity openGoods(String id) {
		GoodsDetailActivity activity = open(GoodsDetailActivity.class, new Intent().putExtra("goodsId", id));
		waitFor(() -> activity.findViewById(R.id.goodsDetailBottom).getVisibility() == View.VISIBLE
				|| activity.findViewById(R.id.goods_down).getVisibility() == View.VISIBLE);
		return activity;
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static View row(ListView list, int position) {
		// With no convertView, each call builds and binds a new row.
		return list.getAdapter().getView(position, null, list);
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	static void later(int seconds) {
		// Moves the main looper's clock ahead, running posts delayed by up to that many seconds.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}
}

/*
 * Tests the channel management screen, which starts from the channel list saved under "videos" and
 * hands back its result. open saves one channel, 新闻栏目, then waits until the screen also shows 综艺.
 * label finds texts inside the content view, and titles flattens a channel list so it can be
 * compared. The tests check three things: a finished edit is both returned and saved; a back press
 * during an edit drops the edit; and only the back key ends the screen with a result.
 */
package com.pridenix.ningxia.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;
import com.pridenix.ningxia.AppTestSupport;
import com.pridenix.ningxia.R;
import com.pridenix.ningxia.bean.VideoChannelBean;
import com.pridenix.ningxia.frame.FlyApplication;
import com.pridenix.ningxia.view.SPListSaveUtil;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;

public class VideoLabelActivityTest extends AppTestSupport {

	private static SPListSaveUtil saved() {
		// The test and the screen share the store named "videos" and the key "videos", so what
		// open writes is what the screen starts from and what the assertions read back.
		return new SPListSaveUtil(FlyApplication.context, "videos");
	}

	private static VideoLabelActivity open() {
		VideoChannelBean news = new VideoChannelBean();
		news.setId("2");
		news.setTitle("新闻栏目");
		news.setType("column");
		saved().setDataList("videos", Collections.singletonList(news));
		VideoLabelActivity activity = Robolectric.buildActivity(VideoLabelActivity.class).setup().get();
		// 综艺 is not among the saved channels, so its label appearing shows that the rest of the
		// channel list has loaded.
		waitFor(() -> label(activity, "综艺") != null);
		return activity;
	}

	/** The label (or button) of the channel fragment with that text. */
	private static TextView label(VideoLabelActivity activity, String text) {
		// Searches the whole content view, so the match can be a channel label or a button such as
		// 编辑 or 完成.
		return find(activity.findViewById(R.id.mContentView), TextView.class, text);
	}


	private static String titles(List<VideoChannelBean> channels) {
		StringBuilder out = new StringBuilder();
		// Joins titles with a comma before every title except the first, so [综艺, 新闻栏目] becomes
		// "综艺,新闻栏目" and order counts in the assertions.
		for (VideoChannelBean c : channels) out.append(out.length() > 0 ? "," : "").append(c.getTitle());
		return out.toString();
	}

	@Test
	public void anEditedChannelListIsSavedAndReturned() {
		VideoLabelActivity activity = open();
		assertEquals("频道管理", ((TextView) activity.findViewById(R.id.title_text)).getText().toString());
		label(activity, "编辑").performClick();
		// In edit mode a tap moves a channel between the chosen list and the others: 综艺 goes in
		// and 新闻栏目 comes out, leaving only "综艺".
		label(activity, "综艺").performClick();
		label(activity, "新闻栏目").performClick();
		label(activity, "完成").performClick();
		activity.findViewById(R.id.btn_back).performClick();

		// The caller gets result code 101, with the chosen channels as the parcelable list extra
		// "label".
		assertEquals(101, shadowOf(activity).getResultCode());
		Intent result = shadowOf(activity).getResultIntent();
		ArrayList<VideoChannelBean> returned = result.getParcelableArrayListExtra("label");
		assertEquals("综艺", titles(returned));
		assertEquals("综艺", titles(saved().getDataList("videos", VideoChannelBean.class)));
	}

	@Test
	public void leavingWithoutAnEditReturnsTheSavedChannels() {
		VideoLabelActivity activity = open();
		label(activity, "编辑").performClick();
		label(activity, "综艺").performClick();
		// The first back press only leaves edit mode, so the screen stays open and the saved list
		// is unchanged; the second press leaves.
		activity.findViewById(R.id.btn_back).performClick(); // drops the edit
		assertEquals(false, activity.isFinishing());
		activity.findViewById(R.id.btn_back).performClick();
		assertEquals(101, shadowOf(activity).getResultCode());
		assertEquals("新闻栏目", titles(shadowOf(activity).getResultIntent().<VideoChannelBean>getParcelableArrayListExtra("label")));
		assertEquals("新闻栏目", titles(saved().getDataList("videos", VideoChannelBean.class)));
	}

	@Test
	public void onlyTheBackKeyLeavesTheScreen() {
		VideoLabelActivity activity = open();
		// A key other than back neither finishes the screen nor sets a result.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
		assertEquals(false, activity.isFinishing());
		assertEquals(null, shadowOf(activity).getResultIntent());
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(true, activity.isFinishing());
		assertEquals("新闻栏目", titles(shadowOf(activity).getResultIntent().<VideoChannelBean>getParcelableArrayListExtra("label")));
	}
}

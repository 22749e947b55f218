/*
 * Checks the channel editor. The list saved in SPListSaveUtil under "news" marks which channels
 * are already chosen, and the server supplies the rest. Editing moves one channel from 更多频道 to
 * 我的频道. Leaving by the back button returns result code 101 with a labels extra and writes the same
 * list back to storage, in the same order.
 */
package com.pridenix.ningxia.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import com.pridenix.ningxia.AppTestSupport;
import com.pridenix.ningxia.R;
import com.pridenix.ningxia.bean.NewsChannelBean;
import com.pridenix.ningxia.frame.FlyApplication;
import com.pridenix.ningxia.view.SPListSaveUtil;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class LabelActivityTest extends AppTestSupport {


	/**
	 * Reduces channels to their titles so order and content can be compared as one string.
	 */
	private static List<String> titles(List<NewsChannelBean> channels) {
		List<String> out = new ArrayList<>();
		for (NewsChannelBean c : channels) out.add(c.getTitle());
		return out;
	}

	@Test
	public void anEditedChannelListIsSavedAndReturned() {
		NewsChannelBean local = new NewsChannelBean();
		local.setId("2");
		local.setTitle("本地");
		SPListSaveUtil saved = new SPListSaveUtil(FlyApplication.context, "news");
		// Saving 本地 with id 2 beforehand makes it start among the chosen channels.
		saved.setDataList("news", Collections.singletonList(local));
		LabelActivity activity = Robolectric.buildActivity(LabelActivity.class).setup().get();
		View content = activity.findViewById(R.id.mContentView);
		waitFor(() -> find(content, TextView.class, "编辑") != null); // the server's channels, 本地 among the chosen ones
		// Edit mode must be on before a tap moves a channel, and 完成 ends it before the screen is
		// left.
		find(content, TextView.class, "编辑").performClick();
		find(content, TextView.class, "时政").performClick(); // from 更多频道 to 我的频道
		find(content, TextView.class, "完成").performClick();
		activity.findViewById(R.id.btn_back).performClick();

		ShadowActivity shadow = shadowOf(activity);
		assertEquals(101, shadow.getResultCode());
		ArrayList<NewsChannelBean> labels = shadow.getResultIntent().getParcelableArrayListExtra("labels");
		// The moved channel is appended after the one already chosen.
		assertEquals("[本地, 时政]", titles(labels).toString());
		assertEquals("[本地, 时政]", titles(saved.getDataList("news", NewsChannelBean.class)).toString());
		assertEquals(true, activity.isFinishing());
	}
}

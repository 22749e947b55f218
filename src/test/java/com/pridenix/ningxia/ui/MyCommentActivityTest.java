package com.pridenix.ningxia.ui;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;
import com.pridenix.ningxia.AppTestSupport;
import com.pridenix.ningxia.R;
import org.junit.Test;

public class MyCommentActivityTest extends AppTestSupport {

	/** As its code stands: the titled screen with its pull list and no rows. */
	@Test
	public void opensWithItsTitleAndAnEmptyList() {
		MyCommentActivity activity = MyCollectionActivityTest.open(MyCommentActivity.class);
		assertEquals("我的评论", ((TextView) activity.findViewById(R.id.title_text)).getText().toString());
		ListView list = (ListView) activity.findViewById(R.id.mJXListView);
		assertEquals(0, list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
	}
}

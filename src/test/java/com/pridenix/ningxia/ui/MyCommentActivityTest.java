/*
 * Covers the 我的评论 screen and its MyCommentAdapter. The screen opens with its title and no data
 * rows. The row helper feeds the adapter beans parsed from JSON shaped like the server's
 * list_myComments answer and returns the view for the first row. Rows with a video, three images
 * or two images are checked by which child views their layout contains.
 */
package com.pridenix.ningxia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pridenix.ningxia.AppTestSupport;
import com.pridenix.ningxia.R;
import com.pridenix.ningxia.adapter.MyCommentAdapter;
import com.pridenix.ningxia.bean.MyCommentBean;
import java.util.List;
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

	/** The rows of list_myComments (given as JSON, as the server sends them), each as its adapter lays it out. */
	private static View row(String json) {
		MyCommentActivity activity = MyCollectionActivityTest.open(MyCommentActivity.class);
		// Gson reads this unquoted-key JSON into a list of MyCommentBean through a TypeToken for
		// the list type.
		List<MyCommentBean> rows = new Gson().fromJson(json, new TypeToken<List<MyCommentBean>>() {}.getType());
		// Only position 0 is built, so each JSON string holds one bean.
		return new MyCommentAdapter(activity, rows).getView(0, null, (ListView) activity.findViewById(R.id.mJXListView));
	}

	@Test
	public void aVideoRowShowsItsPictureAndAThreeImageRowItsThreeImages() {
		// A bean with video_pic and video_url gets a row with a play icon and a picture.
		View video = row("[{obj_type:'news',title:'黄河夜景',video_pic:'/v.jpg',video_url:'/v.mp4'}]");
		assertNotNull(video.findViewById(R.id.mVideoPlayIcon));
		assertNotNull(video.findViewById(R.id.mNewsImage));
		View images = row("[{obj_type:'news',title:'沙湖',file_urls:[{file_url:'/1.jpg'},{file_url:'/2.jpg'},{file_url:'/3.jpg'}]}]");
		// Three file_urls entries give the three-image layout.
		assertNotNull(images.findViewById(R.id.mMewsImgThree));
	}

	@Test
	public void aRowWithTwoImagesIsNoVideoPlayer() {
		// One file_url plus one file_urls entry makes two images, and that row has no mVideoPlayer
		// view.
		View row = row("[{obj_type:'news',title:'沙湖',file_url:'/1.jpg',file_urls:[{file_url:'/2.jpg'}]}]");
		assertNull(row.findViewById(R.id.mVideoPlayer));
		assertEquals("沙湖", ((TextView) row.findViewById(R.id.mNewsTitle)).getText().toString());
	}
}

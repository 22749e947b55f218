/*
 * Robolectric tests for NewsDetailActivity, which shows a news item in a WebView and takes
 * comments on it. open starts the activity with a NewsBean and waits until the page has been
 * loaded as HTML data. comment fills the input box and clicks submit. The tests check that a
 * comment is stored with the news as its target, that the comments link opens NewsCommentActivity,
 * and that the picture of a news item with a video starts VideoHActivity. They also check that
 * empty, overlong and signed-out comments are refused before any request with por "106" is sent.
 */
package com.pridenix.ningxia.activity.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import com.pridenix.ningxia.AppTestSupport;
import com.pridenix.ningxia.R;
import com.pridenix.ningxia.activity.mico.VideoHActivity;
import com.pridenix.ningxia.activity.vip.Login;
import com.pridenix.ningxia.beans.NewsBean;
import com.pridenix.ningxia.beans.programInfoVo;
import com.pridenix.ningxia.frame.FlyApplication;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import standin.StandInServer;

public class NewsDetailActivityTest extends AppTestSupport {

	private NewsDetailActivity open(String id) {
		// as a news row opens it
		NewsBean bean = new NewsBean();
		bean.setId(id);
		Intent intent = new Intent(FlyApplication.context, NewsDetailActivity.class)
				.putExtra(NewsBean.class.getCanonicalName(), bean);
		NewsDetailActivity activity = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
		WebView page = (WebView) activity.findViewById(R.id.wv1);
		// The page is loaded with loadDataWithBaseURL, so the wait ends when the shadow has
		// recorded such a load.
		waitFor(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
		return activity;
	}

	private static void comment(NewsDetailActivity activity, String text) {
		((EditText) activity.findViewById(R.id.comment_content)).setText(text);
		activity.findViewById(R.id.comment_submit).performClick();
	}

	@Test
	public void showsTheNewsAndTakesAComment() {
		FlyApplication.userId = "1";
		NewsDetailActivity activity = open("1");
		// The news text is part of the HTML data that was loaded, not of a URL.
		String html = shadowOf((WebView) activity.findViewById(R.id.wv1)).getLastLoadDataWithBaseURL().data;
		assertTrue(html.contains("市公交公司今日起开通三条新线路"));

		comment(activity, "线路很方便");
		EditText box = (EditText) activity.findViewById(R.id.comment_content);
		// The box is emptied once the post succeeds, so the wait ends after the server reply.
		waitFor(() -> box.length() == 0);
		// News comments are stored with type "1", and target_id is the news id.
		assertNotNull(StandInServer.store().find("comments", "content", "线路很方便", "type", "1", "target_id", "1"));
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());

		activity.intentToCommentActivity(); // the page's comments link
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(NewsCommentActivity.class.getName(), next.getComponent().getClassName());
		// For a news item with a video, openImage starts VideoHActivity and passes a programInfoVo
		// that carries the video URL.
		activity.openImage("http://mobile.example/upload/news1.jpg"); // the picture of a news with a video
		next = shadowOf(activity).getNextStartedActivity();
		assertEquals(VideoHActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("http://video.example/news/bus.mp4",
				((programInfoVo) next.getSerializableExtra(programInfoVo.class.getName())).getVideo_url());
	}

	@Test
	public void aCommentMustBeShortNonEmptyAndFromAUser() {
		FlyApplication.userId = "1";
		NewsDetailActivity activity = open("2");
		// A single space counts as empty and brings up the no_content_comment toast.
		comment(activity, " ");
		assertEquals(activity.getString(R.string.no_content_comment), ShadowToast.getTextOfLatestToast());
		// Builds a string of 51 characters by replacing each of 51 '\0' chars. The comment is
		// refused, and the toast text contains the count 51.
		comment(activity, new String(new char[51]).replace('\0', '长'));
		assertTrue(ShadowToast.getTextOfLatestToast().contains("51"));

		// An empty userId means signed out. Submitting then starts Login, no "106" request goes
		// out, and nothing is stored for the news.
		FlyApplication.userId = "";
		comment(activity, "好");
		assertEquals(Login.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(StandInServer.requests().stream().noneMatch(r -> "106".equals(r.por)));
		assertNull(StandInServer.store().find("comments", "target_id", "2", "userid", "1"));
	}
}

/*
 * Robolectric tests for NewsCommentActivity, which pages a news item's comments in an
 * AbPullListView and lets the user post a new one. open starts the activity with a NewsBean and
 * waits for an exact number of data rows. count and first skip the list's header and footer views.
 * The tests cover loading the next page through the footer, reloading the first page after a post,
 * retrying a page whose load failed, and the server refusing an unknown user.
 */
package com.pridenix.ningxia.activity.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.EditText;
import com.ab.view.pullview.AbPullListView;
import com.pridenix.ningxia.AppTestSupport;
import com.pridenix.ningxia.R;
import com.pridenix.ningxia.beans.CommentInfoVo;
import com.pridenix.ningxia.beans.NewsBean;
import com.pridenix.ningxia.frame.FlyApplication;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import standin.StandInServer;
import standin.Store;

public class NewsCommentActivityTest extends AppTestSupport {

	/**
	 * The bean goes into the intent under NewsBean's canonical name. The method returns only after
	 * count reaches rows, so callers pass the number they expect on the first page.
	 */
	private static AbPullListView open(String newsId, int rows) {
		// as the news page's comments link opens it
		NewsBean bean = new NewsBean();
		bean.setId(newsId);
		Intent intent = new Intent(FlyApplication.context, NewsCommentActivity.class)
				.putExtra(NewsBean.class.getCanonicalName(), bean);
		NewsCommentActivity activity = Robolectric.buildActivity(NewsCommentActivity.class, intent).setup().get();
		AbPullListView list = (AbPullListView) activity.findViewById(R.id.refreshList);
		waitFor(() -> count(list) == rows);
		return list;
	}

	private static int count(AbPullListView list) {
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/**
	 * Reads the comment at the first data position, which comes after the header views.
	 */
	private static String first(AbPullListView list) {
		return ((CommentInfoVo) list.getAdapter().getItem(list.getHeaderViewsCount())).getContent();
	}

	@Test
	public void pagesTheCommentsAndPostsOne() {
		// Adds 8 comments to news "2" on top of the one the server data already has, 9 in all. The
		// first page shows 8 and "load more" adds the 9th. For example, i = 3 gives the time
		// "2024-05-04 03:00". "第8条" carries the latest time and is listed first.
		for (int i = 1; i <= 8; i++) {
			StandInServer.store().insert("comments", Store.map("type", "1", "target_id", "2", "userid", "1",
					"nickname", "宁夏用户", "content", "第" + i + "条", "create_time", "2024-05-04 0" + i + ":00"));
		}
		FlyApplication.userId = "2";
		AbPullListView list = open("2", 8);
		assertEquals("第8条", first(list));
		list.getFooterView().performClick(); // load more
		waitFor(() -> count(list) == 9);
		assertEquals("岩画很震撼，值得一看。", ((CommentInfoVo) list.getAdapter().getItem(list.getHeaderViewsCount() + 8)).getContent());

		NewsCommentActivity activity = (NewsCommentActivity) list.getContext();
		((EditText) activity.findViewById(R.id.comment_content)).setText("周末带孩子去看");
		activity.findViewById(R.id.comment_submit).performClick();
		// After a post the list goes back to its first page: 8 rows, with the new comment on top.
		waitFor(() -> count(list) == 8 && "周末带孩子去看".equals(first(list))); // back on the first page
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aFailedLoadMoreStopsAndAsksForTheSamePageAgain() {
		// These comments have no create_time. The test counts rows only.
		for (int i = 1; i <= 8; i++) StandInServer.store().insert("comments", Store.map("type", "1", "target_id", "2", "content", "第" + i + "条"));
		AbPullListView list = open("2", 8);
		// While the "105" handler fails, the footer click sends a request with limit1 "1", the
		// second page. waitForBackground lets that failed task finish before the handler works
		// again.
		whileFailing(StandInServer.HANDLERS, "105", () -> {
			list.getFooterView().performClick(); // load more, which fails
			waitFor(() -> StandInServer.requests().stream().anyMatch(r -> "105".equals(r.params.get("por")) && "1".equals(r.params.get("limit1"))));
			waitForBackground();
		});
		// The failed page was not counted as loaded, so the next click asks for limit1 "1" again
		// and this time adds the 9th row.
		list.getFooterView().performClick(); // again: page 1
		waitFor(() -> count(list) == 9);
	}

	@Test
	public void anUnknownUserIsRefusedByTheServer() {
		FlyApplication.userId = "99"; // an account the server no longer has
		// News "1" has no comments, so open waits for 0 rows.
		AbPullListView list = open("1", 0);
		NewsCommentActivity activity = (NewsCommentActivity) list.getContext();
		((EditText) activity.findViewById(R.id.comment_content)).setText("你好");
		activity.findViewById(R.id.comment_submit).performClick();
		// The refusal arrives asynchronously as the "请先登录" toast, and the server stores no comment
		// for user "99".
		waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(StandInServer.store().find("comments", "userid", "99"));
	}
}

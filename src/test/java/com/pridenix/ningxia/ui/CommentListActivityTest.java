/*
 * Drives the comment screen for one news item or dynamic post, which is chosen by the dynamic_id
 * and dynamic_type intent extras, against StandInServer. Tests inspect the recorded requests,
 * which the sent helper narrows to one commentcontrol method, and the rows in the api_comments
 * table. The @Before method logs in and builds the screen for news 1, so each test starts with
 * that screen's first list request already under way. aFullPageTurnsLoadMoreOn builds a second
 * screen for its own data.
 */
package com.pridenix.ningxia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.pridenix.itravel.widget.pulltorefresh.JXListView;
import com.pridenix.ningxia.AppTestSupport;
import com.pridenix.ningxia.R;
import com.pridenix.ningxia.molde.UserComment;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import standin.StandInServer;
import standin.Store;

public class CommentListActivityTest extends AppTestSupport {
	private CommentListActivity activity;

	@Before
	public void openTheCommentsOfANews() {
		logIn();
		activity = Robolectric.buildActivity(CommentListActivity.class,
				new Intent().putExtra("dynamic_id", "1").putExtra("dynamic_type", "news")).setup().get();
	}

	/**
	 * Keeps only requests whose path is exactly /api/mobile/commentcontrol/ plus the method name,
	 * in the order the server received them.
	 */
	private static List<StandInServer.Request> sent(String method) {
		return StandInServer.requests().stream().filter(r -> r.path.equals("/api/mobile/commentcontrol/" + method))
				.collect(Collectors.toList());
	}

	@Test
	public void asksForTheFirstPageAndSendsAComment() {
		waitFor(() -> sent("app_list_comments").size() == 1);
		StandInServer.Request list = sent("app_list_comments").get(0);
		// The host may carry a port, so everything from the first colon on is dropped before
		// comparing.
		assertEquals("app.example", list.host.replaceFirst(":.*", ""));
		assertEquals("1", list.params.get("obj_id"));
		assertEquals("news", list.params.get("obj_type"));
		// The first request asks for page 1 with a page size of 10, which the load-more test below
		// relies on.
		assertEquals("1", list.params.get("page"));
		assertEquals("10", list.params.get("pagesize"));

		EditText edit = (EditText) activity.findViewById(R.id.comment_edit);
		// The surrounding spaces check trimming: the stored content is 说得好 without them.
		edit.setText(" 说得好 ");
		activity.findViewById(R.id.comment_send).performClick();
		// The box is already empty right after the click, before any wait for the server.
		assertEquals("", edit.getText().toString());
		waitFor(() -> sent("app_list_comments").size() == 2); // the list reloads after the comment is stored
		// A top-level comment is sent with reply_user_id -1 and lever 5.
		assertEquals("-1", sent("app_user_comment").get(0).params.get("reply_user_id"));
		assertEquals("5", sent("app_user_comment").get(0).params.get("lever"));
		assertNotNull(StandInServer.store().find("api_comments", "content", "说得好", "user_id", "1", "obj_type", "news", "obj_id", "1"));
	}

	@Test
	public void anEmptyCommentIsNotSent() {
		activity.findViewById(R.id.comment_send).performClick();
		assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
		// The screen's own first-page load still goes out; only the comment request is absent.
		waitFor(() -> sent("app_list_comments").size() == 1);
		assertFalse(StandInServer.requests().stream().anyMatch(r -> r.path.endsWith("app_user_comment")));
	}

	@Test
	public void theKeyboardSendActionSendsTheComment() {
		EditText edit = (EditText) activity.findViewById(R.id.comment_edit);
		edit.setText("路修得真好");
		// The keyboard's send action stores the comment just as the send button does.
		edit.onEditorAction(EditorInfo.IME_ACTION_SEND);
		waitFor(() -> StandInServer.store().find("api_comments", "content", "路修得真好", "user_id", "1") != null);
		assertEquals("", edit.getText().toString());
	}

	/**
	 * Counts data rows only, and returns -1 while there is no adapter, so a wait on a row count
	 * cannot pass before the first load.
	 */
	private static int rows(ListView list) {
		return list.getAdapter() == null ? -1 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	@Test
	public void listsTheCommentsWithTheirWriters() {
		ListView list = (ListView) activity.findViewById(R.id.listview);
		// News 1 has two comments in the server's data, and the newest is listed first.
		waitFor(() -> rows(list) == 2);
		View newest = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		assertEquals("宁夏网友", ((TextView) newest.findViewById(R.id.userName)).getText().toString());
		assertEquals("为建设者点赞。", ((TextView) newest.findViewById(R.id.commentContent)).getText().toString());
		assertEquals("2024-05-04 11:00:00", ((TextView) newest.findViewById(R.id.commentTime)).getText().toString());
		View older = list.getAdapter().getView(list.getHeaderViewsCount() + 1, null, list);
		assertEquals("银川记者", ((TextView) older.findViewById(R.id.userName)).getText().toString());
		assertEquals("终于通车了，出行方便多了。", ((TextView) older.findViewById(R.id.commentContent)).getText().toString());
	}

	@Test
	public void aFullPageTurnsLoadMoreOn() {
		// Eleven comments on dynamic 7 is one more than the page size of 10, so page 1 is full and
		// page 2 holds a single row.
		for (int i = 0; i < 11; i++) {
			StandInServer.store().insert("api_comments", Store.map("obj_type", "dynamic", "obj_id", "7", "user_id", "2",
					"content", "评论" + i, "hit_count", "0", "created_at", "2024-05-05 08:00:00", "address", "", "device", "android"));
		}
		CommentListActivity dynamic = Robolectric.buildActivity(CommentListActivity.class,
				new Intent().putExtra("dynamic_id", "7").putExtra("dynamic_type", "dynamic")).setup().get();
		JXListView list = (JXListView) dynamic.findViewById(R.id.listview);
		waitFor(() -> rows(list) == 10);
		list.getFooterView().performClick(); // load more: the second page, with the last one
		waitFor(() -> rows(list) == 11);
		List<StandInServer.Request> asked = sent("app_list_comments");
		assertEquals("2", asked.get(asked.size() - 1).params.get("page"));
		// The first comment inserted, 评论0, ends up as the 11th data row, at position header count
		// + 10.
		assertEquals("评论0", ((UserComment) list.getItemAtPosition(list.getHeaderViewsCount() + 10)).getContent());
		list.getFooterView().performClick(); // fewer than 10 came: no more pages
		// Lets any background request run before counting, so a stray page-3 request would show up
		// in the comparison.
		waitForBackground();
		assertEquals(asked.size(), sent("app_list_comments").size());
	}
}

package com.pridenix.ningxia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.EditText;
import com.pridenix.ningxia.AppTestSupport;
import com.pridenix.ningxia.R;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import standin.StandInServer;

public class CommentListActivityTest extends AppTestSupport {
	private CommentListActivity activity;

	@Before
	public void openTheCommentsOfANews() {
		logIn();
		activity = Robolectric.buildActivity(CommentListActivity.class,
				new Intent().putExtra("dynamic_id", "1").putExtra("dynamic_type", "news")).setup().get();
	}

	private static List<StandInServer.Request> sent(String method) {
		return StandInServer.requests().stream().filter(r -> r.path.equals("/api/mobile/commentcontrol/" + method))
				.collect(Collectors.toList());
	}

	@Test
	public void asksForTheFirstPageAndSendsAComment() {
		waitFor(() -> sent("app_list_comments").size() == 1);
		StandInServer.Request list = sent("app_list_comments").get(0);
		assertEquals("app.example", list.host.replaceFirst(":.*", ""));
		assertEquals("1", list.params.get("obj_id"));
		assertEquals("news", list.params.get("obj_type"));
		assertEquals("1", list.params.get("page"));
		assertEquals("10", list.params.get("pagesize"));

		EditText edit = (EditText) activity.findViewById(R.id.comment_edit);
		edit.setText(" 说得好 ");
		activity.findViewById(R.id.comment_send).performClick();
		assertEquals("", edit.getText().toString());
		waitFor(() -> sent("app_list_comments").size() == 2); // the list reloads after the comment is stored
		assertEquals("-1", sent("app_user_comment").get(0).params.get("reply_user_id"));
		assertEquals("5", sent("app_user_comment").get(0).params.get("lever"));
		assertNotNull(StandInServer.store().find("api_comments", "content", "说得好", "user_id", "1", "obj_type", "news", "obj_id", "1"));
	}

	@Test
	public void anEmptyCommentIsNotSent() {
		activity.findViewById(R.id.comment_send).performClick();
		assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
		waitFor(() -> sent("app_list_comments").size() == 1);
		assertFalse(StandInServer.requests().stream().anyMatch(r -> r.path.endsWith("app_user_comment")));
	}
}

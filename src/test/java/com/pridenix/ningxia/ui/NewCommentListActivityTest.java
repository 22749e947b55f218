/*
 * Drives NewCommentListActivity under Robolectric against the rows StandInServer holds. open
 * builds the screen the way the news page would and waits for the list adapter. Each test then
 * reads or taps rows through that adapter. Likes are checked both in the bean the adapter holds
 * and in the server's store. A token written to the userLogin preferences before opening decides
 * whether a like goes through or the login screen opens.
 */
package com.pridenix.ningxia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.pridenix.itravel.application.SharePreferenceUtil;
import com.pridenix.itravel.ui.login.LoginActivity;
import com.pridenix.itravel.widget.pulltorefresh.JXListView;
import com.pridenix.ningxia.AppTestSupport;
import com.pridenix.ningxia.R;
import com.pridenix.ningxia.bean.CommentBean;
import com.pridenix.ningxia.frame.FlyApplication;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import standin.StandInServer;

public class NewCommentListActivityTest extends AppTestSupport {

	/** As the news page's comment button opens it. */
	private static JXListView open(String id) {
		// The type and id extras name the object whose comments are listed; every test here opens
		// news 1.
		Intent intent = new Intent(FlyApplication.context, NewCommentListActivity.class).putExtra("comment_type", "news").putExtra("comment_id", id);
		NewCommentListActivity activity = Robolectric.buildActivity(NewCommentListActivity.class, intent).setup().get();
		JXListView list = (JXListView) activity.findViewById(R.id.mJXListView);
		// The adapter stays null until the list has loaded, so callers must not read rows before
		// this wait returns.
		waitFor(() -> list.getAdapter() != null);
		return list;
	}

	@Test
	public void listsAllCommentsNewestFirstAndTakesALike() {
		new SharePreferenceUtil(FlyApplication.context, "userLogin").setToken("token-user2");
		JXListView list = open("1");
		// The adapter count includes header and footer views, so subtracting both leaves the
		// comment rows, which is two for news 1.
		assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
		// Position 1 is the first comment, because position 0 is the header.
		CommentBean newest = (CommentBean) list.getAdapter().getItem(1);
		assertEquals("为建设者点赞。", newest.getContent());
		assertEquals("宁夏网友", newest.getUser_name());

		list.getAdapter().getView(1, null, list).findViewById(R.id.mLikeBtn).performClick();
		waitFor(() -> "2".equals(newest.getHit_count()));
		assertEquals("2", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.mLikeCount)).getText().toString());
		// A second tap by the same user must not raise the count: the screen shows a toast
		// instead, and the server row stays at 2.
		list.getAdapter().getView(1, null, list).findViewById(R.id.mLikeBtn).performClick(); // once a user
		waitFor(() -> "您已经赞过了".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("2", StandInServer.store().find("api_comments", "id", "2").get("hit_count"));
	}

	@Test
	public void aLikedIconStaysWithItsCommentWhenTheRowIsReused() {
		new SharePreferenceUtil(FlyApplication.context, "userLogin").setToken("token-user2");
		JXListView list = open("1");
		// The row is built once and then passed back as convertView, the way a ListView recycles
		// rows.
		View row = list.getAdapter().getView(1, null, list);
		row.findViewById(R.id.mLikeBtn).performClick();
		waitFor(() -> "2".equals(((CommentBean) list.getAdapter().getItem(1)).getHit_count()));
		// Binding position 2 into the row that showed the liked comment must clear the pressed
		// icon, and binding position 1 back must restore it. The liked state must follow the
		// comment, not the view.
		ImageView icon = (ImageView) list.getAdapter().getView(2, row, list).findViewById(R.id.mLikeImg);
		assertNotEquals(R.drawable.like_press, shadowOf(icon.getDrawable()).getCreatedFromResId());
		list.getAdapter().getView(1, row, list);
		assertEquals(R.drawable.like_press, shadowOf(icon.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void aLikeNeedsALogin() {
		// No token is set, so the tap must open the login screen and no like row may reach the
		// server.
		JXListView list = open("1");
		list.getAdapter().getView(1, null, list).findViewById(R.id.mLikeBtn).performClick();
		assertEquals(LoginActivity.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
		assertEquals(0, StandInServer.store().table("api_likes").size());
	}
}

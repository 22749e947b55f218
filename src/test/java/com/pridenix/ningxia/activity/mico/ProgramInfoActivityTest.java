/*
 * Robolectric tests for ProgramInfoActivity, which is opened with a MicProgramBean holding a
 * lanmuid. The screen has two tab fragments: the programme's episodes (ProgramHistoryFragment) and
 * its comments (ProgramCommentFragment). open waits until both fragments exist, tab finds each one
 * by type, and rows counts data rows without the pull header and footer. One test plays an
 * episode, which starts VideoHActivity, and posts a comment that then appears both in the list and
 * in the server store. The other opens a programme that has neither episodes nor comments and
 * expects the noData view on both tabs.
 */
package com.pridenix.ningxia.activity.mico;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.ab.view.pullview.AbPullListView;
import com.pridenix.ningxia.AppTestSupport;
import com.pridenix.ningxia.R;
import com.pridenix.ningxia.beans.CommentInfoVo;
import com.pridenix.ningxia.beans.MicProgramBean;
import com.pridenix.ningxia.fragment.ProgramCommentFragment;
import com.pridenix.ningxia.fragment.ProgramHistoryFragment;
import com.pridenix.ningxia.frame.FlyApplication;
import org.junit.Test;
import org.robolectric.Robolectric;
import standin.StandInServer;

public class ProgramInfoActivityTest extends AppTestSupport {

	/**
	 * The bean goes into the intent under MicProgramBean's class name. The method returns only
	 * after the fragment manager holds two fragments, the two tabs.
	 */
	private static ProgramInfoActivity open(String lanmuid) {
		// as a programme of the channel list opens it
		MicProgramBean bean = new MicProgramBean();
		bean.setLanmuid(lanmuid);
		Intent intent = new Intent(FlyApplication.context, ProgramInfoActivity.class)
				.putExtra(MicProgramBean.class.getName(), bean);
		ProgramInfoActivity activity = Robolectric.buildActivity(ProgramInfoActivity.class, intent).setup().get();
		waitFor(() -> activity.getSupportFragmentManager().getFragments().size() == 2);
		return activity;
	}

	/**
	 * Looks the fragment up by its class rather than by its position. If no fragment of that type
	 * exists, it fails the test with an AssertionError.
	 */
	private static View tab(ProgramInfoActivity activity, Class<?> type) {
		for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(f)) return f.getView();
		}
		throw new AssertionError(type + " not shown");
	}

	/**
	 * Returns -1 while no adapter is set, so waiting for 0 rows cannot succeed before loading.
	 * Otherwise it subtracts the header and footer views: an adapter count of 4 with one header
	 * and one footer gives 2.
	 */
	private static int rows(AbPullListView list) {
		return list.getAdapter() == null ? -1 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	@Test
	public void showsTheProgrammeItsEpisodesAndComments() {
		// A signed-in user id is set before opening, because this test posts a comment.
		FlyApplication.userId = "1";
		ProgramInfoActivity activity = open("11");
		assertEquals("王芳", ((TextView) activity.findViewById(R.id.compere)).getText().toString());
		assertEquals("当天本地要闻与民生消息。", ((TextView) activity.findViewById(R.id.introduce)).getText().toString());

		AbPullListView history = (AbPullListView) tab(activity, ProgramHistoryFragment.class).findViewById(R.id.refreshList);
		waitFor(() -> rows(history) == 2);
		// Position headerViewsCount is the first data row, so the click lands on the newest
		// episode and not on the pull header.
		history.performItemClick(null, history.getHeaderViewsCount(), 0); // the newest episode plays
		Intent video = shadowOf(activity).getNextStartedActivity();
		assertEquals(VideoHActivity.class.getName(), video.getComponent().getClassName());
		VideoHActivity player = Robolectric.buildActivity(VideoHActivity.class, video).setup().get();
		// The player's title joins the programme name with the episode's date.
		assertEquals("今日播报 5月4日", ((TextView) player.findViewById(R.id.title_text)).getText().toString());

		View comments = tab(activity, ProgramCommentFragment.class);
		AbPullListView list = (AbPullListView) comments.findViewById(R.id.refreshList);
		waitFor(() -> rows(list) == 1);
		((EditText) comments.findViewById(R.id.comment_content)).setText("  主持人讲得清楚  ");
		comments.findViewById(R.id.comment_submit).performClick();
		waitFor(() -> rows(list) == 2);
		assertEquals("主持人讲得清楚", ((CommentInfoVo) list.getAdapter().getItem(list.getHeaderViewsCount())).getContent());
		// The server store keeps programme comments with type "2", and target_id is the lanmuid
		// passed to open.
		assertNotNull(StandInServer.store().find("comments", "content", "主持人讲得清楚", "type", "2", "target_id", "11"));
	}

	@Test
	public void aProgrammeWithoutEpisodesOrCommentsSaysSo() {
		// Lanmuid "21" has no episodes and no comments in the server data, so both tabs end empty.
		ProgramInfoActivity activity = open("21");
		View history = tab(activity, ProgramHistoryFragment.class), comments = tab(activity, ProgramCommentFragment.class);
		waitFor(() -> history.findViewById(R.id.noData).getVisibility() == View.VISIBLE
				&& comments.findViewById(R.id.noData).getVisibility() == View.VISIBLE);
		// The history tab's empty view shows the no_content string.
		assertEquals(activity.getString(R.string.no_content), ((TextView) history.findViewById(R.id.noData)).getText().toString());
	}
}

/*
 * Enters the audio-visual screen the way the home grid does, through goHomeSort with index 1. It
 * waits for the channel list, inspects the first channel's programme grid, taps its first
 * programme and checks the programme object sent to the info screen. Then the menu opens the play
 * bill, and the title's right button opens the radio screen with flag 1.
 */
package com.pridenix.ningxia.activity.mico;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import com.pridenix.ningxia.AppTestSupport;
import com.pridenix.ningxia.R;
import com.pridenix.ningxia.activity.HomeFragment;
import com.pridenix.ningxia.beans.MicProgramBean;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class MicroAudioVisualActivityTest extends AppTestSupport {

	@Test
	public void listsTheChannelsAndOpensAProgrammeTheBillAndTheRadio() {
		HomeFragment.goHomeSort(RuntimeEnvironment.getApplication(), 1, null); // the home grid's 微视听
		// goHomeSort starts from the application context, so the intent is read from the
		// application's shadow.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		MicroAudioVisualActivity activity = Robolectric.buildActivity(MicroAudioVisualActivity.class, intent).setup().get();
		ListView channels = (ListView) activity.findViewById(R.id.micListView);
		// The adapter is set only after the channel request returns.
		waitFor(() -> channels.getAdapter() != null);

		View row = channels.getAdapter().getView(0, null, channels);
		assertEquals("公共频道", ((TextView) row.findViewById(R.id.mic_channel_name)).getText().toString());
		// Each channel row holds its own grid of programmes, reached through the row that was just
		// built.
		GridView programmes = (GridView) row.findViewById(R.id.mic_program_gridview);
		assertEquals(2, programmes.getAdapter().getCount());
		View cell = programmes.getAdapter().getView(0, null, programmes);
		assertEquals("今日播报", ((TextView) cell.findViewById(R.id.programName)).getText().toString());

		programmes.performItemClick(cell, 0, 0);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(ProgramInfoActivity.class.getName(), next.getComponent().getClassName());
		// The programme is passed as a Serializable extra keyed by the bean's class name.
		MicProgramBean programme = (MicProgramBean) next.getSerializableExtra(MicProgramBean.class.getName());
		assertEquals("11", programme.getLanmuid());
		assertEquals("今日播报：每天七点看本地新闻", programme.getFenxiang()); // the text its share sends

		activity.findViewById(R.id.Rela_menu).performClick();
		assertEquals(PlayBillActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.findViewById(R.id.title_but_right).performClick();
		next = shadowOf(activity).getNextStartedActivity();
		assertEquals(BroadCastActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(1, next.getIntExtra("flag", 0)); // an ARM phone (Robolectric's ABI) plays it itself
	}
}

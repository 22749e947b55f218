/*
 * Checks that the player screen plays the url from its intent in a fullscreen JzvdStd. Because the
 * test is not on Wi-Fi, a confirm dialog comes up first. After it is accepted, the player is
 * preparing and the shared media manager holds the same url.
 */
package com.pridenix.ningxia.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import cn.jzvd.JZMediaManager;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;
import com.pridenix.ningxia.AppTestSupport;
import com.pridenix.ningxia.frame.FlyApplication;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class VideoPlayerActivityTest extends AppTestSupport {

	private static JzvdStd fullscreenPlayer(View view) {
		// Searches the view tree depth first and returns the first JzvdStd in fullscreen state;
		// players in any other state are skipped. Returns null if there is none.
		if (view instanceof JzvdStd && ((JzvdStd) view).currentScreen == Jzvd.SCREEN_WINDOW_FULLSCREEN) return (JzvdStd) view;
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				JzvdStd found = fullscreenPlayer(((ViewGroup) view).getChildAt(i));
				if (found != null) return found;
			}
		}
		return null;
	}

	@Test
	public void playsTheGivenVideoFullscreen() {
		Intent intent = new Intent(FlyApplication.context, VideoPlayerActivity.class)
				.putExtra("video_url", "http://media.example/video/12.mp4").putExtra("video_image", "http://files.example/video/12.jpg");
		VideoPlayerActivity activity = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
		// Lets work posted during setup run, including whatever puts the fullscreen player into
		// the window.
		shadowOf(Looper.getMainLooper()).idle();
		JzvdStd player = fullscreenPlayer(activity.getWindow().getDecorView());
		assertEquals("http://media.example/video/12.mp4", player.jzDataSource.getCurrentUrl());

		// off Wi-Fi the player asks first
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Preparing, with the url handed to JZMediaManager, shows that playback actually started
		// rather than only being configured.
		assertEquals(Jzvd.CURRENT_STATE_PREPARING, player.currentState);
		assertEquals("http://media.example/video/12.mp4", JZMediaManager.getCurrentUrl());
	}
}

/*
 * Plays a single video fullscreen in landscape. start passes the video URL and cover-image URL as
 * extras; initView reads them and opens a JzvdStd player straight into fullscreen. Back and
 * onPause both release all player instances.
 */
package com.pridenix.ningxia.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import butterknife.BindView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.pridenix.ningxia.R;

public class VideoPlayerActivity extends HPTBaseActivity {

    @BindView(R.id.mVideoPlayer)
    JzvdStd mVideoPlayer;
    private String videoUrl, videoImg;

    private static final String VIDEO_URL = "video_url";
    private static final String VIDEO_IMAGE = "video_image";

    /**
     * 启动VideoPlayerActivity
     *
     * @param activity 　Activity
     */
    public static void start(Activity activity, String videoUrl, String videoImg) {
        activity.startActivity(new Intent(activity, VideoPlayerActivity.class).putExtra(VIDEO_URL, videoUrl).putExtra(VIDEO_IMAGE, videoImg));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_video_player);
    }


    @Override
    public void initView() {

        videoUrl = getIntent().getStringExtra(VIDEO_URL);
        videoImg = getIntent().getStringExtra(VIDEO_IMAGE);

        // This is a static setting on Jzvd, so it stays in effect for later fullscreen starts in
        // the process, not just this screen.
        Jzvd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        // Only the URL is handed to the player, with an empty title; videoImg is read but not used
        // here.
        JzvdStd.startFullscreen(this, JzvdStd.class, videoUrl, "");
    }

    @Override
    public void onBackPressed() {
        Jzvd.releaseAllVideos();
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing on pause stops playback whenever the screen leaves the foreground.
        Jzvd.releaseAllVideos();
    }
}

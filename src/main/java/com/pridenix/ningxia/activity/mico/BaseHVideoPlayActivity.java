/*
 * Ties a MediaPlayer to the lifetime of the video surface: surfaceCreated builds a fresh player
 * and prepares it asynchronously, onPrepared seeks to the saved position, starts playback and runs
 * a once-a-second progress update, and surfaceDestroyed saves the position and releases the
 * player. Leaving the screen and coming back therefore resumes where playback stopped. The
 * prepared flag guards the player calls that need preparation, and onCompletion either loops or
 * leaves the player at the end.
 */
package com.pridenix.ningxia.activity.mico;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.pridenix.ningxia.R;
import com.pridenix.ningxia.utils.FlyUtil;
import com.pridenix.ningxia.utils.ItktLog;

import java.util.Locale;

/**
 * 横屏视频播放基类（SurfaceView + MediaPlayer）。子类 setContentView(R.layout.h_video) 后给 url 赋值，
 * 再调用 findVideoId、initSurfaceView，画面准备好后开始播放。
 */
public class BaseHVideoPlayActivity extends Activity implements SurfaceHolder.Callback,
		MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

	/** 视频地址 */
	protected String url;
	protected SurfaceView surfaceView;
	protected MediaPlayer mediaPlayer;

	private View controller;
	private ProgressBar loading;
	private Button playButton;
	private SeekBar seekBar;
	private TextView timeText;

	/** 直播没有时长，不显示进度 */
	private boolean isLive;
	/** 播完后从头再播 */
	private boolean isLoop;
	/** 离开界面时的播放位置，回来后从这里继续 */
	private int position;
	/**
	 * True only between onPrepared and the next release; getCurrentPosition, seekTo, start and
	 * pause are skipped while it is false.
	 */
	private boolean prepared;

	private final Handler handler = new Handler();
	private final Runnable progressUpdater = new Runnable() {
		@Override
		public void run() {
			if (mediaPlayer != null && prepared && !isLive) {
				int current = mediaPlayer.getCurrentPosition();
				seekBar.setProgress(current);
				timeText.setText(formatTime(current) + "/" + formatTime(mediaPlayer.getDuration()));
			}
			// Reschedules itself every second even when nothing is updated; only the
			// removeCallbacks in release and onPrepared stop the loop.
			handler.postDelayed(this, 1000);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		FlyUtil.addAppActivity(this);
	}

	/**
	 * 找到播放界面的控件并设置监听
	 * 
	 * @param isLive 是否直播（不显示进度条）
	 * @param isLoop 是否循环播放
	 */
	protected void findVideoId(boolean isLive, boolean isLoop) {
		this.isLive = isLive;
		this.isLoop = isLoop;
		surfaceView = (SurfaceView) findViewById(R.id.video_surface);
		controller = findViewById(R.id.video_controller);
		loading = (ProgressBar) findViewById(R.id.video_loading);
		playButton = (Button) findViewById(R.id.video_play);
		seekBar = (SeekBar) findViewById(R.id.video_seekbar);
		timeText = (TextView) findViewById(R.id.video_time);
		seekBar.setVisibility(isLive ? View.GONE : View.VISIBLE);
		timeText.setVisibility(isLive ? View.GONE : View.VISIBLE);

		findViewById(R.id.video_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 点击画面显示或隐藏控制栏
		surfaceView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				controller.setVisibility(controller.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
			}
		});
		playButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mediaPlayer == null || !prepared) {
					return;
				}
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.pause();
				} else {
					mediaPlayer.start();
				}
				updatePlayButton();
			}
		});
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				if (mediaPlayer != null && prepared) {
					// Seeks once when the finger lifts, not on each step of the drag; progress is
					// in milliseconds because the bar's max is the duration.
					mediaPlayer.seekTo(seekBar.getProgress());
				}
			}
		});
	}

	/**
	 * 画面创建后开始播放 url
	 */
	protected void initSurfaceView() {
		// Nothing plays yet: the player needs the surface holder, so play runs from
		// surfaceCreated.
		surfaceView.getHolder().addCallback(this);
		loading.setVisibility(View.VISIBLE);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		play(holder);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (mediaPlayer != null && prepared) {
			// Saved before release, since release discards the player it is read from.
			position = mediaPlayer.getCurrentPosition();
		}
		release();
	}

	private void play(SurfaceHolder holder) {
		// Drops any player left from an earlier surface so only one exists.
		release();
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaPlayer.setDisplay(holder);
		mediaPlayer.setScreenOnWhilePlaying(true);
		mediaPlayer.setOnPreparedListener(this);
		mediaPlayer.setOnCompletionListener(this);
		mediaPlayer.setOnErrorListener(this);
		try {
			mediaPlayer.setDataSource(url);
			mediaPlayer.prepareAsync();
		} catch (Exception e) {
			ItktLog.e("video: " + e);
			// Reuses onError to hide the spinner and show the error toast; the player stays until
			// the next release.
			onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		}
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		prepared = true;
		loading.setVisibility(View.GONE);
		// Max is the duration in milliseconds, matching getCurrentPosition in the updater.
		seekBar.setMax(mp.getDuration());
		if (position > 0) {
			mp.seekTo(position);
		}
		mp.start();
		updatePlayButton();
		// Removing first keeps a single update loop when a player is prepared again.
		handler.removeCallbacks(progressUpdater);
		handler.post(progressUpdater);
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// Reset so the next surface starts from the beginning instead of the end.
		position = 0;
		if (isLoop) {
			mp.seekTo(0);
			mp.start();
		}
		updatePlayButton();
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		loading.setVisibility(View.GONE);
		Toast.makeText(this, getString(R.string.video_play_error), Toast.LENGTH_SHORT).show();
		// True marks the error handled, so MediaPlayer does not go on to call onCompletion.
		return true;
	}

	private void updatePlayButton() {
		boolean playing = mediaPlayer != null && prepared && mediaPlayer.isPlaying();
		playButton.setText(playing ? R.string.video_pause : R.string.video_play);
	}

	private static String formatTime(int millis) {
		// 125000 ms is 125 s, shown as 02:05.
		int seconds = millis / 1000;
		return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
	}

	private void release() {
		handler.removeCallbacks(progressUpdater);
		prepared = false;
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
			// Also recorded here, before the surface may go away.
			position = mediaPlayer.getCurrentPosition();
			updatePlayButton();
		}
	}

	@Override
	protected void onDestroy() {
		release();
		FlyUtil.removeAppActivity(this);
		super.onDestroy();
	}
}

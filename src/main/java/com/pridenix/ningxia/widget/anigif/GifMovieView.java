/*
 * A view that decodes a raw resource into a Movie and draws it centered. It picks the frame from
 * the uptime since the first draw, modulo the movie's length, and invalidates at the end of every
 * draw so the animation keeps running.
 */
package com.pridenix.ningxia.widget.anigif;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

/**
 * 播放 GIF 的控件：用 Movie 按时间循环绘制帧，居中显示。
 */
public class GifMovieView extends View {
	private Movie movie;
	private long movieStart;

	public GifMovieView(Context context) {
		super(context);
		// Movie 只能在软件层绘制
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);
	}

	public void setMovieResource(int resId) {
		InputStream is = getResources().openRawResource(resId);
		try {
			movie = Movie.decodeStream(is);
		} finally {
			try {
				is.close();
			} catch (IOException ignored) {
			}
		}
		requestLayout();
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (movie == null) {
			return;
		}
		long now = SystemClock.uptimeMillis();
		if (movieStart == 0) {
			movieStart = now;
		}
		// A movie that reports duration 0 is treated as 1000 ms, so the modulo never divides by
		// zero.
		int duration = movie.duration() == 0 ? 1000 : movie.duration();
		movie.setTime((int) ((now - movieStart) % duration));
		movie.draw(canvas, (getWidth() - movie.width()) / 2f, (getHeight() - movie.height()) / 2f);
		invalidate();
	}
}

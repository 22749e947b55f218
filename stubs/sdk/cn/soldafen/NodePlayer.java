/*
 * Stand-in for NodeMedia's NodePlayer (a live-stream player: a renderer, not rebuilt): it draws nothing
 * and drops its view and buffer settings. startPlay reports 1000 (connecting), then 1001 (connected) for an
 * address with a scheme and host, else 1002 (connection failed); stopPlay of a playing stream
 * reports 1004 (stopped). Events reach the delegate on the calling thread.
 */
package cn.soldafen;

import android.content.Context;
import android.net.Uri;
import android.view.SurfaceView;

public class NodePlayer {

	public static final int UIViewContentModeScaleAspectFit = 1;

	private NodePlayerDelegate delegate;
	private boolean playing;

	public NodePlayer(Context context) {
	}

	public void setDelegate(NodePlayerDelegate delegate) {
		this.delegate = delegate;
	}

	public void setSurfaceView(SurfaceView view, int contentMode) {
	}

	public void setBufferTime(int ms) {
	}

	public void setMaxBufferTime(int ms) {
	}

	public void setTimeout(int ms) {
	}

	public void startPlay(String url) {
		event(1000, url);
		Uri uri = Uri.parse(url == null ? "" : url);
		playing = uri.getScheme() != null && uri.getHost() != null;
		event(playing ? 1001 : 1002, url);
	}

	public void stopPlay() {
		if (playing) {
			playing = false;
			event(1004, "");
		}
	}

	public void deInit() {
		delegate = null;
	}

	private void event(int event, String msg) {
		if (delegate != null) {
			delegate.onEventCallback(this, event, msg);
		}
	}
}

/*
 * Stand-in for NodeMedia's LivePublisher (camera, microphone and stream publisher: a device, not
 * rebuilt): it sends nothing, and the encoder and camera settings, which only a real device
 * would use, are taken and dropped. startPublish reports 2000 (connecting), then
 * 2001 (publishing) for an address with a scheme and host, else 2002 (failed); stopPublish while
 * publishing reports 2004 (ended); capturePicture reports 2103 (no frame to save, as no camera
 * runs). The flash answers -1 on the front camera (1), else its new state (1 on, 0 off). Events
 * reach the delegate on the calling thread.
 */
package cn.soldafen;

import android.content.Context;
import android.net.Uri;
import android.opengl.GLSurfaceView;

public class LivePublisher {

	private static LivePublisherDelegate delegate;
	private static int cameraId;
	private static boolean publishing;

	public static void init(Context context) {
		publishing = false;
	}

	public static void setDelegate(LivePublisherDelegate publisherDelegate) {
		delegate = publisherDelegate;
	}

	public static void setAudioParam(int bitrate, int profile) {
	}

	public static void setVideoParam(int width, int height, int fps, int bitrate, int profile) {
	}

	public static void setDenoiseEnable(boolean enable) {
	}

	public static void setSmoothSkinLevel(int level) {
	}

	public static void startPreview(GLSurfaceView view, int camId, boolean frontMirror) {
		cameraId = camId;
	}

	public static void stopPreview() {
	}

	public static void setCameraOrientation(int orientation) {
	}

	public static void setVideoOrientation(int orientation) {
	}

	public static void switchCamera() {
		cameraId = 1 - cameraId;
	}

	public static int setFlashEnable(boolean enable) {
		if (cameraId == 1) {
			return -1;
		}
		return enable ? 1 : 0;
	}

	public static void setMicEnable(boolean enable) {
	}

	public static void setCamEnable(boolean enable) {
	}

	public static void capturePicture(String path) {
		event(2103, path);
	}

	public static void startPublish(String url) {
		event(2000, url);
		Uri uri = Uri.parse(url == null ? "" : url);
		publishing = uri.getScheme() != null && uri.getHost() != null;
		event(publishing ? 2001 : 2002, url);
	}

	public static void stopPublish() {
		if (publishing) {
			publishing = false;
			event(2004, "");
		}
	}

	private static void event(int event, String msg) {
		if (delegate != null) {
			delegate.onEventCallback(event, msg);
		}
	}
}

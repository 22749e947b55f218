/*
 * Feeds synthetic camera preview frames to CaptureActivity through Robolectric's camera shadow and
 * checks which result screen the decoded content opens. It then opens HistoryCodeActivity to see
 * both scans recorded. frame draws a QR code into a blank NV21 buffer. scan builds a fresh
 * activity, passes its frames in order, takes the started intent and then pauses the activity.
 */
package com.pridenix.ningxia.qr;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.widget.ListView;
import android.widget.TextView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.pridenix.ningxia.AppTestSupport;
import com.pridenix.ningxia.R;
import java.util.Arrays;
import java.util.Collections;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

public class CaptureActivityTest extends AppTestSupport {

	/** A 640x480 NV21 preview frame (the host camera's preview size) with the code in the middle, or none. */
	private static byte[] frame(String content) throws Exception {
		// NV21 is a full luma plane followed by interleaved chroma at half the size, so 640*480
		// bytes of Y plus 153600 of VU make 460800 in all.
		byte[] nv21 = new byte[640 * 480 * 3 / 2];
		// Luma 255 is white, and setting the chroma bytes after the Y plane to 128 gives no
		// colour, so the frame is plain white.
		Arrays.fill(nv21, (byte) 255);
		Arrays.fill(nv21, 640 * 480, nv21.length, (byte) 128);
		if (content != null) {
			BitMatrix code = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, 300, 300,
					Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
			for (int y = 0; y < 300; y++) {
				for (int x = 0; x < 300; x++) {
					// Dark modules set luma to 0. The offsets centre the 300x300 code: (640-300)/2
					// = 170 across and (480-300)/2 = 90 down.
					if (code.get(x, y)) nv21[(y + 90) * 640 + x + 170] = 0;
				}
			}
		}
		return nv21;
	}

	/** Opens 扫一扫 as the home's img_right does and lets the camera deliver the frames; returns the started screen. */
	private static Intent scan(String... contents) throws Exception {
		ActivityController<CaptureActivity> controller = Robolectric.buildActivity(CaptureActivity.class).setup();
		CaptureActivity activity = controller.get();
		for (String content : contents) {
			// The activity's private camera field is read by reflection on each pass, and
			// invokePreviewCallback hands the bytes to the callback registered on it.
			Camera camera = ReflectionHelpers.getField(activity, "camera");
			shadowOf(camera).invokePreviewCallback(frame(content));
		}
		Intent started = shadowOf(activity).getNextStartedActivity();
		controller.pause();
		return started;
	}

	@Test
	public void aScannedCodeOpensItsResultScreenAndIsRecorded() throws Exception {
		Intent result = scan(null, "http://www.nx.example/news/1"); // a frame without a code first: scanning goes on
		assertEquals(QrUrlResultActivity.class.getName(), result.getComponent().getClassName());
		assertEquals("http://www.nx.example/news/1", result.getStringExtra("captureResult"));

		result = scan("贺兰山岩画节");
		assertEquals(QrStrResultActivity.class.getName(), result.getComponent().getClassName());
		assertEquals("贺兰山岩画节", result.getStringExtra("captureResult"));

		HistoryCodeActivity history = Robolectric.buildActivity(HistoryCodeActivity.class).setup().get();
		ListView list = (ListView) history.findViewById(R.id.history_list);
		assertEquals(2, list.getAdapter().getCount());
		// The URL scan is recorded with type 网址 and the plain text with 文本, shown here in reverse
		// order of scanning.
		assertEquals("文本", text(list, 0, R.id.history_type)); // newest first
		assertEquals("贺兰山岩画节", text(list, 0, R.id.history_content));
		assertEquals("今天", text(list, 0, R.id.history_time));
		assertEquals("网址", text(list, 1, R.id.history_type));
		assertEquals("http://www.nx.example/news/1", text(list, 1, R.id.history_content));
	}

	private static String text(ListView list, int position, int id) {
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}
}

/*
 * Scans QR codes from the camera preview. The camera is opened in onResume and released in
 * onPause, and the preview starts once both the camera and the preview surface exist, whichever
 * arrives last. Frames are requested one at a time and decoded with zxing. A hit is saved to the
 * history in shared preferences before the matching result screen opens.
 */
package com.pridenix.ningxia.qr;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.pridenix.ningxia.R;
import com.pridenix.ningxia.frame.AbstractActivity;
import com.pridenix.ningxia.utils.FlyUtil;
import com.pridenix.ningxia.utils.SharedPreferenceUtil;
import com.pridenix.ningxia.utils.TextUtil;
import com.pridenix.ningxia.utils.ValidUtil;

import java.io.IOException;
import java.util.Calendar;

/**
 * 扫一扫：相机预览帧用 zxing 解码，结果记入扫描历史（"historyListStr"），网址打开 QrUrlResultActivity，
 * 文本打开 QrStrResultActivity（extra "captureResult"）；标题栏右键打开扫描历史。
 */
public class CaptureActivity extends AbstractActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {
	private Camera camera;
	private SurfaceHolder holder;
	/**
	 * Set by the surface callbacks so that onResume knows whether the preview surface already
	 * exists.
	 */
	private boolean hasSurface;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture);
		titleView.setText(R.string.qr_capture_title);
		templateButtonRight.setText(R.string.qr_history_title);
		templateButtonRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FlyUtil.intentForward(CaptureActivity.this, HistoryCodeActivity.class);
			}
		});
		holder = ((SurfaceView) findViewById(R.id.capture_preview)).getHolder();
		holder.addCallback(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Opens the first back camera each time the screen resumes. The orientation set next works
		// out to 90° for rotation 0, 0° for rotation 1 ((450 − 90) % 360), and 180° for rotation
		// 3.
		camera = Camera.open();
		// 后置摄像头装成横向（90°），预览随屏幕方向转正
		camera.setDisplayOrientation((450 - 90 * getWindowManager().getDefaultDisplay().getRotation()) % 360);
		// Only one frame is delivered per registration. onPreviewFrame registers again after a
		// failed decode, so a successful scan stops frames until the next onResume.
		camera.setOneShotPreviewCallback(this);
		if (hasSurface) startPreview();
	}

	@Override
	protected void onPause() {
		// Clears the frame callback before releasing the camera, and nulls camera so
		// surfaceCreated will not start a preview on a released camera.
		camera.setPreviewCallback(null);
		camera.release();
		camera = null;
		super.onPause();
	}

	private void startPreview() {
		try {
			camera.setPreviewDisplay(holder);
			camera.startPreview();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		hasSurface = true;
		// The preview needs both the camera and the surface; whichever of surfaceCreated and
		// onResume comes second starts it.
		if (camera != null) startPreview();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

	/** 预览帧为 NV21，前 width*height 字节即亮度；没有认出二维码就等下一帧 */
	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		Camera.Size size = camera.getParameters().getPreviewSize();
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
				0, 0, size.width, size.height, false);
		try {
			showResult(new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText());
		} catch (ReaderException e) {
			// Nothing was decoded in this frame, so ask for the next one.
			camera.setOneShotPreviewCallback(this);
		}
	}

	private void showResult(String result) {
		// Type "1" marks the result as a URL and "2" as text. The URL test is whatever
		// TextUtil.stringIsNull reports for ValidUtil.validUrl's answer.
		boolean isUrl = TextUtil.stringIsNull(ValidUtil.validUrl(result));
		saveHistory(isUrl ? "1" : "2", result);
		Intent intent = new Intent(this, isUrl ? QrUrlResultActivity.class : QrStrResultActivity.class);
		intent.putExtra("captureResult", result);
		startActivity(intent);
	}

	/** 最新的记录放在最前，历史页只显示前 50 条 */
	private void saveHistory(String type, String content) {
		String data = SharedPreferenceUtil.getString(getApplicationContext(), "historyListStr");
		// With no stored history, an empty list is started; otherwise the saved JSON is parsed
		// back into a HistoryListVo.
		HistoryListVo history = TextUtil.stringIsNull(data) ? new HistoryListVo() : JSON.parseObject(data, HistoryListVo.class);
		Calendar calendar = Calendar.getInstance();
		HistoryMessageVo message = new HistoryMessageVo();
		message.setType(type);
		message.setContent(content);
		message.setYear(calendar.get(Calendar.YEAR));
		// Calendar.MONTH counts from 0, so 1 is added; March is stored as 3.
		message.setMonth(calendar.get(Calendar.MONTH) + 1);
		message.setDay(calendar.get(Calendar.DAY_OF_MONTH));
		history.getJson().add(0, message);
		SharedPreferenceUtil.saveString(getApplicationContext(), "historyListStr", JSON.toJSONString(history));
	}
}

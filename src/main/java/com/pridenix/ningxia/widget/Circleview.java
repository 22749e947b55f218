/*
 * Draws a pointer bitmap and spins it on its own thread until it reaches a target angle, then
 * sends message 1 to the given Handler 300 ms later. The constructor decodes the bitmap and starts
 * the thread. setStopPlace turns a place number into the target maxAngel, and setStopRoter(false)
 * lets run() add 10 degrees to Angel per step, sleeping longer as the target nears. The worker
 * thread only calls postInvalidate, and onDraw reads Angel to rotate the bitmap.
 */
package com.pridenix.ningxia.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.pridenix.ningxia.R;
import com.pridenix.ningxia.utils.EquipmentUtil;

/**
 * 转盘指针，在后台线程中旋转并在停止后通知Handler
 */
public class Circleview extends ImageView implements Runnable {
	private Context mContext;
	private Bitmap mHourBitmap;
	private boolean bInitComplete = false;
	/**
	 * Starts true, so run() does not rotate until a caller sets it false; volatile because the
	 * worker thread and the UI thread both read and write it.
	 */
	private volatile boolean stopRoter = true;
	volatile float Angel = 0;
	Matrix matx = new Matrix();
	/**
	 * 0 means no target: the stop check in run() is skipped while it is 0.
	 */
	volatile float maxAngel = 0;//要停止的角度
	private Handler mhandler;
	private Thread mThread;
	int screnWidth = 0;
	int screnHeight = 0;

	public Circleview(Context context, int width,Handler mhandler) {
		super(context);
		mContext = context;
		screnWidth=width;
		this.mhandler=mhandler;
		init();
		mThread = new Thread(this);
		mThread.start();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The constructor already starts a thread, so a new one is made only after
		// onDetachedFromWindow has cleared mThread.
		if (mThread == null) {
			mThread = new Thread(this);
			mThread.start();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		if (mThread != null) {
			// The interrupt ends run(): the loop tests the flag, and a sleep that is in progress
			// throws InterruptedException, which leaves the loop.
			mThread.interrupt();
			mThread = null;
		}
		super.onDetachedFromWindow();
	}

	public void init() {

		this.mHourBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.turntable_pointer_bg);
		bInitComplete = true;
	}

	public void setRotate_degree(float b) {
		Angel = b;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		matx.reset();
		canvas.drawColor(Color.TRANSPARENT);
		if (bInitComplete) {
			Paint localPaint = new Paint();
			localPaint.setAntiAlias(true);
			localPaint.setFilterBitmap(true);
			// Centres the bitmap on the given width and places its bottom 20dp below half of a
			// 388dp height, that is at 194dp + 20dp.
			matx.setTranslate(screnWidth / 2 - mHourBitmap.getWidth() / 2, (EquipmentUtil.getInstance(mContext)
					.dip2px(getContext(), 388) / 2)
					- mHourBitmap.getHeight() + EquipmentUtil.getInstance(mContext).dip2px(getContext(), 20));
			// preRotate turns the bitmap about its own centre before the translation is applied,
			// so the pointer spins in place.
			matx.preRotate(Angel, mHourBitmap.getWidth() / 2, mHourBitmap.getHeight() / 2);
			canvas.drawBitmap(mHourBitmap, matx, localPaint);
		}
	}

	@Override
	public void run() {
		try {
			while (!Thread.currentThread().isInterrupted()) {
				if (!isStopRoter()) {
					synchronized (this) {
						// Runs under the same lock as getRoterByPlace, so maxAngel cannot change
						// during the check; on reaching the target, rotation stops and the target
						// goes back to 0.
						if (maxAngel != 0 && Angel >= maxAngel) {
							setStopRoter(true);
							maxAngel = 0;
							Message msg = new Message();
							msg.what = 1;
							mhandler.sendMessageDelayed(msg, 300);
							continue;
						}
					}
					// The step is always 10 degrees; only the pause changes: 10 ms while 360 or
					// more degrees remain, 20 ms below 360 and 30 ms below 120.
					if (maxAngel - Angel < 120) {//最后两个转慢点
						setRotate_degree(Angel = Angel + 10);
						postInvalidate();
						Thread.sleep(30);
					} else {
						if (maxAngel - Angel < 360) {//开始转慢
							setRotate_degree(Angel = Angel + 10);
							postInvalidate();
							Thread.sleep(20);
						} else {
							setRotate_degree(Angel = Angel + 10);//开始快转
							postInvalidate();
							Thread.sleep(10);
						}
					}
				}
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public void setStopPlace(int place) {
		getRoterByPlace(place);
	}

	/***
	 * 根据要停的方位计算停的点
	 * @param place 停下的位置
	 */
	synchronized void getRoterByPlace(int place) {
		float roter = getRoteCenter(place);
		float currentRoter = getCurrentRoter();
		float difRoter = currentRoter - roter;
		// Example: Angel 30 and place 3 (120) give current 30, difRoter -90 and maxAngel 30 + 1800
		// + 360 + 90 = 2280. Since 2280 mod 360 = 120, the pointer stops on the place after more
		// than five full turns.
		maxAngel = Angel + 5 * 360 + 360 - difRoter;
	}

	/**
	 * @param place
	 * @return 停下的点
	 */
	float getRoteCenter(int place) {
		// Places are 60 degrees apart; any number other than 1 to 6 gives 0, the same as place 1.
		float roter = 0;
		switch (place) {
		case 1:
			roter = 0;
			break;
		case 2:
			roter = 60;
			break;
		case 3:
			roter = 120;
			break;
		case 4:
			roter = 180;
			break;
		case 5:
			roter = 240;
			break;
		case 6:
			roter = 300;
			break;
		default:
			break;
		}
		return roter;
	}
	float getCurrentRoter() {
		// Angel mod 360 for non-negative angles: 750 gives 750 - 2 * 360 = 30.
		int current = (int) Angel / 360;
		return current == 0 ? Angel : Angel - current * 360;
	}

	public boolean isStopRoter() {
		return stopRoter;
	}

	public void setStopRoter(boolean stopRoter) {
		this.stopRoter = stopRoter;
	}

	public interface CircleCallback {
		public void complete();
	}
}

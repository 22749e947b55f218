/*
 * Draws a sliding on/off switch from three bitmaps: a background for each state and a round knob.
 * Touch events update NowX, OnSlip and NowChoose and then call invalidate, and onDraw turns those
 * fields into a background and a clamped knob position. The change listener fires only when the
 * state chosen on release or cancel differs from the one before. setCheck and setOn2Off set the
 * same fields from code, and setOn2Off can also force a single off-position draw through
 * isChecked.
 */
package com.pridenix.ningxia.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.pridenix.ningxia.R;
import com.pridenix.ningxia.utils.ItktLog;

/**
 * 自己定义的控件
 */
public class ToggleSlipButton extends View implements View.OnTouchListener {

	public Bitmap on_bg;// todo 按钮打开时的背景要求是圆形的
	public Bitmap off_bg; //todo 按钮关闭时的背景要求是圆形的
	public Bitmap slip_btn;// todo 要求是圆形的
	/**
	 * Knob rectangles for the two end positions; only their left edges are used when drawing at
	 * rest.
	 */
	private Rect Btn_On; // 按钮打开时的区域
	private Rect Btn_Off; // 按钮关闭时的区域
	private boolean isChecked; // 按钮的选中状态
	/**
	 * Stays false until SetOnChangedListener is called, so touches never call the listener before
	 * one is set.
	 */
	private boolean isChgLsnOn = false;
	private OnChangedListener ChgLsn;
	/**
	 * NowX is the finger's x (or a position set from code) that onDraw uses to place the knob and
	 * pick the background.
	 */
	private float DownX, NowX;
	private boolean OnSlip = false;

	/**
	 * Settled state: true after a release on the right half. onDraw puts the knob at Btn_Off.left
	 * when this is true.
	 */
	private boolean NowChoose;
	private Context context;

	public ToggleSlipButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();

	}

	public ToggleSlipButton(Context context) {
		super(context);
		init();

	}

	public ToggleSlipButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}

	/**
	 * Every constructor calls this, so the bitmaps and knob rectangles are ready before the first
	 * draw or touch. Btn_Off is sized from on_bg, and the other bounds checks use off_bg, so the
	 * two backgrounds are expected to be the same width.
	 */
	private void init() {
		off_bg = BitmapFactory.decodeResource(getResources(), R.drawable.bg_toggle_off);
		on_bg = BitmapFactory.decodeResource(getResources(), R.drawable.bg_toggle_on);
		slip_btn = BitmapFactory.decodeResource(getResources(), R.drawable.tonggle_button);
		Btn_On = new Rect(0, 0, slip_btn.getWidth(), slip_btn.getHeight());
		// 指定OFF时 bitmap的位置
		Btn_Off = new Rect(on_bg.getWidth() - slip_btn.getWidth(), 0, on_bg.getWidth(), slip_btn.getHeight());
		ItktLog.i("--toggle-->" + on_bg.getWidth() + "-->" + slip_btn.getWidth());
		setOnTouchListener(this);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Matrix matrix = new Matrix();
		Paint paint = new Paint();
		float x = 0;

		// Background follows NowX: on_bg while NowX is left of the middle, off_bg otherwise.
		if (NowX < (off_bg.getWidth() / 2)) {
			x = NowX - slip_btn.getWidth() / 2;
			canvas.drawBitmap(on_bg, matrix, paint);
		} else {
			x = off_bg.getWidth() - slip_btn.getWidth() / 2;
			canvas.drawBitmap(off_bg, matrix, paint);
		}
		// While dragging, the knob is centred on the finger, limited to the range 0 to the
		// background width.
		if (OnSlip) {
			if (NowX >= off_bg.getWidth()) {
				x = off_bg.getWidth() - slip_btn.getWidth() / 2;
			} else if (NowX < 0) {
				x = 0;
			} else {
				x = NowX - slip_btn.getWidth() / 2;
			}

		} else {
			if (NowChoose) {
				x = Btn_Off.left;
				canvas.drawBitmap(off_bg, matrix, paint);
			} else {
				x = Btn_On.left;
			}
		}
		// isChecked is a one-shot flag from setOn2Off. It forces the off background and the
		// right-hand knob position for this one draw, then clears itself.
		if (isChecked) {
			canvas.drawBitmap(off_bg, matrix, paint);
			x = Btn_Off.left;
			isChecked = !isChecked;
		}
		// Final clamp keeps the knob inside the background. With a background 100 wide and a knob
		// 40 wide, NowX=30 gives x=10, and NowX=90 gives x=70, clamped to 60.
		if (x < 0)
			x = 0;
		else if (x > off_bg.getWidth() - slip_btn.getWidth())
			x = off_bg.getWidth() - slip_btn.getWidth();
		canvas.drawBitmap(slip_btn, x, 0, paint);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			NowX = event.getX();
			break;
		case MotionEvent.ACTION_DOWN:
			// A press outside the background bitmap returns false, so the touch is not consumed
			// and no slide starts.
			if (event.getX() > off_bg.getWidth() || event.getY() > off_bg.getHeight()) {
				return false;
			} else {
				OnSlip = true;
				DownX = event.getX();
				NowX = DownX;
			}
			break;
		case MotionEvent.ACTION_UP:
			OnSlip = false;
			boolean LastChoose;
			LastChoose = NowChoose;
			// The release position decides the state: at or past half the background width means
			// true. The knob is then parked at the right end, minus half a knob width.
			if (event.getX() >= off_bg.getWidth() / 2) { // todo 关闭时点击，才会开启 开关效果
				NowX = off_bg.getWidth() - slip_btn.getWidth() / 2;
				NowChoose = true;
			} else {
				NowX = NowX - slip_btn.getWidth() / 2;
				NowChoose = false;
			}
			if (isChgLsnOn && (LastChoose != NowChoose)) { // todo 最后确定按钮的开关状态
				ChgLsn.OnChanged(NowChoose);
			}
			break;
		// Cancel settles the state the same way as a release, but uses the last tracked NowX
		// because a cancel event carries no meaningful position.
		case MotionEvent.ACTION_CANCEL: {
			// 取消时按最后的滑动位置确定开关状态
			OnSlip = false;
			boolean lastChoose = NowChoose;
			if (NowX >= off_bg.getWidth() / 2) {
				NowX = off_bg.getWidth() - slip_btn.getWidth() / 2;
				NowChoose = true;
			} else {
				NowX = NowX - slip_btn.getWidth() / 2;
				NowChoose = false;
			}
			if (isChgLsnOn && (lastChoose != NowChoose)) {
				ChgLsn.OnChanged(NowChoose);
			}
			break;
		}
		default:
			break;
		}
		// Every handled action ends with a redraw so the knob tracks the finger.
		invalidate();
		return true;
	}

	public void SetOnChangedListener(OnChangedListener l) {
		isChgLsnOn = true;
		ChgLsn = l;
	}

	public interface OnChangedListener {
		abstract void OnChanged(boolean state);
	}

	/**
	 * Sets the state without touching and without calling the listener. state=true sets NowX to
	 * minus the background width (left side), false sets it to the full width. ischecked=true
	 * forces one off-position draw.
	 */
	public void setOn2Off(boolean state, boolean NowChose, boolean ischecked) {
		if (state) {
			NowX = -off_bg.getWidth();
		} else {
			NowX = on_bg.getWidth();
		}
		NowChoose = NowChose;
		isChecked = ischecked;
		invalidate();
	}

	/** 选中设为true，假设为开，相反 **/
	public void setCheck(boolean isChecked) {
		if (isChecked) {// todo 隐藏按钮 开
			NowX = on_bg.getWidth();
		} else {
			NowX = -off_bg.getWidth();
		}
		NowChoose = isChecked;
		invalidate();
	}

	public Bitmap getOff_bg() {
		return off_bg;
	}

	public void setOff_bg(Bitmap off_bg) {
		this.off_bg = off_bg;
	}

	public Bitmap getOn_bg() {
		return on_bg;
	}

	public void setOn_bg(Bitmap on_bg) {
		this.on_bg = on_bg;
	}

	public Bitmap getSlip_btn() {
		return slip_btn;
	}

	public void setSlip_btn(Bitmap slip_btn) {
		this.slip_btn = slip_btn;
	}

}

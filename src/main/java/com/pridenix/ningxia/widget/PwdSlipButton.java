/*
 * A slide toggle drawn from three bitmaps: one background for each state and a knob that follows
 * the finger. onTouch records the finger's x in NowX, settles NowChoose on release by which half
 * of the background the finger ends in, and calls the OnChangedListener only when that state
 * changes. onDraw works out the background and knob position from NowX, OnSlip, NowChoose and the
 * one-shot isChecked flag. setCheck sets the state from code without calling the listener.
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

public class PwdSlipButton extends View implements View.OnTouchListener {
	private boolean NowChoose = false;
	private boolean OnSlip = false;
	private float DownX, NowX;
	private Rect Btn_On, Btn_Off;
	private Bitmap on_bg, off_bg, slip_btn;
	private boolean isChgLsnOn = false;
	private OnChangedListener ChgLsn;

	private void init() {
		off_bg = BitmapFactory.decodeResource(this.getResources(), R.drawable.bg_pwd_hide);
		on_bg = BitmapFactory.decodeResource(this.getResources(), R.drawable.bg_pwd_show);
		slip_btn = BitmapFactory.decodeResource(this.getResources(),R.drawable.tonggle_button);

		// Btn_On puts the knob at the left edge and Btn_Off at the right edge of on_bg; onDraw
		// uses their left sides as the resting knob positions.
		Btn_On = new Rect(0, 0, slip_btn.getWidth(), slip_btn.getHeight());
		Btn_Off = new Rect(on_bg.getWidth() - slip_btn.getWidth(), 0, on_bg.getWidth(), slip_btn.getHeight());
		ItktLog.i("--toggle-->" + on_bg.getWidth() +"-->" + slip_btn.getWidth());
		setOnTouchListener(this);
	}

	public PwdSlipButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public PwdSlipButton(Context context) {
		super(context);
		init();
	}

	private Context context;

	public PwdSlipButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Matrix matrix = new Matrix();
		
		Paint paint = new Paint();
		float x = 0;
		// The left half of the width shows on_bg and the right half shows off_bg; the x set here
		// is overwritten by the branches below.
		if (NowX < (off_bg.getWidth() / 2)) {
			x = NowX - (slip_btn.getWidth() / 2);
			canvas.drawBitmap(on_bg, matrix, paint); // on底图
		} else {
			x = off_bg.getWidth() - (slip_btn.getWidth() / 2);
			canvas.drawBitmap(off_bg, matrix, paint); // off底图
		}

		// While dragging, the knob is centred on the finger, held at the right end past the width,
		// and pinned to 0 left of the view.
		if (OnSlip) { // 是否是在滑动状态,
			if (NowX >= off_bg.getWidth())
				x = off_bg.getWidth() - (slip_btn.getWidth() / 2);// 减去游标1/2的长度...
			else if (NowX < 0)
				x = 0;
			else
				x = NowX - (slip_btn.getWidth() / 2);
		} else {// 非滑动状态
			// At rest, NowChoose true draws off_bg over the first picture and puts the knob on the
			// right.
			if (NowChoose) {// 根据当前的开关状态设置滑块的位置
				x = Btn_Off.left;
				canvas.drawBitmap(off_bg, matrix, paint); // off底图
			} else
				x = Btn_On.left;
		}

		// setCheck(false) sets this flag; the next draw forces the off picture and the right knob
		// position, then clears it.
		if (isChecked) {// 强制变成off底图，并改变当前状态
			canvas.drawBitmap(off_bg, matrix, paint); // off底图
			x = Btn_Off.left;
			isChecked = !isChecked;
		}

		
		// Keeps the knob inside the background: a background 100 wide and a knob 40 wide limit x
		// to 0 through 60.
		if (x < 0)
			x = 0;
		else if (x > off_bg.getWidth() - slip_btn.getWidth())
			x = off_bg.getWidth() - slip_btn.getWidth();

		
		canvas.drawBitmap(slip_btn, x, 0, paint); // 画出游标
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			NowX = event.getX();
			break;
		case MotionEvent.ACTION_DOWN:
			// A touch starting outside the background's width or height returns false, so the view
			// does not take the gesture.
			if (event.getX() > off_bg.getWidth() || event.getY() > off_bg.getHeight())
				return false;
			else {
				OnSlip = true;
				DownX = event.getX();
				NowX = DownX;
			}
			break;
		case MotionEvent.ACTION_UP:
			OnSlip = false;
			boolean LastChoose = NowChoose;
			// The state is decided by where the finger lifts: at or past half the width gives
			// NowChoose true and snaps NowX to the right.
			if (event.getX() >= (off_bg.getWidth() / 2)) {
				NowX = off_bg.getWidth() - (slip_btn.getWidth() / 2);
				NowChoose = true;
			} else {
				// On the left, onDraw ignores this NowX once OnSlip is false and draws the knob at
				// Btn_On.left.
				NowX = NowX - (slip_btn.getWidth() / 2);
				NowChoose = false;
			}
			if (isChgLsnOn && (LastChoose != NowChoose))// 当触发状态改变时，发送内容
				ChgLsn.OnChanged(NowChoose);
			break;
		case MotionEvent.ACTION_CANCEL:
			OnSlip = false;
			boolean choose = NowChoose;
			// Cancel has no lift point, so the last NowX from a down or move event decides the
			// state.
			if (NowX >= (off_bg.getWidth() / 2)) {
				NowX = off_bg.getWidth() - (slip_btn.getWidth() / 2);
				NowChoose = true;
			} else {
				NowX = NowX - (slip_btn.getWidth() / 2);
				NowChoose = false;
			}
			if (isChgLsnOn && (choose != NowChoose))// 当触发状态改变时，发送内容
				ChgLsn.OnChanged(NowChoose);
			break;
		default:
			break;
		}
		invalidate();
		return true;
	}

	/**
	 * 为滑动按钮设置改变事件
	 */
	public void SetOnChangedListener(OnChangedListener l) {
		// isChgLsnOn lets onTouch skip the callback until a listener has been registered.
		isChgLsnOn = true;
		ChgLsn = l;
	}

	/**
	 * 改变滑块开关状态的事件
	 */
	public interface OnChangedListener {
		abstract void OnChanged(boolean CheckState);
	}
	
	
	private boolean isChecked;
	/**
	 * 设置滑块开关状态
	 */
	public void setCheck(boolean isChecked) {
		// Stores the inverse: setCheck(false) sets isChecked and NowChoose true and moves NowX to
		// the right; setCheck(true) puts NowX at 0. No invalidate is called, so the change shows
		// on the next draw.
		this.isChecked = !isChecked;
		NowChoose=!isChecked;
		NowX = NowChoose ? off_bg.getWidth() - (slip_btn.getWidth() / 2) : 0;
	}
	public Bitmap getOff_bg() {
		return off_bg;
	}

	/**
	 * Btn_On and Btn_Off are computed from the bitmaps in init and are not recomputed when a
	 * bitmap is replaced.
	 */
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

/*
 * Runs a lucky-wheel draw screen. On create it fetches the wheel's info and the user's score, and
 * it accepts touches only after the downloaded wheel background has loaded. A tap in the middle of
 * the wheel layout requests a draw result, which either tells the wheel view where to stop or
 * offers to buy another chance with points. The wheel view holds mhandler, and a message on it
 * runs complete(), which shows the outcome stored in re. isStart blocks new taps while a request
 * is pending, and isBack blocks the back key while the wheel turns.
 */
package com.pridenix.ningxia.activity.interestingGame;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridenix.ningxia.R;
import com.pridenix.ningxia.activity.shop.PurchaseGoodsActivity;
import com.pridenix.ningxia.beans.TurntableGainVo;
import com.pridenix.ningxia.beans.TurntableInfoVo;
import com.pridenix.ningxia.beans.TurntableResultVo;
import com.pridenix.ningxia.downdata.imp.RemoteImpl;
import com.pridenix.ningxia.frame.AbstractActivity;
import com.pridenix.ningxia.frame.FlyApplication;
import com.pridenix.ningxia.http.ConnectionUtil;
import com.pridenix.ningxia.thread.LoadImgAsyncTask;
import com.pridenix.ningxia.utils.BitmapUtiles;
import com.pridenix.ningxia.utils.EquipmentUtil;
import com.pridenix.ningxia.widget.Circleview;
import com.pridenix.ningxia.widget.MyDialog;

public class LuckyTurntableActivity extends AbstractActivity implements View.OnClickListener ,MyDialog.MyDialogListener{
	/**
	 * Parent that holds the wheel view; its height, not the screen's, sets the vertical tap zone
	 * in touchIsCenter.
	 */
	private RelativeLayout mLayout;
	//位置参数
	private RelativeLayout.LayoutParams parmas;
	//背景图片
	private ImageView ivBg;
	//屏幕宽度
	private int screnWidth;
	/**--你的可用积分:**/
	private TextView userScore;

	/** 开始/停止 */
	private boolean isStart = true;
	/** 返回键 */
	private boolean isBack = true;
	/** 自定义Dialog */
	private MyDialog myDialog;
	
	/**
	 * Value returned by a points exchange; it is sent with the next draw request and cleared to
	 * empty when that request returns.
	 */
	private String gain = "";
	/**规则说明*/
	private TextView ruleTv;
	/**转盘界面--）即转盘自定义界面*/
	Circleview claert;
	/**停止返回事件**/
	private Handler mhandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Circleview receives this handler in onCreate; a what of 1 runs complete(), and other
			// codes do nothing.
			switch(msg.what){
			case 1:
				complete();
				break;
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.turntable_layout);

		templateButtonRight.setText(getString(R.string.mycoupons));

		templateButtonRight.setBackgroundResource(R.drawable.bg_mallshop_mycoupons);
		
		templateButtonRight.setTextColor(getResources().getColor(R.color.white));

		titleView.setText(getString(R.string.lucky_turntable));
		userScore = (TextView) findViewById(R.id.title_right_score);
		
		ruleTv = (TextView) findViewById(R.id.tur_rule_info);
		
		// 跳转到我的奖品
		templateButtonRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(isLoginIntentLoginActivity()){
					Intent intentPur = new Intent(LuckyTurntableActivity.this,
							MyPrizeActivity.class);
					startActivity(intentPur);
				}
				
			}
		});
		this.mLayout = (RelativeLayout) findViewById(R.id.Lottery);
		this.ivBg = (ImageView) findViewById(R.id.iv1);
		// Shows the bundled wheel image, scaled to the screen width, until LoadImg replaces it
		// with the remote one.
		this.ivBg.setImageBitmap(BitmapUtiles.scaleBitmapforWidth(BitmapFactory.decodeResource(this.getResources(),R.drawable.zhunpan_df_img),FlyApplication.widthPixels));
		this.screnWidth = FlyApplication.widthPixels;
		claert = new Circleview(this, this.screnWidth,mhandler);
		// The wheel view fills the width but is fixed at 300dp tall, centred in mLayout.
		this.parmas = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, EquipmentUtil.dip2px(this, 300));
		parmas.addRule(RelativeLayout.CENTER_IN_PARENT);
		mLayout.addView(claert, this.parmas);
		mLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// isStart begins true and turns false only when the remote background loads or a
				// draw request returns, so earlier taps are ignored; the event is never consumed
				// in either branch.
				if (isStart) {
					return false;
				}
				touchIsCenter(event);
				return false;
			}
		});
		loadDataInfo();
	}

	/** 加载大转盘信息 */
	private void loadDataInfo() {
		new ItktAsyncTaskWithDialog<Void,Void, TurntableInfoVo>(getString(R.string.loading_prize_info), true, false) {
			@Override
			public TurntableInfoVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().getTurntableInfo();
			}

			@Override
			public void after(TurntableInfoVo result) {
				// A nonzero code still carries a score, which is shown with the server message;
				// only code 0 loads the wheel image and rule, so taps stay disabled otherwise.
				if (result.getCode() != 0) {
					// An empty score string is displayed as 0.
					userScore.setText("".equals(result.getScore()) ? getString(R.string.medlar_total_nums) + "0" : getString(R.string.medlar_total_nums)+ result.getScore());
					showShortToastMessage(result.getMessage());
				}else{
					LoadImg(result);
					userScore.setText("".equals(result.getScore()) ? getString(R.string.medlar_total_nums) + "0" : getString(R.string.medlar_total_nums)+ result.getScore());
					ruleTv.setText(result.getRule());
				}
			}

			@Override
			public void exception() {
				dismissWaitingDialog();
				showShortToastMessage(getString(R.string.loading_failed));
			}
			
		}.execute();
	}
	/** 加载背景图 */
	private void LoadImg(TurntableInfoVo in) {
		new LoadImgAsyncTask(new LoadImgAsyncTask.LoadImageAsyncTaskCallBack() {
			@Override
			public void beforeLoadImage() {
				// Before the download starts, the view is reset to the bundled default image.
				ivBg.setImageBitmap(BitmapUtiles.scaleBitmapforWidth(BitmapFactory.decodeResource(getResources(),R.drawable.zhunpan_df_img),FlyApplication.widthPixels));
			}

			@Override
			public void afterLoadImage(Bitmap bitmap) {
				if (bitmap != null) {
					ivBg.setImageBitmap(BitmapUtiles.scaleBitmapforWidth(bitmap,FlyApplication.widthPixels));
					// Only a successful download enables taps; a null bitmap leaves isStart as it
					// was.
					isStart = false;
				}
			}
		}).execute(ConnectionUtil.localUrl+in.getAndr_lbimg());
	}

	/** 显示Dialog */
	private void showDialog(TurntableResultVo in) {
		if (myDialog == null) {
			myDialog = new MyDialog(LuckyTurntableActivity.this);
		}
		// Code 3 means the daily draws are used up: a two-button offer to spend getDeduct_score()
		// points, whose positive button leads to exchange() in doPositive.
		if (3 == in.getCode()) {
			myDialog.tvTitle.setText("啊哦！");
			myDialog.tvMessage.setText("您今天的抽奖机会已经用完，花"+in.getDeduct_score()+"积分可兑换一次抽奖机会，要试试吗？");
			myDialog.btnPositive.setText("试一试");
			myDialog.btnNegative.setVisibility(View.VISIBLE);
			myDialog.btnPositive.setVisibility(View.VISIBLE);
			myDialog.btnNegative.setText("算了");
		}else {

			// zhong "3" is a goods prize to claim within getLimittime() days, "2" is no win, and
			// any other value reports getGqg() points; all three show only the positive button.
			if ("3".equals(in.getJson().getZhong())) {
				myDialog.btnNegative.setVisibility(View.GONE);
				myDialog.btnPositive.setVisibility(View.VISIBLE);
				myDialog.tvTitle.setText("恭喜您获得");
				myDialog.tvMessage.setText(in.getJson().getPrize_name()+",请于"+in.getJson().getLimittime()+"天内领取");
				myDialog.btnPositive.setText(getString(R.string.dialog_ok));
			} else if ("2".equals(in.getJson().getZhong())) {

				myDialog.btnNegative.setVisibility(View.GONE);
				myDialog.btnPositive.setVisibility(View.VISIBLE);
				myDialog.tvTitle.setText(getString(R.string.so_pity));
				myDialog.tvMessage.setText("没中奖，下次再努力吧~");
				myDialog.btnPositive.setText(getString(R.string.dialog_ok));
			} else {
				myDialog.btnNegative.setVisibility(View.GONE);
				myDialog.btnPositive.setVisibility(View.VISIBLE);
				myDialog.tvTitle.setText("恭喜您！");
				myDialog.tvMessage.setText("获得 " + in.getJson().getGqg() + "积分");
				myDialog.btnPositive.setText(getString(R.string.dialog_ok));
			}
		}
		// The dialog is created once and reused, so each branch sets both buttons' visibility
		// explicitly.
		if (!myDialog.isShowing()) {
			myDialog.show();
		}
	}

	/**
	 * 判断触摸的点只触摸了中心点时 开始游戏
	 */
	private boolean touchIsCenter(MotionEvent e) {
		boolean flag = true;
		// The tap zone is the middle third on each axis, using integer division; for a 1080-pixel
		// width and a 900-pixel layout height, x must lie strictly between 360 and 720 and y
		// strictly between 300 and 600.
		int xBegin = this.screnWidth / 3;
		int xEnd = this.screnWidth / 3 * 2;
		int yBegin = mLayout.getHeight() / 3;
		int yEnd = mLayout.getHeight() / 3 * 2;
		System.out.println("xBegin=" + xBegin + "  xEnd=" + xEnd + "  yBegin"+ yBegin + "  yEnd=" + yEnd);
		if ((e.getX() > xBegin) && (e.getX() < xEnd)// 是否在x轴范围
				&& (e.getY() > yBegin) && (e.getY() < yEnd)) {// 是否在y轴范围
			// isStart is set before the request so further taps are blocked until loadDataResult's
			// callback clears it.
			isStart = true;
			loadDataResult();
		} else {
			flag = false;
		}
		// The touch listener ignores this return value.
		return flag;
	}

	@Override
	public void onClick(View v) {
		
	}

	/** 抽奖结果 */
	private void loadDataResult() {
		new ItktAsyncTaskWithDialog<Void,Void, TurntableResultVo>(getString(R.string.turn_starting), true, false) {
			@Override
			public TurntableResultVo before(Void... params) throws Exception {
				// gain is empty for an ordinary draw and holds the exchange value after
				// exchange().
				return RemoteImpl.getInstance().getTurntableResult(gain);
			}
			@Override
			public void after(TurntableResultVo result) {
				// Every returned result re-enables taps and uses up the exchanged gain.
				isStart = false;
				gain = "";
				if (3 == result.getCode()) {
					re = result;
					showDialog(result);
				} else {
					if (result.getCode() != 0) {
						showShortToastMessage(result.getMessage());
					} else {
						re = result;
						// dengji is parsed as an integer stop position for the wheel.
						claert.setStopPlace(Integer.parseInt(result.getJson().getDengji()));
						claert.setStopRoter(false);
						// Back presses are ignored until complete() runs from the handler message.
						isBack = false;
					}
				}
			}

			@Override
			public void exception() {
				dismissWaitingDialog();
				showShortToastMessage(getString(R.string.loading_failed));
				// A failed request also re-enables taps; isBack is untouched, so back still works.
				isStart = false;
			}
		}.execute();
	}
	/**
	 * Last draw result; complete() and doPositive() read it to choose the dialog content and the
	 * positive action.
	 */
	private TurntableResultVo re;
	/** 游戏完成之后 */
	private void complete() {
		try {
			// Both gates are reset before the result dialog for re is shown.
			isStart = false;
			isBack = true;
			showDialog(re);
		} catch (Exception e) {
		}
	}

	@Override
	public void doPositive() {
		// Acts only while the dialog is showing; re holds the draw that produced this dialog.
		if (null != myDialog && myDialog.isShowing()) {
			myDialog.cancel();
			if (3 == re.getCode()) {
				// Buys another chance; on success exchange() starts the new draw itself.
				exchange();
			} else {
				if ("3".equals(re.getJson().getZhong())) {
					// A goods prize opens the purchase page with type "3" and type2 "1" so the
					// prize can be claimed.
					Intent intent=new Intent(LuckyTurntableActivity.this,PurchaseGoodsActivity.class);
					intent.putExtra("goods_id", re.getJson().getPrize_id());
					intent.putExtra("type", "3");
					intent.putExtra("type2", "1");
					intent.putExtra("goods_id", re.getJson().getPrizemessageid());
					startActivity(intent);
				}else{
					myDialog.dismiss();
					// For a no-win or points result, the score is refreshed from the draw result.
					userScore.setText("".equals(re.getScore()) ? getString(R.string.medlar_total_nums) + "0" : getString(R.string.medlar_total_nums)+ re.getScore());
				}
				}
		}
	}

	/** 兑换抽奖机会 */
	private void exchange() {
		new ItktAsyncTaskWithDialog<Void,Void, TurntableGainVo>() {
			@Override
			public TurntableGainVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().getTurntableTimes();
			}

			@Override
			public void after(TurntableGainVo result) {
				if (result.getCode() != 0) {
					showShortToastMessage(result.getMessage());
				}else{
					userScore.setText("".equals(result.getScore()) ? getString(R.string.medlar_total_nums) + "0" : getString(R.string.medlar_total_nums)+ result.getScore());
					// The exchange value is stored and a draw starts at once, with no further tap.
					gain = result.getGain();
					isStart = true;
					loadDataResult();
				}
			}

			@Override
			public void exception() {
				dismissWaitingDialog();
				showShortToastMessage(getString(R.string.loading_failed));
			}
			
		}.execute();
	}

	@Override
	public void doNegative() {
		// Declining only closes the dialog; isStart is already false, so the user can tap again.
		myDialog.dismiss();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	public void onBackPressed() {
		// Back finishes the screen only when no spin is in progress.
		if (isBack) {
			finish();
		}
	}
	
}

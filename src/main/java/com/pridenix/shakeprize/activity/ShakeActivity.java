/*
 * Runs a shake-to-win draw for one session round. onCreate reads the round id and session count
 * from the intent, sends users without a stored userCenterId to login, asks the server for today's
 * remaining shakes, and creates the shake listener that onResume, onPause and onDestroy start and
 * stop. On a shake with chances left, the listener is paused, the phone vibrates and the split
 * image animates. When the lower animation ends, shakePrize posts the draw request, and its
 * response fills rsPrize, decrements shakeCount and shows the result dialog. shakeCount, rsPrize
 * and isChanged are shared by the network callbacks and the UI code.
 */
package com.pridenix.shakeprize.activity;

import afinal.net.tsz.afinal.FinalBitmap;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pridenix.shakeprize.R;
import com.pridenix.shakeprize.activity.prize.MyPrizeActivity;
import com.pridenix.shakeprize.bean.RemainNum;
import com.pridenix.shakeprize.bean.ResponsePrizeInfo;
import com.pridenix.ningxia.utils.FlyUtil;
import com.pridenix.ningxia.utils.ItktLog;
import com.pridenix.shakeprize.utils.OKhttpUtil;
import com.pridenix.shakeprize.utils.SPUtil;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 摇一摇界面
 */
public class ShakeActivity extends FragmentActivity implements View.OnClickListener {

	private ShakeListener mShakeListener;
	private Vibrator mVibrator;
	
	private ImageView shakeImgUp; // 上部分图片
	private ImageView shakeImgDown; // 下部分图片
	private ImageView shakeImgUpLine; // 上部分线= 中间抖动部分
	private ImageView shakeImgDownLine; // 下部分线= 中间抖动部分
	private TextView shakeTextCount; // 下部 剩余次数 TextView
	private TextView shakeTextDescription; // 下部 描述 TextView
	private RelativeLayout shakeExpose; // 下部 Layout
	/**
	 * Toggled by shakeTextStateChange. Starting true means the first call shows shakeExpose and
	 * the second call restores the description.
	 */
	private boolean isChanged = true;
	
	/**
	 * Dialog views and the dialog are built lazily on the first result and reused after that.
	 */
	private View dialogView;
	private ImageView dialogCancle; // 弹出框取消按钮
	private ImageView dialogPrize; // 弹出框奖品图片
	private TextView dialogOutburst; // 弹出框爆燃 爆燃榜
	private TextView dialogPrizeDes; // 弹出框奖品描述
	private Button dialogButton; // 弹出框按钮
	private AlertDialog dialog; // 抽奖弹出窗
	
	private View toastView;
	private Toast toast;
	
	/**
	 * 奖品信息
	 */
	
	private ResponsePrizeInfo rsPrize; 
	/**
	 * 期次索引
	 */
	private int sessionRoundId; 
	/**
	 * 期次数量
	 */
	private int sessionListSize; 	
	/**
	 * 每日抽奖次数
	 */
	private int shakeCount; 
	
	/**
	 * These result constants are not referenced by the code in this class.
	 */
	private static final int SHAKE_END = 1;
	private static final int SHAKE_FAIL = 2;
	private static final int SHAKE_NUMBER = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FlyUtil.addAppActivity(this);
		this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
		setContentView(R.layout.shake_activity_shake);
		// Both extras default to 0 when missing. A session count of 0 makes the list button show a
		// "no more sessions" toast.
		sessionRoundId = getIntent().getIntExtra("roundid", 0); 
		sessionListSize = getIntent().getIntExtra("size",0);
		// 判断用户是否登录
		isLoginIntentLoginActivity();
		// 访问用户抽奖次数
		accessShakeNumber();
		initView();
		// Must run in onCreate, because onResume calls start on the listener created here.
		disposeAnimation();
	}
	
	private void initView() {
		ImageView shakeTitleLeft = (ImageView) findViewById(R.id.shakeTitleLeft);
		shakeTitleLeft.setImageResource(R.drawable.home_arrow);
		shakeTitleLeft.setOnClickListener(this);
		ImageView shakeTitleRight = (ImageView)findViewById(R.id.shakeTitleRight);
		shakeTitleRight.setOnClickListener(this);
		shakeImgUp = (ImageView) findViewById(R.id.shakeImgUp);
		shakeImgDown = (ImageView) findViewById(R.id.shakeImgDown);
		shakeImgUpLine = (ImageView) findViewById(R.id.shakeImgUpLine);
		shakeImgDownLine = (ImageView)findViewById(R.id.shakeImgDownLine);
		shakeTextDescription = (TextView)findViewById(R.id.shakeTextdescription);
		shakeTextCount = (TextView) findViewById(R.id.shakeTextCount);
		shakeExpose = (RelativeLayout)findViewById(R.id.shakeExpose);
		shakeTitleRight.setImageResource(R.drawable.home_icon_list);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.shakeTitleLeft) {
			goHome();
		}else if(v.getId() == R.id.shakeTitleRight) {
			if (sessionListSize > 0) {
				FlyUtil.intentForward(this, new Intent(this, ShakeSessionActivity.class)
						.putExtra("ShakeSessionList", getIntent().getStringExtra("ShakeSessionList")));
			}else {
				showToast("当前没有更多场次");
			}
		}else if (v.getId() == R.id.dialogCancle) {
			dialog.cancel();
		}else if(v.getId() == R.id.dialogButton) {
			// Only the winning result code (the same value showShakeDialog treats as a win) opens
			// the prize list. Both outcomes then close the dialog.
			if (1004 == rsPrize.rsNo ) {
				Intent intent = new Intent(this,MyPrizeActivity.class);
				startActivity(intent);
			}
			dialog.cancel();
		}
	}
	
	private void disposeAnimation() {
		// 实例化动作感应监听器
		mShakeListener = new ShakeListener(this);
		// 动作感应监听器的监听方法
		mShakeListener.setOnShakeListener(new ShakeListener.OnShakeListener() {

			@Override
			public void onShake() {
				// A new shake first closes any dialog left open from the previous draw.
				if (dialog != null && dialog.isShowing()) {
					dialog.cancel();
				}
				if (shakeCount > 0) {
					startAnim(); // 开始 摇一摇手掌动画
					// Shake detection stays off until the animation ends, so another shake cannot
					// start a second draw in the meantime.
					mShakeListener.stop();
					mVibrator = (Vibrator) getApplication().getSystemService(VIBRATOR_SERVICE);
					mVibrator.vibrate(500); // 开始震动
				}else {
					// An empty string makes showToast show its default "no chances left today"
					// message.
					showToast("");
				}
			}
		});
	}
	
	/**
	 * 开始 摇一摇手掌动画
	 */
	private void startAnim() { 
		// 产生 摇一摇动画 上动画
		AnimationSet animup = new AnimationSet(true); 
		// Each half first moves 0.8 of its own height outward over 300 ms. The second step waits
		// 500 ms from the set's start, then moves 0.8 back over 300 ms, so the whole motion lasts
		// 800 ms.
		TranslateAnimation mytranslateanimup0 = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
				0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, -0.8f);
		
		mytranslateanimup0.setDuration(300);
		TranslateAnimation mytranslateanimup1 = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
				0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.8f);
		mytranslateanimup1.setDuration(300);
		mytranslateanimup1.setStartOffset(500);
		animup.addAnimation(mytranslateanimup0);
		animup.addAnimation(mytranslateanimup1);
		
		shakeImgUp.startAnimation(animup);
		shakeImgUpLine.startAnimation(animup);
		
		// 产生 摇一摇动画 下动画
		AnimationSet animdn = new AnimationSet(true); 
		TranslateAnimation mytranslateanimdn0 = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
				0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.8f);
		mytranslateanimdn0.setDuration(300);
		TranslateAnimation mytranslateanimdn1 = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
				0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, -0.8f);
		mytranslateanimdn1.setDuration(300);
		mytranslateanimdn1.setStartOffset(500);
		animdn.addAnimation(mytranslateanimdn0);
		animdn.addAnimation(mytranslateanimdn1);
		
		shakeImgDown.startAnimation(animdn);
		shakeImgDownLine.startAnimation(animdn);
		
		// 动画监听器
		animdn.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				shakeImgUpLine.setVisibility(ImageView.VISIBLE);
				shakeImgDownLine.setVisibility(ImageView.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Stops the 500 ms vibration if it is still running, turns shake detection back
				// on, and then sends the draw request.
				mVibrator.cancel(); 
				mShakeListener.start(); 
				shakeImgUpLine.setVisibility(ImageView.INVISIBLE);
				shakeImgDownLine.setVisibility(ImageView.INVISIBLE);
				shakePrize();	// 摇奖接口
			}
		});
	}
	
	/**
	 * 摇奖成功 分支操作
	 */
	private void dispathOperation() {
		// Guarded so the count never goes below zero. For example, 3 becomes 2 and the text reads
		// that 2 chances are left.
		if (shakeCount > 0) { // 用户手摇抽奖次数
			shakeCount--;
			shakeTextCount.setText("今日还有" + shakeCount + "次机会");
		}
	}
	
	/**
	 * Layout变动
	 */
	private void shakeTextStateChange() { // 底部Layout切换
		if (isChanged) {
			shakeExpose.setVisibility(View.VISIBLE);
			shakeTextDescription.setVisibility(View.INVISIBLE);
		} else {
			shakeExpose.setVisibility(View.INVISIBLE);
			shakeTextDescription.setVisibility(View.VISIBLE);
		}
		// Flips the flag, so two calls in a row return the bottom area to how it looked before.
		isChanged = !isChanged ? true : false;
	}
	
	/**
	 * 返回 首页
	 */
	protected void goHome() { // 返回主页
		// The intent built here is not started; the method leaves only by finishing this activity.
		Intent intent = new Intent().setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		finish();
	}
	
	/**
	 * 判断用户是否登录
	 */

	public boolean isLoginIntentLoginActivity() {
		boolean isLogin = true;
		// An empty stored userCenterId counts as logged out and opens the login action with a
		// slide-in transition.
		if (TextUtils.isEmpty(SPUtil.getString(this, "userCenterId"))) {// 如果没有登陆
			startActivity(new Intent("com.pridenix.ningxia.Login"));
			overridePendingTransition(R.anim.push_left_in,
					R.anim.push_left_out);
			isLogin = false;
		}
		return isLogin;
	}
	
	
	/**
	 * 抽奖弹出框
	 */
	private void showShakeDialog() {
		if (dialogView == null) {
			dialogView = View.inflate(this, R.layout.shake_dialog_layout, null);
			dialogCancle = (ImageView) dialogView.findViewById(R.id.dialogCancle);
			dialogPrize = (ImageView)dialogView.findViewById(R.id.dialogPrize);
			dialogOutburst = (TextView)dialogView.findViewById(R.id.dialogOutburst);
			dialogPrizeDes = (TextView)dialogView.findViewById(R.id.dialogPrizeDes);
			dialogButton = (Button) dialogView.findViewById(R.id.dialogButton);
			dialog = new AlertDialog.Builder(this,AlertDialog.THEME_DEVICE_DEFAULT_DARK)
					.setView(dialogView).create();
			dialogCancle.setOnClickListener(this);
			dialogButton.setOnClickListener(this);
		}
		
		// Branches on the result code: one value gives the no-prize text and the remaining count,
		// the other loads the prize image and text. Any other code shows the dialog with whatever
		// the views last held.
		if (1005 == rsPrize.rsNo ) { //1005 未中奖
			dialogPrize.setImageResource(R.drawable.home_pop_ico_expression);
			dialogOutburst.setText(getString(R.string.shake_text_dialog_des));
			dialogPrizeDes.setText(getString(R.string.shake_text_dialog_go_on));
			dialogButton.setText("今日还有" + shakeCount + "次机会");
		}else if (1004 == rsPrize.rsNo){ 	// rsNo 1004 中奖
			FinalBitmap fb = FinalBitmap.create(this); 
			fb.display(dialogPrize, "http://img.example"+rsPrize.rs.prizepic, 480, 800, null, null);
			dialogOutburst.setText(getString(R.string.shake_text_dialog_outburst)); // 只有中奖才显示
			dialogButton.setText("马上领取");
			// A prize type other than 1 or 2 leaves the description text from the previous dialog.
			switch(rsPrize.rs.prizetype){		// 1 实物，2 虚拟
			case 1:
				dialogPrizeDes.setText("恭喜，获得" + rsPrize.rs.name);	// 实物
				break;
			case 2:								// 虚拟
				dialogPrizeDes.setText("恭喜，获得" + rsPrize.rs.name + "已放入您的账户");	
				break;
			}
		}
		dialog.show();
	}
	
	/**
	 * 弹出期次Toast再次定义，
	 */
	private void showToast(String str) {
		// One toast and view are created once and reused, so a new message replaces the text of
		// the same toast.
		if (toastView == null) {
			toastView = View.inflate(this, R.layout.shake_toast_layout, null);
			toast = new Toast(getApplicationContext());
			toast.setGravity(Gravity.FILL, 0, 0);
			toast.setDuration(Toast.LENGTH_SHORT);
			toast.setView(toastView);
			
		}
		TextView message = (TextView)toastView.findViewById(R.id.toastText);
		message.setText(TextUtils.isEmpty(str) ? "今日摇奖次数已用完，明天再来吧" : str);
		toast.show();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The listener is running only while the activity is in the foreground.
		mShakeListener.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mShakeListener.stop();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mShakeListener.stop();
	}
	
	/**
	 * @Description: 用户每日摇奖上限
	 */
	private void accessShakeNumber() {
		Map<String, Object> request = new HashMap<>();
		// roundid is sent as a string here, while shakePrize sends it as a number.
		request.put("roundid", sessionRoundId + "");
		request.put("productCode", "YOUR_PRODUCT_CODE");
		request.put("userId",SPUtil.getString(this, "userCenterId"));
		String json = JSONObject.toJSONString(request);
		String url = null;
		try {
			// If UTF-8 encoding throws, the JSON is appended without encoding.
			url = "http://api.example/yaoyiyao/userRemainNum.do?json=" + URLEncoder.encode(json, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			url = "http://api.example/yaoyiyao/userRemainNum.do?json=" + json;
		}
		OKhttpUtil.enqueue(url, new OKhttpUtil.ResponseCallback() {
			@Override
			public void onFailure(Request request, IOException exception) {
				Toast.makeText(ShakeActivity.this, "访问网络失败，请稍后再试", Toast.LENGTH_SHORT).show();
			}
			@Override
			public void onResponse(String response) throws IOException {
				ItktLog.e("Response:" + response);
				RemainNum remainNum = null;
				try {
					remainNum = JSON.parseObject(response, RemainNum.class);
					// A missing or empty remainNum is treated as zero chances. A value that cannot
					// be parsed falls into the catch and shows the network-failure toast, leaving
					// shakeCount as it was.
					if (TextUtils.isEmpty(remainNum.rs.remainNum)) {
						shakeCount = 0;
					}else {
						shakeCount = Integer.parseInt(remainNum.rs.remainNum);
					}
					shakeTextCount.setText("今日还有" + shakeCount + "次机会");
				}catch (Exception e) {
					Toast.makeText(ShakeActivity.this, "访问网络失败，请稍后再试", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	
	/**
	 * @Description: 摇一摇 动作结束
	 */
	private void shakePrize() {
		
		// This call and the one in each callback below toggle the bottom area while the request is
		// in flight, then toggle it back when it finishes or fails.
		shakeTextStateChange();
		// 摇一摇返回处理
		Map<String, Object> request = new HashMap<>();
		request.put("roundid", sessionRoundId);
		request.put("productCode", "YOUR_PRODUCT_CODE");
		request.put("userId", SPUtil.getString(this, "userCenterId"));
		request.put("permissionCode", "yaoyiyao");
		request.put("username", SPUtil.getString(this, "nickname"));
		String json = JSONObject.toJSONString(request);
		String url = null;
		try {
			url = "http://api.example/yaoyiyao/shakeCourse.do?json=" + URLEncoder.encode(json, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			url = "http://api.example/yaoyiyao/shakeCourse.do?json=" + json;
		}
		OKhttpUtil.enqueue(url, new OKhttpUtil.ResponseCallback() {
			@Override
			public void onFailure(Request request, IOException exception) {
				shakeTextStateChange();
				Toast.makeText(ShakeActivity.this, "访问网络失败，请稍后再试", Toast.LENGTH_SHORT).show();
			}
			
			@Override
			public void onResponse(String response) throws IOException {
				ItktLog.e("prizeInfo:" + response);
				shakeTextStateChange();
				try {
					// On a parse error, the method returns before the count is decremented or the
					// dialog is shown, so rsPrize keeps its previous value.
					rsPrize = JSONObject.parseObject(response,ResponsePrizeInfo.class);
				} catch (Exception e){
					Toast.makeText(ShakeActivity.this, "访问网络失败，请稍后再试", Toast.LENGTH_SHORT).show();
					return;
				}
				// The count is lowered before the dialog is built, so the no-prize button shows
				// the updated number of chances.
				dispathOperation();
				showShakeDialog();
			}
		});
	}
}

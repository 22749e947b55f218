/*
 * Shows one program's detail page. It reads a MicProgramBean from the launching intent and fetches
 * fuller details by its lanmu id and the current user id on a background task. The result fills
 * the title, badges, host, time, intro and thumbnail, and sets up a two-page ViewPager that is
 * kept in step with two radio buttons. A popup menu opened from the title bar offers share and
 * collect; collect toggles the bean's shoucang flag through a second task and redraws the menu on
 * success. The intro scroll view and drop-down button are static so hideRb can collapse the intro
 * without an instance.
 */
package com.pridenix.ningxia.activity.mico;

import afinal.net.tsz.afinal.FinalBitmap;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pridenix.ningxia.R;
import com.pridenix.ningxia.activity.MyCollectionActivity;
import com.pridenix.ningxia.adapter.ProgramInfoFragmentAdapter;
import com.pridenix.ningxia.beans.MicProgramBean;
import com.pridenix.ningxia.beans.RootVo;
import com.pridenix.ningxia.downdata.imp.RemoteImpl;
import com.pridenix.ningxia.frame.AbstractActivity;
import com.pridenix.ningxia.frame.FlyApplication;
import com.pridenix.ningxia.frame.ShareAbstractActivity;
import com.pridenix.ningxia.http.ConnectionUtil;
import com.pridenix.ningxia.utils.EquipmentUtil;
import com.pridenix.ningxia.utils.TextUtil;
import com.pridenix.ningxia.widget.MyProgress;

@SuppressLint("NewApi")
public class ProgramInfoActivity extends ShareAbstractActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
	ProgramInfoFragmentAdapter adapter;

	private TextView startTime;
	private ImageView thumbImg;
	private TextView programName;
	private TextView topView;
	private TextView introduce;
	private TextView compere;
	private LinearLayout share;
	private LinearLayout collect;
	private ImageView collectImg;
	private TextView collectState;
	private TextView isHot;
	private TextView isStatus;
	RadioButton commentRadioBtn;
	RadioButton historyRaidoBtn;
	Context mContext;
	ViewPager viewPager;
	/**
	 * Page indexes of the ViewPager; onClick maps radio buttons to pages and onPageSelected maps
	 * pages back to radio buttons.
	 */
	private final static int TAB_HISTORY = 0;
	private final static int TAB_COMMENT = 1;

	private LinearLayout popwindowView;
	private Bitmap defaultPic;
	FinalBitmap fb;
	private AbstractActivity.ItktAsyncTaskWithDialog<String, MyProgress, MicProgramBean> task;
	PopupWindow pow;
	private String programId;
	/**
	 * Values of the shoucang field: 1 means not collected, 2 means collected; any other value
	 * leaves the collect menu as laid out in updateMicInfo.
	 */
	private byte collectNo = 1;
	private byte collected = 2;
	/**
	 * Last confirmed collect state, copied from the bean after the detail load and after each
	 * successful toggle; loadData reads it to choose between add and delete.
	 */
	private int cllectTag;
	private String thumbUrl;
	private MicProgramBean bean;
	/**
	 * Static, so they hold the views of whichever instance ran init last, and hideRb throws if no
	 * instance has run it.
	 */
	private static ScrollView mScrollView;
	private static RadioButton imgDropDown;
	private String isFromCollection="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		isTemplate = true;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.program_info_activity);
		mContext = this;
		// init must run before getParameters, because the fetch's result callback writes into
		// views that init looks up.
		init();
		getParameters();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mTask != null && mTask.getStatus() == AsyncTask.Status.RUNNING) {
			mTask.cancel(true);
			mTask = null;
		}
		if (task != null && task.getStatus() == AsyncTask.Status.RUNNING) {
			task.cancel(true);
			task = null;
		}
		// The static views are cleared only while they still point at this activity's scroll view,
		// so a newer instance that already replaced them keeps its own.
		if (mScrollView != null && mScrollView == findViewById(R.id.scro_introduce)) {
			mScrollView = null;
			imgDropDown = null;
		}
	}
	private void init() {
		fb = FinalBitmap.create(this);
		defaultPic = BitmapFactory.decodeResource(getResources(), R.drawable.default43);
		fb = FinalBitmap.create(this);
		imgDropDown=(RadioButton) findViewById(R.id.btn_drop_down);
		imgDropDown.setOnClickListener(this);
		mScrollView= (ScrollView) findViewById(R.id.scro_introduce);
		// A value of "1" marks a launch from the collection list; both back paths check it.
		isFromCollection=getIntent().getStringExtra(FlyApplication.isFromCollection);
		isHot = (TextView) findViewById(R.id.isHot);
		isStatus = (TextView) findViewById(R.id.isStatus);
		topView = (TextView) findViewById(R.id.topview);
		programName = (TextView) findViewById(R.id.programName);
		compere = (TextView) findViewById(R.id.compere);
		startTime = (TextView) findViewById(R.id.startTime);
		introduce = (TextView) findViewById(R.id.introduce);
		thumbImg = (ImageView) findViewById(R.id.thumb);
		// The template's right button is swapped for the micro right button, whose click
		// (mico_but_right) opens the function popup under topView.
		templateButtonRight.setVisibility(View.GONE);
		microButtonRight.setVisibility(View.VISIBLE);
		microButtonRight.setImageResource(R.drawable.top_actionbar_bg);
		microButtonRight.setOnClickListener(this);
		historyRaidoBtn = (RadioButton) findViewById(R.id.programHistory);
		commentRadioBtn = (RadioButton) findViewById(R.id.programComment);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		historyRaidoBtn.setOnClickListener(this);
		commentRadioBtn.setOnClickListener(this);
		
		viewPager.setOnPageChangeListener(this);

		// The popup's collect icon and label are looked up once here and later redrawn by
		// updateMicInfo and setData.
		pow = new PopupWindow(ProgramInfoActivity.this);
		// 实例化popwindow
		popwindowView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.program_fuction_menu, null);
		share = (LinearLayout) popwindowView.findViewById(R.id.share);
		share.setOnClickListener(this);
		collect = (LinearLayout) popwindowView.findViewById(R.id.collect);
		collect.setOnClickListener(this);
		collectImg = (ImageView) popwindowView.findViewById(R.id.collect_img);
		collectState = (TextView) popwindowView.findViewById(R.id.tvCollectState);

		pow.setContentView(popwindowView);
		setUpPop(pow);
		templateButtonLeft.setOnClickListener(this);
	}
	private void getParameters() {
		Intent get = getIntent();
		String key = MicProgramBean.class.getName();
		// The intent must carry a MicProgramBean under its class name; getLanmuid is called on it
		// with no null check.
		bean = (MicProgramBean) get.getSerializableExtra(key);
		programId = bean.getLanmuid();
		// 加载数据
		getMicInfo(bean.getLanmuid());
	}
	
	/**
	 * Collapses the intro if it is showing and checks the drop-down button, the same state the
	 * btn_drop_down click produces.
	 */
	public static void hideRb(){
		if(mScrollView.getVisibility()==View.VISIBLE){
			mScrollView.setVisibility(View.GONE);
			imgDropDown.setChecked(true);
		}
		
	}

	private void updateMicInfo(MicProgramBean bean) {
		// Only a reply code of 0 fills the page; any other code leaves every view as laid out.
		if (bean.getCode() == 0) {
			String title = bean.getLanmuname();
			titleView.setText(title);
			// The server gives a relative image path, so the base address is prefixed.
			thumbUrl = ConnectionUtil.localUrl + bean.getLanmuimage();
			// The pager gets its adapter only here, so it stays empty until the detail load
			// succeeds.
			adapter = new ProgramInfoFragmentAdapter(this.getSupportFragmentManager(), mContext, programId);
			viewPager.setAdapter(adapter);
			
			if (bean.getHot() == 1) {
				isHot.setText(R.string.isHot);
				isHot.setVisibility(View.VISIBLE);
			}else {
				isHot.setVisibility(View.GONE);
			}
			if (bean.getBochu() == 1) {
				isStatus.setText(R.string.isStatus);
				isStatus.setVisibility(View.VISIBLE);
			}else {
				isStatus.setVisibility(View.GONE);
			}
			
			cllectTag = bean.getShoucang();
			if (bean.getShoucang() == collectNo) {
				collectImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.collect));
				collectState.setText(mContext.getResources().getString(R.string.collect));
				collectState.setTextColor(mContext.getResources().getColor(R.color.gray));
			} else if (bean.getShoucang() == collected) {
				collectImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.collected));
				collectState.setText(mContext.getResources().getString(R.string.collected));
				collectState.setTextColor(mContext.getResources().getColor(R.color.red));
			}

			compere.setText(bean.getHost());
			startTime.requestFocus();
			startTime.setText(bean.getTime_str());

			introduce.setText(bean.getContent());
			programName.setText(bean.getLanmuname());

			// The thumbnail is half the screen wide minus px2dip(10) and keeps a 67:45 ratio; for
			// a 1080 screen and px2dip giving 3, width is 537 and height 537*45/67 = 360 after
			// integer division.
			int width = FlyApplication.widthPixels / 2 -EquipmentUtil.px2dip(getApplicationContext(), 10);
			int height = width * 45 / 67;
			thumbImg.setLayoutParams(new LinearLayout.LayoutParams(width, height));
			// defaultPic is passed as both the loading and the failure image.
			fb.display(thumbImg, thumbUrl, width, height, defaultPic, defaultPic);
		}
	}

	private void getMicInfo(final String id) {
		task = new AbstractActivity.ItktAsyncTaskWithDialog<String, MyProgress, MicProgramBean>() {
			@Override
			public void exception() {
			}

			@Override
			public MicProgramBean before(String... params) throws Exception {
				// params[0] is the program id and params[1] the user id, matching the order in
				// execute below.
				return RemoteImpl.getInstance().getLanmuInfo(params[0], params[1]);
			}

			@Override
			public void after(MicProgramBean result) {
				// A null result is ignored, leaving the page in its layout state.
				if (result != null) {
					updateMicInfo(result);
				}

			}
		};
		task.execute(programId, FlyApplication.userId);
	}

	@Override
	public void onBackPressed() {
		// A launch marked "1" returns by starting MyCollectionActivity anew before finishing; any
		// other launch just finishes.
		if("1".equals(isFromCollection)){
			Intent intent=new Intent(this,MyCollectionActivity.class);
			startActivity(intent);
			finish();
			
		}else{
			finish();
		}
		super.onBackPressed();
	}

	private void setUpPop(PopupWindow pop) {
		// The popup is a quarter of the screen wide plus px2dip(50), and four fifths as high; for
		// a 1080 screen and px2dip giving 17 it is 287 by 229.
		int popWidth = FlyApplication.widthPixels / 4+EquipmentUtil.px2dip(getApplicationContext(), 50);
		pop.setWidth(popWidth);
		pop.setHeight(popWidth * 4 / 5);
		// A background drawable is set along with outside-touchable so a touch outside the popup
		// closes it.
		ColorDrawable dw = new ColorDrawable(getResources().getColor(R.color.half_transparent));
		pop.setBackgroundDrawable(dw);
		// 设置点击外部可以消失
		pop.setOutsideTouchable(true);
		// 设置可以获取焦点
		pop.setFocusable(true);
		pop.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_but_left: // 返回
			if("1".equals(isFromCollection)){
				Intent intent=new Intent(this,MyCollectionActivity.class);
				startActivity(intent);
				finish();
				
			}else{
				finish();
			}
			break;
		case R.id.share: // 分享
			// The share title falls back to the share string when fenxiang is empty or reading it
			// throws.
			String title = "";
			try {
				title=bean.getFenxiang();
				if(TextUtil.stringIsNull(title)) {
					title = getString(R.string.share);
				}
			} catch (Exception e) {
				e.printStackTrace();
				title = getString(R.string.share);
			}
			showPopwindow(true, title, null, ConnectionUtil.MicDoorAdress);
			// The function menu is closed once sharing starts.
			if (pow != null && pow.isShowing()) {
				pow.dismiss();
			}
			break;
		case R.id.collect: // 收藏
			// Collect proceeds only when isLoginIntentLoginActivity returns true.
			if (isLoginIntentLoginActivity()) {
				loadData();
			}
			break;
		case R.id.btn_drop_down:
			// The button is checked while the intro is collapsed, the same pairing hideRb sets.
			if(mScrollView.getVisibility()==View.VISIBLE){
				mScrollView.setVisibility(View.GONE);
				imgDropDown.setChecked(true);
			}else{
				mScrollView.setVisibility(View.VISIBLE);
				imgDropDown.setChecked(false);
			}
			break;

		/** 切换 历史 留言tab */
		case R.id.programHistory:
			viewPager.setCurrentItem(TAB_HISTORY);
			break;
		case R.id.programComment:
			viewPager.setCurrentItem(TAB_COMMENT);
			break;
		case R.id.mico_but_right:
			pow.showAsDropDown(topView);
			break;

		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		// Keeps the radio buttons in step when the user swipes: the selected tab gets white text,
		// the other black.
		switch (arg0) {
		case TAB_HISTORY:
			historyRaidoBtn.setChecked(true);
			historyRaidoBtn.setTextColor(getResources().getColor(R.color.white));
			commentRadioBtn.setTextColor(getResources().getColor(R.color.black));
			break;
		case TAB_COMMENT:
			commentRadioBtn.setChecked(true);
			commentRadioBtn.setTextColor(getResources().getColor(R.color.white));
			historyRaidoBtn.setTextColor(getResources().getColor(R.color.black));
			break;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
	
	/**
	 * Held as a field so onDestroy can cancel a toggle still running.
	 */
	private AbstractActivity.ItktAsyncTaskWithDialog<Void, Void, RootVo> mTask;

	/**
	 * 加载数据
	 */
	private void loadData() {
		// Runs with a waiting dialog showing the wait_a_minute text.
		mTask = new AbstractActivity.ItktAsyncTaskWithDialog<Void, Void, RootVo>(getString(R.string.wait_a_minute), true, true) {

			@Override
			public void exception() {
			}

			@Override
			public RootVo before(Void... params) throws Exception {
				RootVo vo = null;
				try {
					// The bean's flag is flipped before the request is sent: from collected it
					// sends action 2 and marks not collected, otherwise action 1 and marks
					// collected. cllectTag changes only in setData after a code-0 reply.
					if (cllectTag == collected) {
						bean.setShoucang(collectNo);
						vo = RemoteImpl.getInstance().add2DelCollect(FlyApplication.userId, (byte) 4, (byte) 2, bean.getLanmuid());
					} else {
						bean.setShoucang(collected);
						vo = RemoteImpl.getInstance().add2DelCollect(FlyApplication.userId, (byte) 4, (byte) 1, bean.getLanmuid());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				return vo;
			}

			@Override
			public void after(RootVo result) {
				// Only a reply with code 0 redraws the menu and shows a toast.
				if (result != null && 0 == result.getCode()) {
					setData(result);
				}

			}
		};
		mTask.execute();
	}
	/**
	 * 页面上文字更新
	 * 
	 * @param vo
	 */
	private void setData(RootVo vo) {
		if (vo != null) {
			// cllectTag catches up with the flag flipped in before, so the next tap sends the
			// opposite action.
			cllectTag = bean.getShoucang();
			if (bean.getShoucang() == collected) {
				collectImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.collected));
				collectState.setText(mContext.getResources().getString(R.string.collected));
				collectState.setTextColor(mContext.getResources().getColor(R.color.red));
				showShortToastMessage(mContext.getResources().getString(R.string.collectSuccess));
			} else {
				collectImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.collect));
				collectState.setText(mContext.getResources().getString(R.string.collect));
				collectState.setTextColor(mContext.getResources().getColor(R.color.gray));
				showShortToastMessage(mContext.getResources().getString(R.string.collectCancel));
			}
		}
	}

}

/*
 * Shows one event's details and lets a logged-in user request a code for it. onCreate reads the
 * event id from the intent, finds the views, loads the details, then wires the code button. Both
 * background tasks use that shared id, and both change whether the button can be clicked. The
 * details load enables the button and may lock it again if a code already exists. The button's
 * request locks it, and unlocks it on failure.
 */
package com.pridenix.ningxia.activity;

import afinal.net.tsz.afinal.FinalBitmap;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridenix.ningxia.R;
import com.pridenix.ningxia.beans.EnentCodeVo;
import com.pridenix.ningxia.beans.EnentItemVo;
import com.pridenix.ningxia.downdata.imp.RemoteImpl;
import com.pridenix.ningxia.frame.AbstractActivity;
import com.pridenix.ningxia.frame.FlyApplication;
import com.pridenix.ningxia.http.ConnectionUtil;
import com.pridenix.ningxia.utils.ItktLog;

/**
 * 活动详情
 *
 */
public class EnentItemActivity extends AbstractActivity implements IBase{

	private ImageView enentsImg;
	private TextView enentsName;
	private TextView enentsDate;
	private TextView enentsContent;
	private Button enentsCode;
	private String id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		isTemplate = true;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_enent_item);
		titleView.setText(R.string.events_item);
	
		// The "id" extra is the only key for both the detail request and the code request, so it
		// is kept in a field for the click handler.
		id = getIntent().getStringExtra("id");
		// init must run before loadInfo and showListener, because both use the view fields it
		// fills.
		init();
		loadInfo();
		showListener();
	}

	public void init() {
		enentsImg = (ImageView) findViewById(R.id.shopping_img);
		enentsName = (TextView) findViewById(R.id.mallshop_goodsName);
		enentsDate = (TextView) findViewById(R.id.mallshop_goods_date);
		enentsContent = (TextView) findViewById(R.id.goods_content);
		enentsCode = (Button) findViewById(R.id.goods_code);
		
	}

	public void showListener() {
		enentsCode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without a login nothing is sent and the button stays as it is.
				if(isLoginIntentLoginActivity()){
				ItktLog.i("------------是否登录？---------**"+isLoginIntentLoginActivity());
				new ItktAsyncTaskWithDialog<Void, Void, EnentCodeVo>(
						getString(R.string.loading), true, true) {
					@Override
					public EnentCodeVo before(Void... params) throws Exception {
						// Locked as soon as the request starts so repeated taps don't send it
						// again. It is unlocked when the server returns a nonzero code or when
						// exception() runs. A null result leaves it locked.
						enentsCode.setClickable(false);
						ItktLog.i("---------**用户ID？**--------**"+FlyApplication.userId);
						return RemoteImpl.getInstance().getEnentCode(FlyApplication.userId, id);
					}
					@Override
					public void after(EnentCodeVo result) {
						// A zero code counts as success: the returned code replaces the button
						// text and the button stays locked. Any other code puts the server message
						// in a toast and re-enables the button.
						if (result != null) {
							if (result.getCode() != 0) {
								enentsCode.setClickable(true);
								showShortToastMessage(result.getMessage());
							} else {
								enentsCode.setText(result.getAct_code());
								enentsCode.setBackgroundResource(R.drawable.bg_enentitem_btn);
							
								enentsCode.setClickable(false);
							}
						}
					}
					@Override
					public void exception() {
						enentsCode.setClickable(true);
					}
				}.execute();
				}
				}
		});

	}

	private void loadInfo() {
		new ItktAsyncTaskWithDialog<Void, Void, EnentItemVo>(
				getString(R.string.loading), true, true) {
			@Override
			public EnentItemVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().getEnentItem(id);
			}

			@Override
			public void after(EnentItemVo result) {
				if (result != null) {
					if (result.getCode() != 0) {
						showShortToastMessage(result.getMessage());
					} else {
						// On success the button is made clickable first; the act_code check below
						// can lock it again.
						enentsCode.setClickable(true);	
						FinalBitmap fb = FinalBitmap.create(EnentItemActivity.this);
						fb.configLoadfailImage(R.drawable.bg_activities_img);
						fb.configLoadingImage(R.drawable.bg_activities_img);
						// The image path from the server is joined onto the base URL from
						// ConnectionUtil.
						String URL =   ConnectionUtil.localUrl+result.getAct_img();
						int width = FlyApplication.widthPixels;
						// The banner is full screen width at a 2:1 ratio, e.g. 1080 px wide gives
						// 540 px high.
						int height = width/2;
						// 设置图片的宽高
						enentsImg.setLayoutParams(new LinearLayout.LayoutParams(
								width, height));
						fb.display(enentsImg, URL, width, height);
					
						enentsName.setText(result.getAct_name());
						// 使得默认获取不会获取到TextView
						enentsDate.requestFocus();
						enentsContent.setText(result.getAct_content());
						// Any act_code other than the empty string, null included, counts as an
						// existing code: it is shown on the button and the button is locked.
						if (!"".equals(result.getAct_code())) {
							
							enentsCode.setText(result.getAct_code());
							enentsCode.setBackgroundResource(R.drawable.bg_enentitem_btn);
							
							enentsCode.setClickable(false);
							}
						enentsDate.setText(result.getAct_start() + "至"
								+ result.getAct_end());
						// 获取启动布局焦点,一开始就走马灯
						enentsDate.setFocusable(true);
						enentsDate.setFocusableInTouchMode(true);
					}
				}
			}
			// A failed detail load leaves the views and the button as the layout defined them.
			@Override
			public void exception() {

			}
		}.execute();
	}

	

}

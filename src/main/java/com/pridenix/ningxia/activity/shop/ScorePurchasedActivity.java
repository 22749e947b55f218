/*
 * Shows the details of an activity obtained with points, identified by the "bog_id" and "goods_id"
 * extras. init sizes the image, then loadInfo fetches the activity through RemoteImpl inside a
 * task that shows a loading dialog, and fills in its name, image, date range, content and code. A
 * non-zero reply code only toasts the server message, and a null result leaves the page unfilled.
 */
package com.pridenix.ningxia.activity.shop;

import afinal.net.tsz.afinal.FinalBitmap;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridenix.ningxia.R;
import com.pridenix.ningxia.beans.MyGoodVo;
import com.pridenix.ningxia.downdata.imp.RemoteImpl;
import com.pridenix.ningxia.frame.AbstractActivity;
import com.pridenix.ningxia.frame.FlyApplication;
import com.pridenix.ningxia.http.ConnectionUtil;
import com.pridenix.ningxia.utils.ItktLog;

/**
 * 活动积分兑换成功 页面
 */
public class ScorePurchasedActivity extends AbstractActivity {

	private ImageView shopActivityImg;
	private TextView mallShopActivityName, mallShopActivityDate, goodsContent;
	private Button goodsCode;
	private Intent intent;
	private String bogId, goodsId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		isTemplate = true;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mallshop_shopping_score);
		titleView.setText(R.string.shoping_itemTitle);
		intent = getIntent();
		bogId = intent.getStringExtra("bog_id");
		goodsId = intent.getStringExtra("goods_id");
		init();
		loadInfo();
	}

	private void loadInfo() {

		new ItktAsyncTaskWithDialog<Void, Void, MyGoodVo>(getString(R.string.loading), true, true) {

			@Override
			public MyGoodVo before(Void... params) throws Exception {

				return RemoteImpl.getInstance().getMyGoodActivity(bogId, goodsId);
			}

			@Override
			public void after(MyGoodVo result) {
				if (result != null) {
					if (result.getCode() != 0) {
						showShortToastMessage(result.getMessage());
					} else {
						mallShopActivityName.setText(result.getAct_name());
						FinalBitmap fb = FinalBitmap.create(ScorePurchasedActivity.this);
						fb.configLoadfailImage(R.drawable.default43);
						fb.configLoadingImage(R.drawable.default43);

						// The reply carries a relative image path, so it is prefixed with
						// ConnectionUtil.localUrl; the placeholder image is shown while loading
						// and on failure.
						String URL = new StringBuilder(String.valueOf(ConnectionUtil.localUrl)).append(result.getAct_img()).toString();
						fb.display(shopActivityImg, URL);
						mallShopActivityDate.requestFocus();
						// Shown as start and end joined by "至", e.g. "A至B".
						mallShopActivityDate.setText(result.getAct_start() + "至" + result.getAct_end());
						goodsContent.setText(result.getAct_content());
						ItktLog.e("------------------------------------" + result.getAct_code());
						goodsCode.setText(result.getAct_code());
						goodsCode.setBackgroundResource(R.drawable.bg_enentitem_btn);
					}
				}
			}

			@Override
			public void exception() {

			}
		}.execute();
	}

	public void init() {
		shopActivityImg = (ImageView) findViewById(R.id.shopping_img);
		mallShopActivityName = (TextView) findViewById(R.id.mallshop_goodsName);
		mallShopActivityDate = (TextView) findViewById(R.id.mallshop_goods_date);
		goodsContent = (TextView) findViewById(R.id.goods_content);
		goodsCode = (Button) findViewById(R.id.goods_code);
		// Image height is half the screen width with integer division, e.g. 1080 px wide gives 540
		// px, and 1081 also gives 540.
		int width = FlyApplication.widthPixels;
		int height = width / 2;
		/* 设置活动图片高度 */
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
		shopActivityImg.setLayoutParams(params);
	}
}

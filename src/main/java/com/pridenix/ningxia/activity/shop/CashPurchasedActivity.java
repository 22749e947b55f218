/*
 * Shows a purchased activity item, found by the "bog_id" and "goods_id" extras. The screen lists
 * its name, image, date range, description and code. init() looks up the views and sizes the
 * image, and then loadInfo() fetches a MyGoodVo and fills them in. The image address joins
 * ConnectionUtil.localUrl and the item's image path, and FinalBitmap shows default43 while loading
 * and after a failure.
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

/**
 * @category 现金消费已购买的商品详情
 */
public class CashPurchasedActivity extends AbstractActivity {
	private Intent intent;
	private String bogId;
	private String goodsId;
	
	private ImageView shoppingImg;
	private TextView mallShopActivityName;
	private TextView mallShopActivityDate;
	private TextView goodsContent;
	private Button goodsCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		isTemplate = true;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mallshop_shopping_cash);
		titleView.setText(R.string.shoping_goodsName);
		
		intent = getIntent();
		bogId = intent.getStringExtra("bog_id");
		goodsId = intent.getStringExtra("goods_id");
		
		init();
		// Must follow init(), because after() writes into the views that init() assigns.
		loadInfo();
	}
	
	public void init() {
		shoppingImg = (ImageView) findViewById(R.id.shopping_img);
		mallShopActivityName = (TextView) findViewById(R.id.mallshop_goodsName);
		mallShopActivityDate = (TextView) findViewById(R.id.mallshop_goods_date);
		goodsContent = (TextView) findViewById(R.id.goods_content);
		goodsCode = (Button) findViewById(R.id.goods_code);
		
		int width = FlyApplication.widthPixels;
		// The image is as wide as the screen and half as tall, using integer division: 1080 gives
		// 540, and 1081 also gives 540.
		int height = width / 2;
		shoppingImg.setLayoutParams(new LinearLayout.LayoutParams(width, height));
	}
	
	private void loadInfo() {
		new ItktAsyncTaskWithDialog<Void, Void, MyGoodVo>(
				getString(R.string.loading), true, true) {

			@Override
			public MyGoodVo before(Void... params) throws Exception {
				// Both extras are passed to the lookup; a null result leaves the screen unfilled.
				return RemoteImpl.getInstance().getMyGoodActivity(bogId, goodsId);
			}

			@Override
			public void after(MyGoodVo result) {
				if (result != null) {
					// A non-zero code shows the server message and stops before any view is
					// filled.
					if (result.getCode() != 0) {
						showShortToastMessage(result.getMessage());
						return;
					}
					mallShopActivityName.setText(result.getAct_name());
					FinalBitmap fb = FinalBitmap.create(CashPurchasedActivity.this);
					fb.configLoadfailImage(R.drawable.default43);
					fb.configLoadingImage(R.drawable.default43);
					String URL = ConnectionUtil.localUrl + result.getAct_img();
					fb.display(shoppingImg,URL);
					
					mallShopActivityDate.requestFocus();
					// Shown as start 至 end, with the two dates taken from the record as they are.
					mallShopActivityDate.setText(result.getAct_start() + "至" + result.getAct_end());
					goodsContent.setText(result.getAct_content());
					goodsCode.setText(result.getAct_code());
					// The button background changes only after a successful load.
					goodsCode.setBackgroundResource(R.drawable.bg_enentitem_btn);
				}
			}

			@Override
			public void exception() {
			}
		}.execute();
	}
}

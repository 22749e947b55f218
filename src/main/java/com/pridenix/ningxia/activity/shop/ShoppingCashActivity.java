/*
 * Shows one cash-mall item and lets a signed-in user pay for it. onCreate reads the goods_id
 * extra, init binds and sizes the views, and loadInfo fetches the item in the background, fills
 * the views and keeps the item in goodsDataVos. A tap on the buy button does one of two things. If
 * type2 is "1", the item goes to PurchaseGoodsActivity. Otherwise the code requests an order
 * string from the server, and performPay hands it to the secure payer, whose reply reaches
 * mHandler as message 1. On success mHandler turns the button into a disabled label showing the
 * goods code.
 */
package com.pridenix.ningxia.activity.shop;

import afinal.net.tsz.afinal.FinalBitmap;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pridenix.ningxia.R;
import com.pridenix.ningxia.activity.vip.Login;
import com.pridenix.ningxia.beans.GoodsOrderInfoVo;
import com.pridenix.ningxia.beans.ShallShopGoodActivityVo;
import com.pridenix.ningxia.beans.ShallShopGoodsDataVo;
import com.pridenix.ningxia.downdata.imp.RemoteImpl;
import com.pridenix.ningxia.frame.AbstractActivity;
import com.pridenix.ningxia.frame.FlyApplication;
import com.pridenix.ningxia.http.ConnectionUtil;
import com.pridenix.ningxia.thread.ItktAsyncTask;
import com.pridenix.ningxia.utils.TextUtil;
import com.tianxia.lib.baseworld.alipay.BaseHelper;
import com.tianxia.lib.baseworld.alipay.MobileSecurePayHelper;
import com.tianxia.lib.baseworld.alipay.MobileSecurePayer;
import com.tianxia.lib.baseworld.alipay.ResultChecker;

/**
 * 现金商城详情界面
 * 
 * */
public class ShoppingCashActivity extends AbstractActivity implements View.OnClickListener {
	private ImageView shoppingImg;        		//显示商品图片
	private TextView mallShopGoodsName;    		 //商品名称
	private TextView mallShopGoodsDate;    		//商品使用期限
	private TextView goodsContent;      	     //商品介绍
	private Button goodsCode;    		//购买按钮
	private Intent intent;
	private ProgressDialog progress = null;
	private String goodsId;
	private ShallShopGoodsDataVo goodsDataVos;
	/**
	 * Object type passed to getGoodActivityVo; the score screen passes "2" instead.
	 */
	private final String REAL_OBJECT_TYPE="1"; //商品类型
	/**
	 * Set from the order reply just before performPay runs; it is the exact string handed to the
	 * payer.
	 */
	private String orderInfor;  //支付串
	/**
	 * Goods code from the same order reply, shown on the button only after a successful payment.
	 */
	private String cashCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		isTemplate=true;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mallshop_shopping_cash);
		titleView.setText(R.string.shoping_goodsName);
		Intent intent=getIntent();
		// getExtras() is dereferenced directly, so this screen must be started with a "goods_id"
		// extra.
		goodsId=intent.getExtras().getString("goods_id");
		init();
		// init has to run first, because after() writes into the views that init looks up.
		loadInfo();
	}
	/**   加载商品信息*/ 
	private void loadInfo() {
		new ItktAsyncTaskWithDialog<Void, Void, ShallShopGoodActivityVo>(getString(R.string.loading),true,true) {
			@Override
			public ShallShopGoodActivityVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().getGoodActivityVo(REAL_OBJECT_TYPE, goodsId);
			}

			@Override
			public void after(ShallShopGoodActivityVo result) {
				if (result != null) {
					// A nonzero code only shows the server message. The views stay empty and
					// goodsDataVos stays null, so the buy button does nothing.
					if (result.getCode() != 0) {
						Toast.makeText(ShoppingCashActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
					} else {
						goodsDataVos = result.getEnentsDataVo();
						FinalBitmap fb = FinalBitmap.create(ShoppingCashActivity.this);
						fb.configLoadfailImage(R.drawable.default21);
						fb.configLoadingImage(R.drawable.default21);
						// The server returns a relative image path, which is prefixed with
						// ConnectionUtil.localUrl.
						String URL=ConnectionUtil.localUrl+goodsDataVos.getGoods_img();
						fb.display(shoppingImg, URL);
				    	mallShopGoodsName.setText(goodsDataVos.getGoods_name());
				    	mallShopGoodsDate.setText(goodsDataVos.getGoods_start()+"至"+goodsDataVos.getGoods_end());
				    	mallShopGoodsDate.requestFocus();
				    	goodsContent.setText(goodsDataVos.getConten());
					}
				}
			}
			@Override
			public void exception() {
			}
		}.execute();
	}
	/** 初始化 */
	public void init(){
		shoppingImg=(ImageView)findViewById(R.id.shopping_img);
		int width=FlyApplication.widthPixels;
		// The image box takes the full screen width and half of it as height; for example, 720 px
		// wide gives 360 px tall.
		int height=width/2;
		shoppingImg.setLayoutParams(new LinearLayout.LayoutParams(width,height));
		mallShopGoodsName=(TextView) findViewById(R.id.mallshop_goodsName);
		mallShopGoodsDate=(TextView) findViewById(R.id.mallshop_goods_date);
		goodsContent=(TextView) findViewById(R.id.goods_content);
		goodsCode=(Button) findViewById(R.id.goods_code);
		goodsCode.setOnClickListener(this);

    }
	/** 监听器*/ 
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.goods_code:
			// A user who is not logged in is sent to Login with request 0. This class has no
			// onActivityResult, so the user taps again after logging in.
			if (TextUtil.stringIsNotNull(FlyApplication.userId)) {
				// Taps before the item has loaded, or after a failed load, are ignored.
				if (goodsDataVos == null) {
					break;
				}
				// For type2 "1", the whole item moves to PurchaseGoodsActivity and this screen
				// finishes, so Back will not return to it.
				if ("1".equals(goodsDataVos.getType2())) {
					intent=new Intent(this,PurchaseGoodsActivity.class);
					intent.putExtra("goodsDataVos", goodsDataVos);
					intent.putExtra("goods_id", goodsId);
					intent.putExtra("type", goodsDataVos.getType());
					intent.putExtra("type2", goodsDataVos.getType2());
					startActivity(intent);
					finish();
					return;
				}
				// This request runs with no dialog; a null result or an exception ends silently.
				new ItktAsyncTask<Void, Void, GoodsOrderInfoVo>() {
					@Override
					public GoodsOrderInfoVo before(Void... params) throws Exception {
						return RemoteImpl.getInstance().getGoodsOrderInfoVo(goodsDataVos.getType(),goodsDataVos.getType2(),goodsId);
					}
					@Override
					public void after(GoodsOrderInfoVo result) {
						if (result != null) {
							if (result.getCode() != 0) {
								Toast.makeText(ShoppingCashActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
								return;
							}
							orderInfor=result.getOrderInfor();
							cashCode=result.getGoods_code();
							performPay();
						}
					}
					@Override
					public void exception() {
					}
				}.execute();
			} else {
				intent = new Intent(this, Login.class);
				startActivityForResult(intent, 0);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Receives the payer's reply as a String in msg.obj, with what set to 1 by performPay.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			try {
				String strRet = (String) msg.obj;
				switch (msg.what) {
				case 1: {
					closeProgress();
					try {
						// Cuts out the text between "resultStatus={" and "};memo="; for example,
						// "resultStatus={X};memo=..." yields X. A missing marker makes substring
						// throw, and the catch below shows the raw reply instead.
						String strTemp="resultStatus={";
						int imemoStart=strRet.indexOf("resultStatus=");
						imemoStart+=strTemp.length();
						int imemoEnd=strRet.indexOf("};memo=");
						strTemp=strRet.substring(imemoStart,imemoEnd);
						ResultChecker resultChecker = new ResultChecker(strRet);
						int retVal = resultChecker.checkSign();
						// 1 表示验签失败
						if (retVal == 1) {
							BaseHelper.showDialog(ShoppingCashActivity.this,
									getString(R.string.prompt_str),
									getResources().getString(R.string.check_sign_failed), android.R.drawable.ic_dialog_alert);
						} else {
							// Only an exact "9000" status counts as paid. The button then shows
							// cashCode and stops taking clicks, so the same item cannot be paid
							// again from this screen.
							if (strTemp.equals("9000")) {
								BaseHelper.showDialog(ShoppingCashActivity.this,
										getString(R.string.prompt_str),
										getString(R.string.pay_success), R.drawable.infoicon);
								goodsCode.setText(cashCode);
								goodsCode.setBackgroundResource(R.drawable.bg_enentitem_btn);
								goodsCode.setClickable(false);
							} else {
								BaseHelper.showDialog(ShoppingCashActivity.this,
										getString(R.string.prompt_str),
										getString(R.string.pay_fail), R.drawable.infoicon);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
						BaseHelper.showDialog(ShoppingCashActivity.this,
								getString(R.string.prompt_str), strRet,
								R.drawable.infoicon);
					}
					break;
				}
				}
				super.handleMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	
	private void performPay() {
		// Payment goes ahead only when detectMobile_sp reports true; otherwise the tap ends here
		// with no message.
		MobileSecurePayHelper mspHelper = new MobileSecurePayHelper(this);
		boolean isMobile_spExist = mspHelper.detectMobile_sp();
		if (isMobile_spExist) {
			try {
				String strOrderInfo =orderInfor;
				MobileSecurePayer msp = new MobileSecurePayer();
				// Passing mHandler and 1 routes the payer's reply to case 1 of handleMessage,
				// which closes the progress shown below.
				boolean bRet = msp.pay(strOrderInfo, mHandler, 1, this);
				if (bRet) {
					// Any earlier dialog is dismissed first, so the progress field holds at most
					// one dialog at a time.
					closeProgress();
					progress = BaseHelper.showProgress(this, null, getString(R.string.paying), false, true);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
	/**
	 * Can be called repeatedly, because the field is nulled after dismissing.
	 */
	void closeProgress() {
		try {
			if (progress != null) {
				progress.dismiss();
				progress = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

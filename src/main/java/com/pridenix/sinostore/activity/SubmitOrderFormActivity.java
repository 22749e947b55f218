/*
 * Builds and submits an order for one unit of the goods passed as "goodsDetail", then moves to
 * PayforActivity. onCreate picks the draw type from goods.is_self. Self pick-up ("1") shows the
 * pick-up address. Delivery ("2") shows the freight, and on every onResume loadAddress fetches the
 * user's addresses, so one added through SelAddressActivity appears on return. submitOrder sends
 * the flash-sale signatures when "msSign" was passed and the delivery address when one is loaded.
 * A "0" reply hands the order number to toPay, which chooses the payment type and finishes this
 * screen.
 */
package com.pridenix.sinostore.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.pridenix.shakeprize.bean.PrizeAddressDetails;
import com.pridenix.shakeprize.bean.ResponsePrizeAddress;
import com.pridenix.sinostore.BaseActivity;
import com.pridenix.sinostore.R;
import com.pridenix.sinostore.adapter.GoodsListAdapter;
import com.pridenix.sinostore.bean.GoodsDetailsVo;
import com.pridenix.sinostore.bean.SubmitOrderVo;
import com.pridenix.sinostore.listener.OnAntiViolenceClickListener;
import com.pridenix.sinostore.system.Constants;
import com.pridenix.sinostore.utils.BitmapHelp;
import com.pridenix.sinostore.utils.TextUtil;

import java.io.Serializable;

/**
 * 提交订单：显示商品（一件），自提或快递（寄到用户的收货地址），提交后去支付。秒杀商品带上抢购时的签名。
 */
public class SubmitOrderFormActivity extends BaseActivity {

	private GoodsDetailsVo goods;
	/**
	 * Non-null only for a flash-sale purchase; it switches the shown price to ms_price, adds both
	 * signatures to the order and rules out score payment in toPay.
	 */
	private Serializable msSign;
	private String mySign;
	/** 1 自提，2 快递 */
	private String drawType;
	private TextView tvDrawType;
	/** 快递的收货地址 */
	private PrizeAddressDetails address;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_submit_order);
		titleView.setText("提交订单");
		// The goods are dereferenced right away, so the "goodsDetail" extra must be present or a
		// NullPointerException follows.
		goods = (GoodsDetailsVo) getIntent().getSerializableExtra("goodsDetail");
		msSign = getIntent().getSerializableExtra("msSign");
		mySign = getIntent().getStringExtra("mySign");
		BitmapHelp.getBitmapUtils(this).display(getViewById(R.id.shop_ivPic), Constants.PIC_HOST + goods.img_url);
		((TextView) getViewById(R.id.shop_goodsName)).setText(goods.name);
		TextView tvPrice = (TextView) getViewById(R.id.shop_goodsPrice);
		if (msSign != null) {
			tvPrice.setText(String.format("秒杀价%s元", goods.ms_price));
		} else {
			tvPrice.setText(GoodsListAdapter.priceText(this, goods.cash, goods.price));
		}
		tvDrawType = (TextView) getViewById(R.id.tv_draw_type);
		TextView tvFreight = (TextView) getViewById(R.id.freight);
		// Any is_self value other than "1", including null, means delivery.
		if ("1".equals(goods.is_self)) {
			drawType = "1";
			tvDrawType.setText("自提：" + (goods.self_addr == null ? "" : goods.self_addr));
			tvFreight.setVisibility(View.GONE);
		} else {
			drawType = "2";
			tvDrawType.setOnClickListener(new OnAntiViolenceClickListener() {
				@Override
				public void onAVClick(View v) {
					// The region picker opens only while no address is loaded; once an address is
					// shown, tapping does nothing.
					if (address == null) {
						toActivity(SelAddressActivity.class, null);
					}
				}
			});
			// Zero or null freight shows as "0"; e.g. freight "8" shows "运费：8元".
			tvFreight.setText(String.format("运费：%s元", TextUtil.isZeroOrNull(goods.freight) ? "0" : goods.freight));
		}
		getViewById(R.id.btn_submit).setOnClickListener(new OnAntiViolenceClickListener() {
			@Override
			public void onAVClick(View v) {
				submitOrder();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on each resume rather than once, so the address is fetched again after the user
		// adds one.
		if ("2".equals(drawType)) {
			loadAddress();
		}
	}

	/** 快递寄到用户的默认收货地址（por 5001）；还没有地址时点此新建 */
	private void loadAddress() {
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("por", "5001");
		params.addQueryStringParameter("proIden", Constants.STOREFLAG);
		params.addQueryStringParameter("user_id", Constants.userCenterId);
		post(params, ResponsePrizeAddress.class, new Answer<ResponsePrizeAddress>() {
			@Override
			public void on(ResponsePrizeAddress vo) {
				// Reset first, so a null or empty reply leaves address null and submitOrder leaves
				// out the address fields.
				address = null;
				for (int i = 0; vo != null && vo.list != null && i < vo.list.size(); i++) {
					// Takes the first address, then moves to any later one whose is_default is
					// "1"; e.g. for [A, B(default), C] the result is B, and with no default it is
					// A. If several are flagged, the last flagged one wins.
					if (address == null || "1".equals(vo.list.get(i).is_default)) {
						address = vo.list.get(i);
					}
				}
				tvDrawType.setText(address == null ? "快递：请添加收货地址" : String.format("快递：%s %s\n%s%s",
						address.connect_name, address.connect_tel, address.area, address.address));
			}
		});
	}

	/** 提交订单 */
	private void submitOrder() {
		// A new dialog is built for each submission; its show and dismiss calls sit in try blocks,
		// so any exception they throw is swallowed and the callback carries on.
		final ProgressDialog dialog = new ProgressDialog(this);
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("por", "202");
		params.addQueryStringParameter("proIden", Constants.STOREFLAG);
		params.addQueryStringParameter("user_id", Constants.userCenterId);
		params.addQueryStringParameter("user_name", Constants.userName);
		params.addQueryStringParameter("goods_id", goods.id);
		// Every order is for exactly one unit.
		params.addQueryStringParameter("nums", "1");
		params.addQueryStringParameter("draw_type", drawType);
		if (msSign != null) {
			params.addQueryStringParameter("ms_sign", String.valueOf(msSign));
			params.addQueryStringParameter("my_sign", mySign);
		}
		// For delivery with no address loaded, the order is still sent, without the area, address
		// and contact fields.
		if ("2".equals(drawType) && address != null) {
			params.addQueryStringParameter("area", address.area);
			params.addQueryStringParameter("address", address.address);
			params.addQueryStringParameter("connect_name", address.connect_name);
			params.addQueryStringParameter("connect_tel", address.connect_tel);
		}
		new HttpUtils().send(HttpRequest.HttpMethod.POST, "http://mall.shop.example/app/", params,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
						try {
							dialog.show();
						} catch (Exception e) {
						}
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						try {
							dialog.dismiss();
						} catch (Exception e) {
						}
						showShortToast("网络不给力，请稍后再试");
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						try {
							dialog.dismiss();
						} catch (Exception e) {
						}
						// An empty body ends the callback with no message, after the dialog has
						// been dismissed.
						if (TextUtils.isEmpty(arg0.result)) {
							return;
						}
						SubmitOrderVo vo = JSON.parseObject(arg0.result, SubmitOrderVo.class);
						// A null parse result shows nothing; a non-"0" code shows the server's
						// message.
						if (vo != null && "0".equals(vo.getCode())) {
							toPay(vo.getOrder_num());
						} else if (vo != null) {
							showShortToast(vo.getMessage());
						}
					}
				});
	}

	/** 去支付：只有积分且无运费时用积分支付，其余用现金 */
	private void toPay(String orderNum) {
		Intent intent = new Intent(this, PayforActivity.class);
		intent.putExtra("goodsType", goods.type);
		intent.putExtra("orderNum", orderNum);
		intent.putExtra("goodsName", goods.name);
		intent.putExtra("submitType", drawType);
		intent.putExtra("goodsImg", Constants.PIC_HOST + goods.img_url);
		// Score payment (2) is chosen only when there is no flash sale, cash is zero or null,
		// price is non-zero, and the order is either pick-up or has zero freight. E.g. price
		// "200", cash "0", delivery with freight "5" gives 1 (cash).
		boolean scoreOnly = msSign == null && TextUtil.isZeroOrNull(goods.cash) && !TextUtil.isZeroOrNull(goods.price)
				&& ("1".equals(drawType) || TextUtil.isZeroOrNull(goods.freight));
		intent.putExtra("payType", scoreOnly ? 2 : 1);
		startActivity(intent);
		// Finishing removes this screen, so Back from PayforActivity does not return to the
		// submitted form.
		finish();
	}
}

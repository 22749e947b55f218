/*
 * Lets the user write a review for one ordered item and submit it. The item's id, type, order
 * number, name, image URL and prices come in as intent extras under the public key constants. A
 * text watcher counts down from 50 characters and disables the submit button once the count goes
 * negative. Submitting sends the trimmed text with the user fields from Constants. On code "0" the
 * screen sets RESULT_OK and closes two seconds later.
 */
package com.pridenix.sinostore.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.pridenix.sinostore.BaseActivity;
import com.pridenix.sinostore.R;
import com.pridenix.sinostore.bean.BaseVo;
import com.pridenix.sinostore.bean.OrderListVo;
import com.pridenix.sinostore.system.Constants;
import com.pridenix.sinostore.utils.ApiDebugUtil;
import com.pridenix.sinostore.utils.BitmapHelp;
import com.pridenix.sinostore.utils.TextUtil;

/**
 * 发表(添加)评论页面
 * 
 */
public class AddCommentActivity extends BaseActivity {

	TextView tvGoodsName;
	TextView tvGoodsPrice;
	ImageView ivPic;
	EditText etComment;
	TextView tvWordNum;// 字数

	/**
	 * Intent extra keys that a starting activity must use; each value is read as a String in
	 * onCreate.
	 */
	public static final String ID = "id";
	public static final String TYPE = "type";
	public static final String ORDER_NUM = "ordernum";
	public static final String NAME = "name";
	public static final String IMG_URL = "imgUrl";
	public static final String CASH_PAY = "cash";
	public static final String PRICE_PAY = "price";

	String id;
	String type;
	String orderNum;
	String name;
	String imgUrl;
	String cashPay;
	String pricePay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_activity_add_comment);
		tvGoodsName = (TextView) getViewById(R.id.shop_goodsName);
		tvGoodsPrice = (TextView) getViewById(R.id.shop_goodsPrice);
		ivPic = (ImageView) getViewById(R.id.shop_ivPic);
		etComment = (EditText) getViewById(R.id.shop_etComment);
		tvWordNum = (TextView) getViewById(R.id.shop_tvWordNum);
		titleView.setText("发表评价");
		id = getIntent().getStringExtra(ID);
		orderNum = getIntent().getStringExtra(ORDER_NUM);
		type = getIntent().getStringExtra(TYPE);
		name = getIntent().getStringExtra(NAME);
		imgUrl = getIntent().getStringExtra(IMG_URL);
		cashPay = getIntent().getStringExtra(CASH_PAY);
		pricePay = getIntent().getStringExtra(PRICE_PAY);
		BitmapUtils bitmapUtils = BitmapHelp.getBitmapUtils(this);
		bitmapUtils.display(ivPic, imgUrl);
		tvGoodsName.setText(name);
		// Chooses a price label from which of the two amounts the predicate treats as zero or
		// null. Cash only shows the amount in yuan, points only shows it with the score unit
		// string, and any other combination shows both joined by "+".
		if (TextUtil.isZeroOrNull(pricePay) && !TextUtil.isZeroOrNull(cashPay)) {
			tvGoodsPrice.setText(String.format("单价：%s元", cashPay));
		} else if (TextUtil.isZeroOrNull(cashPay) && !TextUtil.isZeroOrNull(pricePay)) {
			tvGoodsPrice.setText(String.format("单价：%s%s", pricePay, getString(R.string.score_unit)));
		} else {
			tvGoodsPrice.setText(String.format("单价：%s元+%s%s", cashPay, pricePay, getString(R.string.score_unit)));
		}
		titleRightText.setText("提交");
		titleRightText.setTextSize(18);
		// The button starts red and enabled; the text watcher switches it between red and gray as
		// the length changes.
		titleRightText.setTextColor(getResources().getColor(R.color.title_bg_red));
		baseButRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				subMitComment();
			}
		});
		etComment.addTextChangedListener(new TextWatcher() {
			@SuppressLint("NewApi")
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Remaining characters equal 50 minus the raw length, spaces included. For
				// example, 53 typed characters give -3, which turns the label gray and makes the
				// button unclickable.
				int num = 50 - s.length();
				tvWordNum.setText(String.valueOf(num));
				if (num < 0) {
					titleRightText.setTextColor(getResources().getColor(R.color.text_light_gray));
					// Only the click on baseButRight is blocked; titleRightText just changes
					// color.
					baseButRight.setClickable(false);
				} else {
					baseButRight.setClickable(true);
					titleRightText.setTextColor(getResources().getColor(R.color.title_bg_red));
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	private void subMitComment() {
		String comment = etComment.getText().toString().trim();
		// The limit counts untrimmed text, but this check uses the trimmed text, so whitespace
		// alone counts as empty and sends nothing.
		if (TextUtils.isEmpty(comment)) {
			showShortToast("亲，您还没有输入评论内容哦");
		} else {
			HttpUtils httpUtils = new HttpUtils();
			final ProgressDialog dialog = new ProgressDialog(this);
			RequestParams params = new RequestParams();
			params.addQueryStringParameter("por", "105");
			params.addQueryStringParameter("proIden", Constants.STOREFLAG);
			params.addQueryStringParameter("user_id", Constants.userCenterId);
			params.addQueryStringParameter("message", comment);
			params.addQueryStringParameter("user_name", Constants.userName);
			params.addQueryStringParameter("nike_name", Constants.nickName);
			params.addQueryStringParameter("type", type);
			params.addQueryStringParameter("id", id);
			params.addQueryStringParameter("order_num", orderNum);
			ApiDebugUtil.debug(params);
			httpUtils.send(HttpRequest.HttpMethod.POST, "http://mall.shop.example/app/", params, new RequestCallBack<String>() {

				@Override
				public void onStart() {
					try {
						dialog.show();
					} catch (Exception e) {
					}
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {

					try {
						dialog.dismiss();
					} catch (Exception e) {
					}
					if (responseInfo != null && TextUtil.stringIsNotNull(responseInfo.result)) {
						LogUtils.e("responseInfo.result==>" + responseInfo.result);
						// The body is parsed as OrderListVo but only its code is read. A null
						// parse, any non-zero code or an empty body leaves the screen open with no
						// message.
						BaseVo baseVo = JSON.parseObject(responseInfo.result, OrderListVo.class);
						if (baseVo != null && "0".equals(baseVo.getCode())) {
							showShortToast("评价已发送，感谢您的参与~");
							// The 2000 ms delay keeps the thank-you toast visible before the
							// screen closes. RESULT_OK tells a caller that used
							// startActivityForResult that the review was accepted.
							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									AddCommentActivity.this.setResult(RESULT_OK);
									AddCommentActivity.this.finish();
								}
							}, 2000);
						}
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					try {
						dialog.dismiss();
					} catch (Exception e) {
					}
					// Any transport failure gets the same network-check message; the server's
					// error text in msg is not shown.
					showShortToast("评价发送失败，请检查网络后重试");
				}
			});
		}
	}

}

/*
 * Collects a buyer's name, phone, address and remark, checks each field as it is typed, and on the
 * button tap submits them in one of three modes chosen by the "type" extra: cash purchase ("1"),
 * points exchange ("2") or plain info submission ("3"). The text watchers write shared fields
 * (name, tel, address, remark) and flags (blagName, blagTel, blagAddress) that the click listener
 * reads; a request is sent only when all three flags are true. A cash order returns order info
 * that performPay hands to the Alipay secure payer, whose result comes back to mHandler as message
 * 1 for status and signature checks. Points exchange and info submission close the page with a
 * result for the caller.
 */
package com.pridenix.ningxia.activity.shop;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridenix.ningxia.R;
import com.pridenix.ningxia.activity.IBase;
import com.pridenix.ningxia.beans.GoodsOrderInfoVo;
import com.pridenix.ningxia.beans.RootVo;
import com.pridenix.ningxia.beans.ShallShopGoodsDataVo;
import com.pridenix.ningxia.dialog.DialogBuilder;
import com.pridenix.ningxia.dialog.MDialogMethod;
import com.pridenix.ningxia.downdata.imp.RemoteImpl;
import com.pridenix.ningxia.fragment.ShoppingGoodsFragment;
import com.pridenix.ningxia.frame.AbstractActivity;
import com.pridenix.ningxia.thread.ItktAsyncTask;
import com.pridenix.ningxia.utils.ItktLog;
import com.pridenix.ningxia.utils.ValidUtil;
import com.tianxia.lib.baseworld.alipay.BaseHelper;
import com.tianxia.lib.baseworld.alipay.MobileSecurePayHelper;
import com.tianxia.lib.baseworld.alipay.MobileSecurePayer;
import com.tianxia.lib.baseworld.alipay.ResultChecker;

/**
 * 购买商品 需要填写个人信息 页面
 */
public class PurchaseGoodsActivity extends AbstractActivity implements IBase, View.OnFocusChangeListener {

	private EditText userNameEd, userTelEd, userAddressEd, userRemarkEd;
	private TextView nameHint, telHint, addressHint, usableAddress, usableRemark;
	private ImageView nameCorrect, telCorrect;
	private Button payment;
	private ShallShopGoodsDataVo goodsDataVos;

	private String goodsId, name, tel, address, remark, type, orderInfor, type2;
	private String validName, validPhone;

	private final String CASH = "1", INTERGRAL = "2", SUBMIT_INFO = "3";
	/**
	 * Each flag stays false until its watcher runs, so a field the user never edits blocks every
	 * submission.
	 */
	private boolean blagName = false, blagTel = false, blagAddress = false;
	private final String PAY_TYPE = "1";// 现金购买
	private final String EXCHANGE_TYPE = "2";// 积分兑换
	private final String SUBMIT_TYPE = "3";// 提交自己信息
	/**
	 * Suffix for the remaining-character counters, e.g. 12 characters typed shows "18/30".
	 */
	private final String MODE_THIRTY = "/30";

	protected void onCreate(android.os.Bundle savedInstanceState) {
		this.isTemplate = true;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_purchase_goods);
		titleView.setText(R.string.personal_info);
		Intent intent = getIntent();
		// goodsDataVos is dereferenced only on the cash path, so callers must supply it when type
		// is "1".
		goodsDataVos = (ShallShopGoodsDataVo) intent.getSerializableExtra("goodsDataVos");
		goodsId = intent.getStringExtra("goods_id");
		type = intent.getStringExtra("type");
		type2 = intent.getStringExtra("type2");
		// init must run first because showListener and basiciInfor use the views it looks up.
		init();
		showListener();
		basiciInfor();
	};

	/**
	 * 初始化View
	 */
	@Override
	public void init() {

		userNameEd = (EditText) findViewById(R.id.user_name_ed);
		userTelEd = (EditText) findViewById(R.id.user_tel_ed);
		userAddressEd = (EditText) findViewById(R.id.user_address_ed);
		userRemarkEd = (EditText) findViewById(R.id.user_remark_ed);
		usableAddress = (TextView) findViewById(R.id.a_usable_address);
		usableRemark = (TextView) findViewById(R.id.a_usable_remark);
		nameCorrect = (ImageView) findViewById(R.id.name_correct);
		telCorrect = (ImageView) findViewById(R.id.tel_correct);
		nameHint = (TextView) findViewById(R.id.name_hint);
		telHint = (TextView) findViewById(R.id.tel_hint);
		addressHint = (TextView) findViewById(R.id.address_hint);
		payment = (Button) findViewById(R.id.payment);

		// An unrecognised type leaves the layout's default button text, and the click listener
		// then sends nothing.
		if (PAY_TYPE.equals(type)) {
			payment.setText(getString(R.string.goods_pay));
		} else if (EXCHANGE_TYPE.equals(type)) {
			payment.setText(getString(R.string.sure_to_exchange));
		} else if (SUBMIT_TYPE.equals(type)) {
			payment.setText(getString(R.string.submit_info));
		}
	}

	/**
	 * 积分兑换商品
	 */
	private void ScoreloadInfo() {

		// Sends type, type2, goodsId and the form fields; code 0 shows a success dialog and code 3
		// opens a ShoppingGoodsFragment dialog, while a null result, any other code or an
		// exception is ignored without feedback.
		new ItktAsyncTask<Void, Void, GoodsOrderInfoVo>() {
			@Override
			public GoodsOrderInfoVo before(Void... params) throws Exception {

				return RemoteImpl.getInstance().getGoodsOrderInfoVo(type, type2, goodsId, name, tel, address, remark);
			}

			@Override
			public void after(GoodsOrderInfoVo result) {
				if (result != null) {
					if (result.getCode() == 0) {
						final String myscore = result.getMyscore();
						DialogBuilder dialogBuilder = new DialogBuilder(PurchaseGoodsActivity.this);
						dialogBuilder.Dialogbtn1(getString(R.string.exchange_success), R.layout.dialog_one_button,
								new MDialogMethod() {

									@Override
									public void dialogOk() {
										// The launching intent is reused as result data, carrying
										// the score returned by the server back to the caller
										// under result code 1.
										Intent intent = getIntent();
										intent.putExtra("score", myscore);
										setResult(1, intent);
										finish();
									}

									@Override
									public void dialogCancel() {
									}
								});
					} else if (3 == result.getCode()) {
						ShoppingGoodsFragment selectDialog = new ShoppingGoodsFragment(PurchaseGoodsActivity.this,
								R.style.dialog);
						// Touching outside does not dismiss this dialog, so the user must act on
						// it.
						selectDialog.setCanceledOnTouchOutside(false);
						selectDialog.show();

					}

				}

			}

			@Override
			public void exception() {

			}
		}.execute();

	}

	/**
	 * 提交订单信息，现金购买时随后发起支付
	 */
	private void CashloadInfo() {

		new ItktAsyncTask<Void, Void, GoodsOrderInfoVo>() {
			@Override
			public GoodsOrderInfoVo before(Void... params) throws Exception {

				// This overload also sends the goods' score and content taken from goodsDataVos.
				return RemoteImpl.getInstance().getGoodsOrderInfoVo(type, goodsId, goodsDataVos.getScore(),
						goodsDataVos.getConten(), name, tel, address, remark);
			}

			@Override
			public void after(GoodsOrderInfoVo result) {
				if (result != null) {
					if (result.getCode() == 0) {
						// Kept in a field because performPay reads orderInfor instead of taking a
						// parameter; any non-zero code leaves it unset and no payment starts.
						orderInfor = result.getOrderInfor();
						if (PAY_TYPE.equals(type)) {
							performPay();
						}
					}
				}
			}

			@Override
			public void exception() {

			}
		}.execute();

	}

	/**
	 * 绑定监听器
	 */
	@Override
	public void showListener() {
		payment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The hint updates below run on every tap, even when a request was sent, so a
				// rejected tap reveals which fields are still invalid.
				if (blagName && blagTel && blagAddress) {
					if (PAY_TYPE.equals(type)) {
						CashloadInfo();
					} else if (EXCHANGE_TYPE.equals(type)) {
						ScoreloadInfo();
					} else if (SUBMIT_TYPE.equals(type)) {
						SubmitInfo();
					}
				}

				if (blagTel) {
					telHint.setVisibility(View.GONE);
				} else {
					telHint.setVisibility(View.VISIBLE);
				}
				if (blagName) {
					nameHint.setVisibility(View.GONE);
				} else {
					nameHint.setVisibility(View.VISIBLE);
				}
				if (blagAddress) {
					addressHint.setVisibility(View.GONE);
				} else {
					addressHint.setVisibility(View.VISIBLE);
				}
			}

			/**
			 * 提交个人信息
			 */
			private void SubmitInfo() {
				// Both outcomes toast the server message and finish; only code 0 attaches
				// "success"=true, so the caller must check that extra, since result code 0 matches
				// the default cancelled result a non-zero reply also yields.
				new ItktAsyncTask<Void, Void, RootVo>() {
					@Override
					public RootVo before(Void... params) throws Exception {

						return RemoteImpl.getInstance().SubmitInforActivity(name, tel, address, remark, goodsId);
					}

					@Override
					public void after(RootVo result) {
						if (result != null) {
							if (result.getCode() != 0) {
								showShortToastMessage(result.getMessage());
								finish();
							} else {
								showShortToastMessage(result.getMessage());
								Intent intent = getIntent();
								intent.putExtra("success", true);
								setResult(0, intent);
								finish();
							}

						}

					}

					@Override
					public void exception() {

					}
				}.execute();
			}
		});
	}

	/**
	 * Turns a cancelled dialog into a back-key press on the given activity, passing a null
	 * KeyEvent.
	 */
	public static class AlixOnCancelListener implements DialogInterface.OnCancelListener {
		Activity mcontext;

		public AlixOnCancelListener(Activity context) {
			mcontext = context;
		}

		public void onCancel(DialogInterface dialog) {
			mcontext.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		}
	}

	/**
	 * 进行支付宝支付
	 */
	private void performPay() {
		MobileSecurePayHelper mspHelper = new MobileSecurePayHelper(this);
		// Without the secure-pay component the method returns without paying or telling the user.
		boolean isMobile_spExist = mspHelper.detectMobile_sp();
		if (!isMobile_spExist) {
			return;
		} else {
			String info = orderInfor;// 获得订单交易信息
			try {
				MobileSecurePayer msp = new MobileSecurePayer();
				// The what value 1 here matches the only case handled in mHandler.
				boolean bRet = msp.pay(info, mHandler, 1, PurchaseGoodsActivity.this);
				if (bRet) {
					// Any previous dialog is dismissed first so mProgress holds just the one shown
					// while paying; mHandler closes it when the result arrives.
					closeProgress();
					mProgress = BaseHelper.showProgress(this, null, getString(R.string.paying), false, true);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Shared by performPay, mHandler and closeProgress; null means no progress dialog is showing.
	 */
	ProgressDialog mProgress = null;
	/**
	 * 支付宝
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			try {
				String ret = (String) msg.obj;
				ItktLog.e("**-----------------zhifubao------ret-------------------------**" + ret);
				switch (msg.what) {
				case 1:
					closeProgress();
					try {
						// Pulls the text between "resultStatus={" and "};memo=": for
						// "resultStatus={9000};memo={}" the start is 0+14=14 and the end 18,
						// giving "9000". Missing markers make indexOf return -1, substring throws,
						// and the catch below shows the raw reply.
						String tradeStatus = "resultStatus={";
						int imemoStart = ret.indexOf("resultStatus=");
						imemoStart += tradeStatus.length();
						int imemoEnd = ret.indexOf("};memo=");
						tradeStatus = ret.substring(imemoStart, imemoEnd);
						ResultChecker resultChecker = new ResultChecker(ret);
						int rettype = resultChecker.checkSign();
						// 1 表示验签失败
						if (rettype == 1) {
							BaseHelper.showDialog(
									PurchaseGoodsActivity.this,
									getString(R.string.prompt_str),
									getResources().getString(
											R.string.check_sign_failed),
									android.R.drawable.ic_dialog_alert);
						} else {
							// Only status "9000" counts as success and only then does the page
							// close; every other status leaves the form open after the failure
							// dialog.
							if (tradeStatus.equals("9000")) {
								BaseHelper.showDialog(
										PurchaseGoodsActivity.this,
										getString(R.string.prompt_str),
										getString(R.string.pay_success),
										R.drawable.infoicon);
								finish();
							} else {
								BaseHelper.showDialog(
										PurchaseGoodsActivity.this,
										getString(R.string.prompt_str),
										getString(R.string.pay_fail),
										R.drawable.infoicon);
							}
						}
					} catch (Exception e) {
						// Any parse or signature-check error falls back to showing the raw reply
						// text.
						e.printStackTrace();
						BaseHelper.showDialog(PurchaseGoodsActivity.this,
								getString(R.string.prompt_str), ret,
								R.drawable.infoicon);
					}
					break;
				}
				super.handleMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Does nothing when no dialog is held, and clears the field so a second call is also a no-op.
	 */
	void closeProgress() {
		try {
			if (mProgress != null) {
				mProgress.dismiss();
				mProgress = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Attaches one watcher to each of the four inputs; name and phone use ValidUtil, while address
	 * and remark are only length-limited to 30 characters.
	 */
	public void basiciInfor() {
		userNameEd.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				// The field is updated even when invalid; submission is guarded by blagName, not
				// by this value.
				name = s.toString();
				validName = ValidUtil.validName(name);
				nameCorrect.setVisibility(View.VISIBLE);

				// A non-empty message from ValidUtil marks the name invalid and shows the error
				// icon and hint.
				if (!validName.equals("")) {
					nameCorrect.setImageResource(R.drawable.icon_error);
					nameHint.setVisibility(View.VISIBLE);
					blagName = false;
				} else {
					nameCorrect.setImageResource(R.drawable.icon_correct);
					nameHint.setVisibility(View.GONE);
					blagName = true;
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		/** 手机号码实时监听 */
		userTelEd.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				tel = s.toString();
				validPhone = ValidUtil.validPhone(tel);
				telCorrect.setVisibility(View.VISIBLE);

				// Same rule as the name: a non-empty result from validPhone clears blagTel.
				if (!validPhone.equals("")) {
					telCorrect.setImageResource(R.drawable.icon_error);
					telHint.setVisibility(View.VISIBLE);
					blagTel = false;
				} else {
					telCorrect.setImageResource(R.drawable.icon_correct);
					telHint.setVisibility(View.GONE);
					blagTel = true;
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
		});

		/** 家庭住址实时监听 */
		userAddressEd.addTextChangedListener(new TextWatcher() {

			private CharSequence temp;// 当前文本
			private int number;// 预定字数-输入字数

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				usableAddress.setVisibility(View.VISIBLE);
				// The int is computed before string concatenation, so 33 characters shows "-3/30".
				usableAddress.setText(30 - s.length() + MODE_THIRTY);
				temp = s;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

				number = 30 - s.length();
				usableAddress.setText(number + MODE_THIRTY);
				// Over 30 characters marks the counter red and clears blagAddress, but address
				// keeps its last accepted text; an emptied field counts as valid.
				if (temp.length() > 30) {
					usableAddress.setTextColor(getResources().getColor(R.color.input_error));
					blagAddress = false;
				} else {
					addressHint.setVisibility(View.GONE);
					blagAddress = true;
					usableAddress.setTextColor(getResources().getColor(R.color.input_correct));
					address = userAddressEd.getText().toString();
				}
			}

		});

		/** 备注内容实时监听 */
		userRemarkEd.addTextChangedListener(new TextWatcher() {

			private CharSequence temp;// 当前文本
			private int number;// 预定字数-输入字数

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				usableRemark.setVisibility(View.VISIBLE);
				usableRemark.setText(30 - s.length() + MODE_THIRTY);
				temp = s;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				number = 30 - s.length();
				usableRemark.setText(number + MODE_THIRTY);
				// Unlike the address, an overlong remark blocks nothing: remark keeps the last
				// text of 30 characters or fewer, and that is what gets submitted.
				if (temp.length() > 30) {
					usableRemark.setTextColor(getResources().getColor(R.color.input_error));
				} else {
					remark = userRemarkEd.getText().toString();
					usableRemark.setTextColor(getResources().getColor(R.color.input_correct));
				}
			}

		});
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
	}
}

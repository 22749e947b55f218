/*
 * Binds each order record to a list row, choosing the status text, the two action buttons, the
 * validity line and the price and total strings from the order's status, type and draw type, and
 * sends button taps back into order actions. A click listener made for each row reads the order at
 * its position when tapped and, by status and by which button was hit, opens payment, confirms and
 * then cancels, deletes or accepts receipt, opens the comment screen, or shows the refund dialog.
 * Each order action goes through a new OrderManager, with a progress dialog around the request and
 * a list refresh on success. The constructor loads the service phone number into a static shared
 * field unless it is already set, and the refund dialog is wired up only after that number is
 * known.
 */
package com.pridenix.sinostore.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.pridenix.sinostore.R;
import com.pridenix.sinostore.activity.AddCommentActivity;
import com.pridenix.sinostore.activity.PayforActivity;
import com.pridenix.sinostore.bean.BaseVo;
import com.pridenix.sinostore.bean.OrderVo;
import com.pridenix.sinostore.bean.ServiceTelVo;
import com.pridenix.sinostore.dialog.RefundDialog;
import com.pridenix.sinostore.dialog.SweetAlertDialog;
import com.pridenix.sinostore.listener.OnAntiViolenceClickListener;
import com.pridenix.sinostore.service.OrderManager;
import com.pridenix.sinostore.system.Constants;
import com.pridenix.sinostore.utils.BitmapHelp;
import com.pridenix.sinostore.utils.TextUtil;

import java.util.List;

/**
 * 订单
 */
public class OrderAdapter extends AbBaseAdapter<OrderVo> {

	/**
	 * Written only by gotoPay just before it goes into the payment intent, so it holds the choice
	 * made for the last order sent to payment.
	 */
	private int payType;

	private BitmapUtils bitmapUtils;
	/**
	 * A single dialog shared by every confirm prompt; each click sets its title, texts and confirm
	 * listener again before showing it, so the last prompt's settings win.
	 */
	private SweetAlertDialog sweetAlertDialog;
	/**
	 * Created once here, but its call button and phone number are set only by initRefundDialog,
	 * after the service number is known.
	 */
	private RefundDialog refundDialog;

	public OrderAdapter(Context context, List<OrderVo> data) {
		super(context, R.layout.shop_order_list_item, data);
		bitmapUtils = BitmapHelp.getBitmapUtils(context);
		sweetAlertDialog = new SweetAlertDialog(context);
		refundDialog = new RefundDialog(context);
		// Starts the phone number lookup as soon as the adapter is built, so it does not have to
		// wait for a refund tap.
		loadTelNum();
	}

	@Override
	void setView(int position, View convertView) {
		OrderVo orderVo = getItem(position);
		// 下单时间
		TextView tvCreateTime = (TextView) ViewHolder.getViewById(convertView, R.id.create_time);
		tvCreateTime.setText("下单时间：" + orderVo.getCreate_time());
		// 商品名
		TextView tvGoodsName = (TextView) ViewHolder.getViewById(convertView, R.id.goods_name);
		tvGoodsName.setText(orderVo.getGoods_name());
		// 商品数量
		TextView tvGoodsNum = (TextView) ViewHolder.getViewById(convertView, R.id.goods_nums);
		tvGoodsNum.setText("数量：x" + orderVo.getGoods_nums());
		// 商品图片
		ImageView ivPic = (ImageView) ViewHolder.getViewById(convertView, R.id.ivGoods);
		bitmapUtils.display(ivPic, orderVo.getImg_url());
		// 商品状态
		TextView tvGoodsState = (TextView) ViewHolder.getViewById(convertView, R.id.status);
		TextView tvFreight = (TextView) ViewHolder.getViewById(convertView, R.id.freight);
		tvFreight.setVisibility(View.GONE);
		TextView tvInviteTime = (TextView) ViewHolder.getViewById(convertView, R.id.invite);
		tvInviteTime.setVisibility(View.GONE);
		TextView tvRedBtn = (TextView) ViewHolder.getViewById(convertView, R.id.tvRedBtn);
		tvRedBtn.setVisibility(View.GONE);
		TextView tvGrayBtn = (TextView) ViewHolder.getViewById(convertView, R.id.tvCancel);
		tvGrayBtn.setVisibility(View.GONE);
		// The freight line is shown only when type is "1" and draw type is "2"; every other
		// combination leaves it hidden from the reset above.
		if ("1".equals(orderVo.getType()) && "2".equals(orderVo.getDraw_type())) {
			tvFreight.setText(String.format("运费：%s元", orderVo.getFreight()));
			tvFreight.setVisibility(View.VISIBLE);
		}
		// 设置商品状态
		switch (Integer.parseInt(orderVo.getStatus())) {
		case 1:// 待付款
			tvGoodsState.setText("待付款");
			tvGrayBtn.setText("取消订单");
			tvGrayBtn.setVisibility(View.VISIBLE);
			tvRedBtn.setVisibility(View.VISIBLE);
			tvRedBtn.setText("支付");
			break;
		case 2:// 待发货
			// 代金券
			if ("2".equals(orderVo.getType())) {
				tvGoodsState.setText("未使用");
				tvGrayBtn.setVisibility(View.VISIBLE);
				tvGrayBtn.setText("申请退款");
				tvInviteTime.setText(String.format("有效期：%s至%s", orderVo.getUse_start_time(), orderVo.getUse_end_time()));
				tvInviteTime.setVisibility(View.VISIBLE);
			} else {
				if ("1".equals(orderVo.getDraw_type())) {
					tvGoodsState.setText("未领取");
					tvGrayBtn.setVisibility(View.VISIBLE);
					tvGrayBtn.setText("申请退款");
					tvInviteTime.setText(String.format("有效期至：%s", orderVo.getInvite()));
					tvInviteTime.setVisibility(View.VISIBLE);
				} else {
					tvGoodsState.setText("待发货");
					tvGrayBtn.setVisibility(View.VISIBLE);
					tvGrayBtn.setText("申请退款");
				}
			}
			break;
		case 3:// 待收货
			tvGoodsState.setText("已发货");
			tvGrayBtn.setVisibility(View.VISIBLE);
			tvRedBtn.setVisibility(View.VISIBLE);
			tvGrayBtn.setText("申请退款");
			tvRedBtn.setText("确认收货");
			// The \n places the automatic receipt time on its own line under the label.
			tvInviteTime.setText(String.format("自动收货时间：\n%s", orderVo.getEnd_receipt()));
			tvInviteTime.setVisibility(View.VISIBLE);
			break;
		case 4:// 待评价
			if ("2".equals(orderVo.getType())) {
				tvGoodsState.setText("已使用");
				tvRedBtn.setVisibility(View.VISIBLE);
				tvRedBtn.setText("评价");
				tvInviteTime.setText(String.format("有效期：%s至%s", orderVo.getUse_start_time(), orderVo.getUse_end_time()));
				tvInviteTime.setVisibility(View.VISIBLE);
			} else {
				if ("1".equals(orderVo.getDraw_type())) {
					tvGoodsState.setText("已领取");
				} else {
					tvGoodsState.setText("待评价");
				}
				tvGrayBtn.setText("申请退款");
				tvGrayBtn.setVisibility(View.VISIBLE);
				tvRedBtn.setVisibility(View.VISIBLE);
				tvRedBtn.setText("评价");
			}
			break;
		case 5:// 已完成
			tvGoodsState.setText("已完成");
			tvRedBtn.setVisibility(View.VISIBLE);
			tvRedBtn.setText("删除订单");
			tvGrayBtn.setVisibility(View.VISIBLE);
			tvGrayBtn.setText("申请退款");
			break;
		case 6:// 已取消
			tvGoodsState.setText("已取消");
			tvRedBtn.setVisibility(View.VISIBLE);
			tvRedBtn.setText("删除订单");
			break;
		case 7:// 已过期
			tvGoodsState.setText("已过期");
			tvRedBtn.setVisibility(View.VISIBLE);
			tvRedBtn.setText("删除订单");
			tvGrayBtn.setVisibility(View.VISIBLE);
			tvGrayBtn.setText("申请退款");
			if ("2".equals(orderVo.getType())) {
				// 代金券
				tvInviteTime.setText(String.format("有效期：%s至%s", orderVo.getUse_start_time(), orderVo.getUse_end_time()));
				tvInviteTime.setVisibility(View.VISIBLE);
			} else {
				if ("1".equals(orderVo.getDraw_type())) {
					// For draw type "1" this line uses end_receipt, while the status 2 branch
					// shows the invite field under the same label.
					tvInviteTime.setText(String.format("有效期至：%s", orderVo.getEnd_receipt()));
					tvInviteTime.setVisibility(View.VISIBLE);
				}
			}
			break;
		case 8:// 已关闭
			tvGoodsState.setText("已关闭");
			tvRedBtn.setVisibility(View.VISIBLE);
			tvRedBtn.setText("删除订单");
			break;
		case 9:// 异常订单
			tvGoodsState.setText("异常订单");
			// INVISIBLE, unlike the GONE used in the reset, hides both buttons but keeps their
			// space in the row.
			tvRedBtn.setVisibility(View.INVISIBLE);
			tvGrayBtn.setVisibility(View.INVISIBLE);
			break;
		default:
			break;
		}

		LinearLayout llBtnZone = (LinearLayout) ViewHolder.getViewById(convertView, R.id.llBtnZone);
		// The button zone is made visible on every bind, even when both buttons inside it are
		// hidden.
		llBtnZone.setVisibility(View.VISIBLE);

		// 商品单价
		TextView tvGoodsPrice = (TextView) ViewHolder.getViewById(convertView, R.id.price);
		// When only cash is nonzero the unit price shows in yuan, when only points are nonzero it
		// shows in the score unit, and otherwise both show; for example cash_pay "12.5" and
		// price_pay "0" give "单价：12.5元", while both zero give "单价：0元+0" plus the unit.
		if (TextUtil.isZeroOrNull(orderVo.getPrice_pay()) && !TextUtil.isZeroOrNull(orderVo.getCash_pay()))
			tvGoodsPrice.setText(String.format("单价：%s元", orderVo.getCash_pay()));
		else if (TextUtil.isZeroOrNull(orderVo.getCash_pay()) && !TextUtil.isZeroOrNull(orderVo.getPrice_pay()))
			tvGoodsPrice.setText(String.format("单价：%s%s", orderVo.getPrice_pay(), context.getString(R.string.score_unit)));
		else
			tvGoodsPrice.setText(String.format("单价：%s元+%s%s", orderVo.getCash_pay(), orderVo.getPrice_pay(), context.getString(R.string.score_unit)));

		// 商品总价
		TextView tvGoodsSpendingTotal = (TextView) ViewHolder.getViewById(convertView, R.id.spending_total);
		// Cash-only totals add freight and format to two decimals; cash_pay_total "30" with
		// freight "8" shows "共计：38.00元".
		if (TextUtil.isZeroOrNull(orderVo.getSpending_total()) && !TextUtil.isZeroOrNull(orderVo.getCash_pay_total())) {
			double tPrice = Double.parseDouble(orderVo.getCash_pay_total());
			if (!TextUtil.isZeroOrNull(orderVo.getFreight())) {
				tPrice += Double.parseDouble(orderVo.getFreight());
			}
			tvGoodsSpendingTotal.setText(String.format("共计：%.2f元", tPrice));
		} else if (TextUtil.isZeroOrNull(orderVo.getCash_pay_total()) && !TextUtil.isZeroOrNull(orderVo.getSpending_total()) && TextUtil.isZeroOrNull(orderVo.getFreight()))
			tvGoodsSpendingTotal.setText(String.format("共计：%s%s", orderVo.getSpending_total(), context.getString(R.string.score_unit)));
		else {
			// This branch also parses cash_pay_total; a null or empty value counts as zero, and a
			// non-numeric one throws NumberFormatException. Cash "0", points "200"
			// and freight "10" show "共计：10.00元+200" plus the score unit.
			double tPrice = TextUtil.isZeroOrNull(orderVo.getCash_pay_total()) ? 0 : Double.parseDouble(orderVo.getCash_pay_total());
			if (!TextUtil.isZeroOrNull(orderVo.getFreight())) {
				tPrice += Double.parseDouble(orderVo.getFreight());
			}
			tvGoodsSpendingTotal.setText(String.format("共计：%.2f元+%s%s", tPrice, orderVo.getSpending_total(), context.getString(R.string.score_unit)));
		}
		// A new listener is set on each bind, so it always holds the current position of this row.
		MyClickListener clickListener = new MyClickListener(position);
		tvRedBtn.setOnClickListener(clickListener);
		tvGrayBtn.setOnClickListener(clickListener);
	}

	/**
	 * 去支付
	 */
	protected void gotoPay(OrderVo orderVo) {
		Intent intent = new Intent(context, PayforActivity.class);
		intent.putExtra("goodsType", orderVo.getType());
		intent.putExtra("orderNum", orderVo.getOrder_num());
		intent.putExtra("goodsName", orderVo.getGoods_name());
		intent.putExtra("submitType", orderVo.getDraw_type());
		intent.putExtra("goodsImg", orderVo.getImg_url());
		// The same three tests as the total display decide the payment kind; type 2 goes out only
		// when the order is points-only with no freight. For example spending "0" and cash "30"
		// give 1, and spending "200" with freight "10" also gives 1.
		if (TextUtil.isZeroOrNull(orderVo.getSpending_total()) && !TextUtil.isZeroOrNull(orderVo.getCash_pay_total()))
			payType = 1;
		else if (TextUtil.isZeroOrNull(orderVo.getCash_pay_total()) && !TextUtil.isZeroOrNull(orderVo.getSpending_total()) && TextUtil.isZeroOrNull(orderVo.getFreight()))
			payType = 2;
		else
			payType = 1;
		intent.putExtra("payType", payType);
		context.startActivity(intent);
	}

	/**
	 * 添加评价页面
	 */
	protected void addComment(OrderVo orderVo, int position) {
		Intent intent = new Intent(context, AddCommentActivity.class);
		intent.putExtra("id", orderVo.getGoods_id());
		intent.putExtra("type", "1");
		intent.putExtra("imgUrl", orderVo.getImg_url());
		intent.putExtra("name", orderVo.getGoods_name());
		intent.putExtra("ordernum", orderVo.getOrder_num());
		intent.putExtra("cash", orderVo.getCash_pay());
		intent.putExtra("price", orderVo.getPrice_pay());
		((Activity) context).startActivityForResult(intent, 0);
	}

	/**
	 * 取消订单 接口
	 */
	private void cancelOrder(OrderVo orderVo) {
		// A fresh dialog and manager are made for each request, so concurrent actions on different
		// rows do not share state.
		final ProgressDialog progressDialog = new ProgressDialog(context);
		final OrderManager orderManager = new OrderManager();
		orderManager.setCallBack(new OrderManager.OrderOperationCallBack() {
			@Override
			public void onSuccess(BaseVo baseVo) {
				// 取消订单成功后的操作
				notifyDataSetChanged();
			}

			@Override
			public void onRequestStart() {
				try {
					// Show and dismiss calls swallow every exception, so a window that is already
					// gone does not crash the callback.
					progressDialog.show();
				} catch (Exception e) {
				}
			}

			@Override
			public void onRequestComplete() {
				try {
					progressDialog.dismiss();
				} catch (Exception e) {
				}
			}

			@Override
			public void onFailure(BaseVo baseVo) {
				try {
					progressDialog.dismiss();
				} catch (Exception e) {
				}
				if (baseVo != null) {
					Toast.makeText(context, baseVo.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// Transport failures close the dialog without any message, unlike the BaseVo
				// failure, which shows the server's message.
				try {
					progressDialog.dismiss();
				} catch (Exception e) {
				}
			}
		});
		orderManager.cancelOrder(orderVo);
	}

	/**
	 * 删除订单
	 */
	private void deleteOrder(final OrderVo orderVo) {
		final ProgressDialog progressDialog = new ProgressDialog(context);
		final OrderManager orderManager = new OrderManager();
		orderManager.setCallBack(new OrderManager.OrderOperationCallBack() {
			@Override
			public void onSuccess(BaseVo baseVo) {
				// 删除订单后刷新列表
				removeItem(orderVo);
			}

			@Override
			public void onRequestStart() {
				try {
					progressDialog.show();
				} catch (Exception e) {
				}
			}

			@Override
			public void onRequestComplete() {
				try {
					progressDialog.dismiss();
				} catch (Exception e) {
				}
			}

			@Override
			public void onFailure(BaseVo baseVo) {
				try {
					progressDialog.dismiss();
				} catch (Exception e) {
				}
				if (baseVo != null) {
					Toast.makeText(context, baseVo.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				try {
					progressDialog.dismiss();
				} catch (Exception e) {
				}
			}
		});
		// Like cancelOrder, the manager sends the request and reports progress only through the
		// callback set above.
		orderManager.deleteOrder(orderVo);
	}

	/**
	 * 确认收货
	 */
	private void confirmGoodsReceive(OrderVo orderVo) {
		final ProgressDialog progressDialog = new ProgressDialog(context);
		final OrderManager orderManager = new OrderManager();
		orderManager.setCallBack(new OrderManager.OrderOperationCallBack() {
			@Override
			public void onSuccess(BaseVo baseVo) {
				// Success redraws the list without removing or changing the order.
				notifyDataSetChanged();
			}

			@Override
			public void onRequestStart() {
				try {
					progressDialog.show();
				} catch (Exception e) {
				}
			}

			@Override
			public void onRequestComplete() {
				try {
					progressDialog.dismiss();
				} catch (Exception e) {
				}
			}

			@Override
			public void onFailure(BaseVo baseVo) {
				try {
					progressDialog.dismiss();
				} catch (Exception e) {
				}
				if (baseVo != null) {
					Toast.makeText(context, baseVo.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				try {
					progressDialog.dismiss();
				} catch (Exception e) {
				}
			}
		});
		orderManager.confirmGoodsReceive(orderVo);
	}

	/**
	 * Sets the dial action and the shown number together, so the dialog always shows the number it
	 * will call.
	 */
	private void initRefundDialog() {
		refundDialog.setListener(new RefundDialog.Listener() {
			@Override
			public void btnCallClick() {
				// 拨打热线电话
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Constants.serviceTel));
				context.startActivity(intent);
			}
		});
		refundDialog.setTellNum(Constants.serviceTel);
	}

	private void loadTelNum() {
		// 请求 热线电话
		if (TextUtil.stringIsNull(Constants.serviceTel)) {
			RequestParams params = new RequestParams();
			params.addQueryStringParameter("por", "208");
			params.addQueryStringParameter("proIden", Constants.STOREFLAG);
			HttpUtils http = new HttpUtils();
			http.send(HttpRequest.HttpMethod.POST, "http://shop.example/app/", params, new RequestCallBack<String>() {
				@Override
				public void onStart() {
					super.onStart();
				}

				@Override
				public void onLoading(long total, long current, boolean isUploading) {
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					// An empty or missing body returns without any message, leaving the number
					// unset and the refund dialog not set up.
					if (responseInfo == null || !TextUtil.stringIsNotNull(responseInfo.result))
						return;
					LogUtils.e("responseInfo.result==>" + responseInfo.result);
					ServiceTelVo result;
					try {
						result = JSON.parseObject(responseInfo.result, ServiceTelVo.class);
					} catch (Exception e) {
						e.printStackTrace();
						// A parse error shows a toast and leaves the number unset, so refund taps
						// stay ignored.
						Toast.makeText(context, "数据解析错误", Toast.LENGTH_SHORT).show();
						return;
					}
					// Writes the shared static field first, since initRefundDialog reads the
					// number from it.
					Constants.serviceTel = result.getPhone();
					initRefundDialog();
				}

				@Override
				public void onFailure(HttpException error, String msg) {
				}
			});
		} else
			initRefundDialog();
	}

	private class MyClickListener extends OnAntiViolenceClickListener {

		/**
		 * The order is looked up at click time rather than at bind time, so a tap acts on whatever
		 * item sits at this position then.
		 */
		private int position;

		public MyClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onAVClick(View v) {
			final OrderVo orderVo = getItem(position);
			int viewId = v.getId();
			if (viewId == R.id.tvRedBtn) {

				// Statuses 2 and 9 have no red-button action, so a tap on it there does nothing.
				switch (Integer.parseInt(orderVo.getStatus())) {
				case 1:// 待付款
					gotoPay(orderVo);
					break;
				case 3:// 待收货
					sweetAlertDialog
							.setTitleText("为确保商品准确送到您手中\n亲，您真的收到商品了吗")
							.setCancelText("取消")
							.showCancelButton(true)
							.setConfirmText("确定")
							.setConfirmClickListener(
									new SweetAlertDialog.OnSweetClickListener() {
										@Override
										public void onClick(
												SweetAlertDialog sDialog) {
											sDialog.dismiss();
											// The request starts only after the user confirms, and
											// the dialog is dismissed first so the progress dialog
											// is not stacked on top of it.
											confirmGoodsReceive(orderVo);
										}
									}).show();
					break;
				case 4:// 待评价
					addComment(orderVo, position);
					break;
				// Cases 5 to 8 fall through to the same delete prompt, matching the rows where the
				// red button reads "删除订单".
				case 5:// '已完成' 删除订单
				case 6:// 已取消
				case 7:// 已过期
				case 8:// 已关闭
					sweetAlertDialog
							.setTitleText("确定要删除订单吗")
							.setCancelText("取消")
							.showCancelButton(true)
							.setConfirmText("确定")
							.setConfirmClickListener(
									new SweetAlertDialog.OnSweetClickListener() {
										@Override
										public void onClick(
												SweetAlertDialog sDialog) {
											sDialog.dismiss();
											deleteOrder(orderVo);
										}
									}).show();
					break;
				}

			} else if (viewId == R.id.tvCancel) {

				switch (Integer.parseInt(orderVo.getStatus())) {
				case 1:// 待付款 取消订单
					sweetAlertDialog
							.setTitleText("确定要取消订单吗?")
							.setCancelText("取消")
							.showCancelButton(true)
							.setConfirmText("确定")
							.setConfirmClickListener(
									new SweetAlertDialog.OnSweetClickListener() {
										@Override
										public void onClick(
												SweetAlertDialog sDialog) {
											sDialog.dismiss();
											cancelOrder(orderVo);
										}
									}).show();
					break;
				// Every status except 1 treats the gray button as a refund request.
				default:// 申请退款
				{
					// The dialog opens only once the service number has loaded; before that, the
					// tap is silently ignored.
					if (TextUtil.stringIsNotNull(Constants.serviceTel))
						refundDialog.show();
				}
				break;
				}

			}
		}

	}

}

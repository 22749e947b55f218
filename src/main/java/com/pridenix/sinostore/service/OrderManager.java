/*
 * Sends one POST for each order action, carrying the action code, store flag, user id and order
 * number, and parses the reply as a BaseVo. Results go through the single OrderOperationCallBack,
 * which setCallBack must set before any action because every branch calls it without a null check.
 * On code "0" the passed OrderVo's status is overwritten in place when a new status is given, then
 * onSuccess runs; any other reply goes to onFailure.
 */
package com.pridenix.sinostore.service;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.pridenix.sinostore.bean.BaseVo;
import com.pridenix.sinostore.bean.OrderVo;
import com.pridenix.sinostore.system.Constants;

/**
 * 订单操作：取消、删除、确认收货。成功后改写订单的状态，再回调。
 */
public class OrderManager {

	/**
	 * For each request, onRequestComplete runs first and is then followed by either onSuccess or
	 * one of the onFailure overloads.
	 */
	public interface OrderOperationCallBack {
		void onSuccess(BaseVo baseVo);

		void onRequestStart();

		void onRequestComplete();

		void onFailure(BaseVo baseVo);

		void onFailure(HttpException error, String msg);
	}

	private OrderOperationCallBack callBack;

	public void setCallBack(OrderOperationCallBack callBack) {
		this.callBack = callBack;
	}

	/** 取消订单，成功后为已取消 */
	public void cancelOrder(OrderVo orderVo) {
		send("203", orderVo, "6");
	}

	/** 删除订单 */
	public void deleteOrder(OrderVo orderVo) {
		send("204", orderVo, null);
	}

	/** 确认收货，成功后为待评价 */
	public void confirmGoodsReceive(OrderVo orderVo) {
		send("205", orderVo, "4");
	}

	/**
	 * A null newStatus, as deleteOrder passes, leaves the order's status untouched.
	 */
	private void send(String por, final OrderVo orderVo, final String newStatus) {
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("por", por);
		params.addQueryStringParameter("proIden", Constants.STOREFLAG);
		params.addQueryStringParameter("user_id", Constants.userCenterId);
		params.addQueryStringParameter("order_num", orderVo.getOrder_num());
		new HttpUtils().send(HttpRequest.HttpMethod.POST, "http://mall.shop.example/app/", params,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
						callBack.onRequestStart();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// Completion is reported before parsing, so progress handling ends even
						// when the body cannot be read.
						callBack.onRequestComplete();
						// An empty body or JSON that fails to parse leaves this null, and
						// onFailure(BaseVo) then receives null, so handlers must accept it.
						BaseVo baseVo = null;
						if (!TextUtils.isEmpty(responseInfo.result)) {
							try {
								baseVo = JSON.parseObject(responseInfo.result, BaseVo.class);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						if (baseVo != null && "0".equals(baseVo.getCode())) {
							if (newStatus != null) {
								// Changes the caller's own OrderVo, so anything holding that
								// object sees the new status.
								orderVo.status = newStatus;
							}
							callBack.onSuccess(baseVo);
						} else {
							callBack.onFailure(baseVo);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						callBack.onRequestComplete();
						callBack.onFailure(error, msg);
					}
				});
	}
}

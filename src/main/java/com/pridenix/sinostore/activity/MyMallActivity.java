/*
 * Shows the user's orders. onCreate loads them only when isLogin() returns true, and onRestart
 * retries when the list is still empty and a user id now exists. onActivityResult reloads after
 * any child screen returns RESULT_OK. loadOrders refills the orders list that the adapter holds,
 * in place, and toggles the empty label.
 */
package com.pridenix.sinostore.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.pridenix.sinostore.BaseActivity;
import com.pridenix.sinostore.R;
import com.pridenix.sinostore.adapter.OrderAdapter;
import com.pridenix.sinostore.bean.OrderListVo;
import com.pridenix.sinostore.bean.OrderVo;
import com.pridenix.sinostore.system.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的商城：我的订单。评价发表后（AddCommentActivity 返回 RESULT_OK）重新加载。
 */
public class MyMallActivity extends BaseActivity {

	private List<OrderVo> orders = new ArrayList<OrderVo>();
	private OrderAdapter adapter;
	private TextView tvEmpty;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_list_layout);
		titleView.setText("我的商城");
		tvEmpty = (TextView) getViewById(R.id.tv_empty);
		tvEmpty.setText("还没有订单");
		adapter = new OrderAdapter(this, orders);
		((ListView) getViewById(R.id.list)).setAdapter(adapter);
		if (isLogin()) {
			loadOrders();
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Only an empty list triggers a reload here, so coming back with orders already shown
		// keeps them as they are; a non-empty list is refreshed only through onActivityResult.
		if (orders.isEmpty() && !TextUtils.isEmpty(Constants.userCenterId)) {
			loadOrders();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// requestCode is not checked, so any child started for a result that answers RESULT_OK
		// causes a reload.
		if (resultCode == RESULT_OK) {
			loadOrders();
		}
	}

	/** 取我的订单 */
	private void loadOrders() {
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("por", "201");
		params.addQueryStringParameter("proIden", Constants.STOREFLAG);
		params.addQueryStringParameter("user_id", Constants.userCenterId);
		post(params, OrderListVo.class, new Answer<OrderListVo>() {
			@Override
			public void on(OrderListVo vo) {
				// Clear-then-refill: a null reply or a code other than "0" ends with an empty list
				// and the empty label visible.
				orders.clear();
				if (vo != null && "0".equals(vo.getCode()) && vo.getResult() != null) {
					orders.addAll(vo.getResult());
				}
				adapter.notifyDataSetChanged();
				tvEmpty.setVisibility(orders.isEmpty() ? View.VISIBLE : View.GONE);
			}
		});
	}
}

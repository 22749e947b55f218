/*
 * Lists the goods the user has collected and reloads them from the mall API on every resume, so
 * goods removed in the detail screen drop out. onCreate binds goodsList, the one list that both
 * the adapter and the click handler read, to the list view. loadCollections refills that same list
 * in place and shows the empty label when nothing came back. Tapping a row opens
 * GoodsDetailActivity with that row's id as "goodsId".
 */
package com.pridenix.sinostore.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.pridenix.sinostore.BaseActivity;
import com.pridenix.sinostore.R;
import com.pridenix.sinostore.adapter.GoodsListAdapter;
import com.pridenix.sinostore.bean.GoodsDetailsVo;
import com.pridenix.sinostore.bean.GoodsListVo;
import com.pridenix.sinostore.system.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏：在商品详情中收藏（505）的商品。回到本页时重新加载，详情中取消收藏（507）的不再列出。
 */
public class MyCollectionActivity extends BaseActivity {

	/**
	 * The adapter holds this list by reference, so it must be cleared and refilled rather than
	 * replaced, or the list view would keep showing the old object.
	 */
	private List<GoodsDetailsVo> goodsList = new ArrayList<GoodsDetailsVo>();
	private GoodsListAdapter adapter;
	private TextView tvEmpty;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_list_layout);
		titleView.setText("我的收藏");
		tvEmpty = (TextView) getViewById(R.id.tv_empty);
		tvEmpty.setText("还没有收藏");
		ListView listView = (ListView) getViewById(R.id.list);
		adapter = new GoodsListAdapter(this, goodsList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle bundle = new Bundle();
				bundle.putString("goodsId", goodsList.get(position).id);
				toActivity(GoodsDetailActivity.class, bundle);
			}
		});
		isLogin();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Skips the request while no user id is set, since the query needs user_id.
		if (!TextUtils.isEmpty(Constants.userCenterId)) {
			loadCollections();
		}
	}

	/** 取我收藏的商品 */
	private void loadCollections() {
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("por", "506");
		params.addQueryStringParameter("proIden", Constants.STOREFLAG);
		params.addQueryStringParameter("user_id", Constants.userCenterId);
		post(params, GoodsListVo.class, new Answer<GoodsListVo>() {
			@Override
			public void on(GoodsListVo vo) {
				// The list is cleared before the reply is checked, so a null or non-"0" reply ends
				// with an empty list and the empty label instead of stale rows.
				goodsList.clear();
				if (vo != null && "0".equals(vo.getCode()) && vo.result != null) {
					goodsList.addAll(vo.result);
				}
				adapter.notifyDataSetChanged();
				tvEmpty.setVisibility(goodsList.isEmpty() ? View.VISIBLE : View.GONE);
			}
		});
	}
}

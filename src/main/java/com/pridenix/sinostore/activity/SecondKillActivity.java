/*
 * Lists the goods of one flash-sale event, whose "id" and "activityId" come from the intent, and
 * opens GoodsDetailActivity for a tapped row. Unlike the collection screen, the adapter owns its
 * data. loadGoods empties it with clearData and refills it with AddData, and the click handler
 * reads rows back through adapter.getItem.
 */
package com.pridenix.sinostore.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.pridenix.sinostore.BaseActivity;
import com.pridenix.sinostore.R;
import com.pridenix.sinostore.adapter.SecondKillGoodsAdapter;
import com.pridenix.sinostore.bean.SecondKillListVo;
import com.pridenix.sinostore.system.Constants;

/**
 * 限时秒杀：一场秒杀活动（id）的商品，点一项看商品详情。
 */
public class SecondKillActivity extends BaseActivity {

	private SecondKillGoodsAdapter adapter;
	private TextView tvEmpty;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_list_layout);
		titleView.setText("限时秒杀");
		// Initialises the global image loader with defaults only if nothing has done so yet, so an
		// earlier configuration is kept.
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
		}
		tvEmpty = (TextView) getViewById(R.id.tv_empty);
		ListView listView = (ListView) getViewById(R.id.list);
		adapter = new SecondKillGoodsAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle bundle = new Bundle();
				// The cast assumes the adapter holds only SecondKillVo items.
				bundle.putString("goodsId", ((SecondKillListVo.SecondKillVo) adapter.getItem(position)).id);
				toActivity(GoodsDetailActivity.class, bundle);
			}
		});
		// Either extra may be absent; both are passed into the query as they are.
		loadGoods(getIntent().getStringExtra("id"), getIntent().getStringExtra("activityId"));
	}

	/** 取秒杀商品 */
	private void loadGoods(String id, String activityId) {
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("por", "601");
		params.addQueryStringParameter("proIden", Constants.STOREFLAG);
		params.addQueryStringParameter("id", id);
		params.addQueryStringParameter("activity_id", activityId);
		post(params, SecondKillListVo.class, new Answer<SecondKillListVo>() {
			@Override
			public void on(SecondKillListVo vo) {
				// Clearing first means a null or non-"0" reply leaves the list empty and the empty
				// label shown.
				adapter.clearData();
				if (vo != null && "0".equals(vo.getCode())) {
					adapter.AddData(vo.result);
				}
				tvEmpty.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
			}
		});
	}
}

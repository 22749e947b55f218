/*
 * A store screen that lists the goods for the typeId from the starting Intent and reloads them
 * whenever a sort button is tapped. The chosen sort is kept in the static Constants.SORT_POSITION,
 * so it carries over to later list screens. loadGoods both highlights the matching button and
 * sends the sort to the server. Tapping an item opens the detail screen with that item's goods id.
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
 * 商品列表：某一类（typeId）的商品，可按默认、销量、价格排序（Constants.SORT_POSITION）。
 */
public class GoodsListActivity extends BaseActivity {

	/**
	 * The button order is the sort value: index 0 is default, 1 is sales and 2 is price, and
	 * loadGoods sends that index as the sort parameter.
	 */
	private static final int[] SORT_IDS = { R.id.sort_default, R.id.sort_sales, R.id.sort_price };

	private TextView tvEmpty;
	private List<GoodsDetailsVo> goodsList = new ArrayList<GoodsDetailsVo>();
	private GoodsListAdapter adapter;
	private String typeId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_goods_list);
		tvEmpty = (TextView) getViewById(R.id.tv_empty);
		ListView listView = (ListView) getViewById(R.id.goods_list);
		adapter = new GoodsListAdapter(this, goodsList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle bundle = new Bundle();
				// goodsList is the same list the adapter was built with, so a row position indexes
				// it directly.
				bundle.putString("goodsId", goodsList.get(position).id);
				toActivity(GoodsDetailActivity.class, bundle);
			}
		});
		for (int i = 0; i < SORT_IDS.length; i++) {
			final int sort = i;
			getViewById(SORT_IDS[i]).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Constants.SORT_POSITION = sort;
					loadGoods();
				}
			});
		}
		typeId = getIntent().getStringExtra("typeId");
		initTitle(getIntent().getStringExtra("typeName"), getIntent().getBooleanExtra("fromHomePage", false));
		loadGoods();
	}

	/** 标题为分类名；不是从商城首页进来时，右上角可进入商城 */
	protected void initTitle(String typeName, boolean fromHomePage) {
		titleView.setText(TextUtils.isEmpty(typeName) ? "商品列表" : typeName);
		if (!fromHomePage) {
			titleRightText.setText("进入商城");
			baseButRight.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					toActivity(FirstActivity.class, null);
				}
			});
		}
	}

	/** 按分类和排序取商品 */
	private void loadGoods() {
		for (int i = 0; i < SORT_IDS.length; i++) {
			getViewById(SORT_IDS[i]).setSelected(i == Constants.SORT_POSITION);
		}
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("por", "101");
		params.addQueryStringParameter("proIden", Constants.STOREFLAG);
		// Without a typeId, the type_id parameter is left out entirely.
		if (typeId != null) {
			params.addQueryStringParameter("type_id", typeId);
		}
		params.addQueryStringParameter("sort", String.valueOf(Constants.SORT_POSITION));
		post(params, GoodsListVo.class, new Answer<GoodsListVo>() {
			@Override
			public void on(GoodsListVo vo) {
				// The old list is cleared before the reply is checked. A failed reply or a code
				// other than "0" therefore shows an empty list and the empty hint.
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

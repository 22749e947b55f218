/*
 * Puts a GoodsDescFragment into goods_web_body the first time this page is both visible and has a
 * view, using the static GoodsDetailActivity.goodsId. Visibility can arrive before or after the
 * view exists, so onViewCreated and setUserVisibleHint both call loadDesc. The loaded flag limits
 * it to one replace per created view.
 */
package com.pridenix.sinostore.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pridenix.sinostore.R;
import com.pridenix.sinostore.activity.GoodsDetailActivity;

/**
 * 商品图文详情：商品详情加载后，在看到本页时放入 GoodsDescFragment（按 GoodsDetailActivity.goodsId）。
 */
public class GoodsWebFragment extends Fragment {

	private boolean loaded;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Reset for each new view, so a recreated view gets its child fragment again.
		loaded = false;
		return inflater.inflate(R.layout.shop_fragment_goods_web, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if (getUserVisibleHint()) {
			loadDesc();
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser && getView() != null) {
			loadDesc();
		}
	}

	private void loadDesc() {
		// While goodsId is null nothing is marked loaded, so a later visibility change tries
		// again.
		if (loaded || GoodsDetailActivity.goodsId == null) {
			return;
		}
		loaded = true;
		getChildFragmentManager().beginTransaction()
				.replace(R.id.goods_web_body, GoodsDescFragment.newInstance(1, GoodsDetailActivity.goodsId))
				.commit();
	}
}

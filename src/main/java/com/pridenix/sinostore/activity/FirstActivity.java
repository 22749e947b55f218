/*
 * A goods list with a fixed store title and no enter-store button.
 */
package com.pridenix.sinostore.activity;

/**
 * 商城首页：全部商品。
 */
public class FirstActivity extends GoodsListActivity {

	@Override
	protected void initTitle(String typeName, boolean fromHomePage) {
		titleView.setText("商城");
	}
}

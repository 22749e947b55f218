/*
 * Goods list rows: setView loads the picture from Constants.PIC_HOST plus img_url and sets the
 * name and a price string built by priceText. Other screens also call priceText, so cash and score
 * prices are formatted the same way everywhere.
 */
package com.pridenix.sinostore.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.pridenix.sinostore.R;
import com.pridenix.sinostore.bean.GoodsDetailsVo;
import com.pridenix.sinostore.system.Constants;
import com.pridenix.sinostore.utils.BitmapHelp;
import com.pridenix.sinostore.utils.TextUtil;

import java.util.List;

/**
 * 商品列表：图片、名称、价格
 */
public class GoodsListAdapter extends AbBaseAdapter<GoodsDetailsVo> {

	/**
	 * Fetched once per adapter, so all rows share one loader.
	 */
	private BitmapUtils bitmapUtils;

	public GoodsListAdapter(Context context, List<GoodsDetailsVo> data) {
		super(context, R.layout.shop_item_goods, data);
		bitmapUtils = BitmapHelp.getBitmapUtils(context);
	}

	@Override
	void setView(int position, View convertView) {
		GoodsDetailsVo goods = getItem(position);
		ImageView ivPic = (ImageView) ViewHolder.getViewById(convertView, R.id.iv_goods_pic);
		bitmapUtils.display(ivPic, Constants.PIC_HOST + goods.img_url);
		TextView tvName = (TextView) ViewHolder.getViewById(convertView, R.id.goods_name);
		tvName.setText(goods.name);
		TextView tvPrice = (TextView) ViewHolder.getViewById(convertView, R.id.price);
		tvPrice.setText(priceText(context, goods.cash, goods.price));
	}

	/** 现金、积分或两者："10元"、"200积分"、"10元+200积分" */
	public static String priceText(Context context, String cash, String price) {
		String unit = context.getString(R.string.score_unit);
		// Cash only, when price is zero or null and cash is not; e.g. cash "10", price "0" gives
		// "10元".
		if (TextUtil.isZeroOrNull(price) && !TextUtil.isZeroOrNull(cash)) {
			return String.format("%s元", cash);
		} else if (TextUtil.isZeroOrNull(cash) && !TextUtil.isZeroOrNull(price)) {
			return String.format("%s%s", price, unit);
		}
		// Every other case shows both parts, including both zero and both non-zero. E.g. "10" and
		// "200" give "10元+200" plus the unit; both "0" give "0元+0" plus the unit.
		return String.format("%s元+%s%s", cash, price, unit);
	}
}

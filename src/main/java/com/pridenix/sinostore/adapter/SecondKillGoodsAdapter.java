/*
 * Shows a list of flash-sale goods rows. Callers fill or empty the backing list through AddData
 * and clearData, and both call notifyDataSetChanged so the list view asks getCount and getView
 * again. getView reuses a recycled row when one is passed in and finds its child views through
 * ViewHolder.getViewById. It loads the picture through the shared ImageLoader with one set of
 * display options, then writes the name, the sale price and a struck-through original price whose
 * wording depends on which of cash and price are zero or null.
 */
package com.pridenix.sinostore.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pridenix.sinostore.R;
import com.pridenix.sinostore.bean.SecondKillListVo;
import com.pridenix.sinostore.system.Constants;
import com.pridenix.sinostore.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class SecondKillGoodsAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Created empty in the constructor and afterwards only added to or cleared, never replaced, so
	 * getCount works before any data arrives.
	 */
	private List<SecondKillListVo.SecondKillVo> data;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;

	public SecondKillGoodsAdapter(Context context) {
		this.context = context;
		this.data = new ArrayList<SecondKillListVo.SecondKillVo>();
		imageLoader = ImageLoader.getInstance();
		// The same placeholder shows while loading, for an empty URI and on failure. Images are
		// cached in memory and EXIF orientation is honoured.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.shop_defaultimgcollect_list_img)
				.showImageForEmptyUri(R.drawable.shop_defaultimgcollect_list_img)
				.showImageOnFail(R.drawable.shop_defaultimgcollect_list_img)
				.cacheInMemory(true).considerExifParams(true).build();
	}

	/**
	 * 添加列表数据
	 * 
	 * @param mData
	 */
	public void AddData(List<SecondKillListVo.SecondKillVo> mData) {
		// A null batch adds nothing but still triggers a refresh.
		if(mData != null) {
			this.data.addAll(mData);
		}
		notifyDataSetChanged();
	}

	/**
	 * 清空列表数据
	 */
	public void clearData() {
		if (data != null) {
			this.data.clear();
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift whenever AddData or clearData changes the
		// list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.shop_item_secondkill_goods, null);
		}
		ImageView goodsPic = (ImageView) ViewHolder.getViewById(convertView,
				R.id.iv_goods_pic);
		ImageView ivSoldOut = (ImageView) ViewHolder.getViewById(convertView,
				R.id.iv_sold_out);
		TextView goodsName = (TextView) ViewHolder.getViewById(convertView,
				R.id.tv_secondkill_goodsname);
		TextView secondkillPrice = (TextView) ViewHolder.getViewById(
				convertView, R.id.tv_secondkill_price);
		TextView goodsPrice = (TextView) ViewHolder.getViewById(convertView,
				R.id.tv_goods_price);
		// 中划线
		goodsPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

		SecondKillListVo.SecondKillVo entity = (SecondKillListVo.SecondKillVo) getItem(position);
		// The item's relative image path is appended to Constants.PIC_HOST.
		imageLoader.displayImage(Constants.PIC_HOST + entity.img_url, goodsPic,
				options);
		goodsName.setText(entity.name);
		secondkillPrice.setText(String.format("秒杀价%s元", entity.ms_price));
		// Three cases. If price is zero or null and cash is set, only cash shows, e.g. cash "20"
		// gives "原价20元". If cash is zero or null and price is set, price shows followed by the
		// score_unit string. Anything else, including both zero, shows both, e.g. cash "10" and
		// price "500" give "原价10元+500" plus score_unit.
		if (TextUtil.isZeroOrNull(entity.price)
				&& !TextUtil.isZeroOrNull(entity.cash)) {
			goodsPrice.setText(String.format("原价%s元", entity.cash));
		} else if (TextUtil.isZeroOrNull(entity.cash)
				&& !TextUtil.isZeroOrNull(entity.price)) {
			goodsPrice.setText(String.format("原价%s%s", entity.price,
					context.getString(R.string.score_unit)));
		} else {
			goodsPrice.setText(String.format("原价%s元+%s%s", entity.cash,
					entity.price, context.getString(R.string.score_unit)));
		}
		// Reset to invisible first, because a recycled row may still show the overlay from an
		// earlier item whose status was "4".
		ivSoldOut.setVisibility(View.INVISIBLE);
		if ("4".equals(entity.status)) {
			ivSoldOut.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
}

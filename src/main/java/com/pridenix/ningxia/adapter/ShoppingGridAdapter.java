/*
 * Fills a grid of mall goods. Each cell loads the goods image from ConnectionUtil.localUrl plus
 * the item's image path, and shows the price as cash-coupon or points text. Tapping the image or
 * the name opens the cash or points detail screen. setData swaps the list and refreshes the grid.
 * On a click the context is cast to MallShopActivity, so the adapter has to be built with that
 * activity.
 */
package com.pridenix.ningxia.adapter;

import afinal.net.tsz.afinal.FinalBitmap;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridenix.ningxia.R;
import com.pridenix.ningxia.activity.shop.MallShopActivity;
import com.pridenix.ningxia.activity.shop.ShoppingCashActivity;
import com.pridenix.ningxia.activity.shop.ShoppingScoreActivity;
import com.pridenix.ningxia.beans.ShallShopIndexDataVo;
import com.pridenix.ningxia.frame.FlyApplication;
import com.pridenix.ningxia.http.ConnectionUtil;
import com.pridenix.ningxia.utils.EquipmentUtil;

import java.util.ArrayList;

/**
 * 积分商店内部界面商品网格显示的列表内容的数据适配器
 * 
 */
public class ShoppingGridAdapter extends BaseAdapter {
	private Context context;// 上下文
	private LayoutInflater inflater;
	private ArrayList<ShallShopIndexDataVo> data1 = new ArrayList<ShallShopIndexDataVo>();
	private Intent intent;
	/**
	 * The tab type, which is compared with each item's type to choose which price label shows.
	 */
	private String type;

	public ShoppingGridAdapter(Context context,
			ArrayList<ShallShopIndexDataVo> data1, String type) {
		this.data1 = data1;
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.type = type;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setData(ArrayList<ShallShopIndexDataVo> data1) {
		this.data1 = data1;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data1.size();
	}

	@Override
	public Object getItem(int position) {
		return data1.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		
		// Views are recycled through the ViewHolder tag, so everything below is bound again for
		// the current position.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.mallshop_viewpager_grid_item, null);
			holder.iv  = (ImageView) convertView.findViewById(R.id.shopping_grid_itemImg);
			holder.cash = (TextView) convertView.findViewById(R.id.item_cash);
			holder.cashType = (TextView) convertView.findViewById(R.id.item_typeCash);
			holder.itemscore = (TextView) convertView.findViewById(R.id.item_score);
			holder.scoreType = (TextView) convertView.findViewById(R.id.item_type_score);
			holder.tv2 = (TextView) convertView.findViewById(R.id.item_goodsName);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		FinalBitmap fb = FinalBitmap.create(context);
		fb.configLoadfailImage(R.drawable.default43);
		fb.configLoadingImage(R.drawable.default43);
		String URL = ConnectionUtil.localUrl+data1.get(position)
				.getGoods_img();
		// Two columns share the screen width minus 45 dp of gaps, and each image is 4:3. With
		// widthPixels 1080 and dip2px returning 135, width is 945/2 = 472 and height is 472*3/4 =
		// 354.
		int width = (FlyApplication.widthPixels-EquipmentUtil.dip2px(context, 45))/2;
		int height = width*3/4;
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width,height);
		holder.iv.setLayoutParams(params);
		fb.display(holder.iv, URL,width,height);
		// The cash views show only when both the item type and the adapter type are "1", and the
		// points views only when both are "2". The score value fills whichever text is shown.
		if (data1.get(position).getType().equals("1") && type.equals("1")) {
			holder.scoreType.setVisibility(View.GONE);// 积分
			holder.itemscore.setVisibility(View.GONE);
			holder.cash.setVisibility(View.VISIBLE);// 现金券
			holder.cashType.setVisibility(View.VISIBLE);
			holder.cash.setText(data1.get(position).getScore());
		} else if (data1.get(position).getType().equals("2") && type.equals("2")) {
			holder.scoreType.setVisibility(View.VISIBLE);// 积分
			holder.itemscore.setVisibility(View.VISIBLE);
			holder.cash.setVisibility(View.GONE);// 现金券
			holder.cashType.setVisibility(View.GONE);
			
			holder.itemscore.setText(data1.get(position).getScore());
		}
		
		holder.tv2.setText(data1.get(position).getGoods_name());
		
		// One listener serves both the image and the name. Item type "1" opens
		// ShoppingCashActivity and "2" opens ShoppingScoreActivity, each with goods_id, started
		// for a result from MallShopActivity with request code 0.
		View.OnClickListener l = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if("1".equals(data1.get(position).getType())){
					intent = new Intent(context,ShoppingCashActivity.class);
					intent.putExtra("goods_id",data1.get(position).getId());
				}else if("2".equals(data1.get(position).getType())){
					intent = new Intent(context,ShoppingScoreActivity.class);
					intent.putExtra("goods_id",data1.get(position).getId());
				}
				((MallShopActivity)context).startActivityForResult(intent, 0);
			}
		};
		holder.iv.setOnClickListener(l);
		holder.tv2.setOnClickListener(l);
		
		return convertView;
	}
	
	/**
	 * Caches the cell's views so findViewById runs once per inflated cell.
	 */
	class ViewHolder {
		TextView cash;// 现金券
		TextView cashType;
		TextView itemscore;// 积分
		TextView scoreType;
		ImageView iv;
		TextView tv2;
	}
}

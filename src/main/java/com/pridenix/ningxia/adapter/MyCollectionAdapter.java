/*
 * Binds saved favourites of five kinds to ListView rows, with the kind chosen by the type string
 * passed to the constructor. Types 1 and 2 share one layout, while 3, 4 and 5 each have their own.
 * getView builds the matching layout when no row is recycled, keeps its views in a ViewHolder tag,
 * and then fills the fields for the same type in a second switch. Because the type is fixed for
 * the adapter's lifetime, a recycled row always has the layout that the second switch expects.
 * Rows of types 1, 2, 4 and 5 fall back to a bundled placeholder bitmap when the image path is
 * empty or null.
 */
package com.pridenix.ningxia.adapter;

import afinal.net.tsz.afinal.FinalBitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridenix.ningxia.R;
import com.pridenix.ningxia.beans.MyCollectionItemVo;
import com.pridenix.ningxia.http.ConnectionUtil;

import java.util.ArrayList;

public class MyCollectionAdapter extends BaseAdapter {

	private ArrayList<MyCollectionItemVo> collectionDataVo;
	private Context context;
	/**
	 * Reassigned with a fresh FinalBitmap.create(context) before each image is shown, so it
	 * carries nothing the class relies on between calls.
	 */
	private FinalBitmap fb;
	/**
	 * A numeric string that is parsed with Integer.parseInt on every getView call; a non-numeric
	 * value throws NumberFormatException.
	 */
	private String type;

	public MyCollectionAdapter(
			ArrayList<MyCollectionItemVo> collectionDataVo, Context context,
			String type) {
		this.collectionDataVo = collectionDataVo;
		this.context = context;
		this.type = type;
	}

	@Override
	public int getCount() {
		return collectionDataVo.size();
	}

	@Override
	public Object getItem(int position) {
		return collectionDataVo.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Reassigned on each getView call to the holder of the row being bound.
	 */
	ViewHolder viewHolder = null;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// Only the ViewHolder fields for the chosen type are looked up. The others stay null,
			// and the bind switch below never reads them for that type.
			switch (Integer.parseInt(type)) {
			case 1:
			case 2:
				convertView = LayoutInflater.from(context).inflate(
						R.layout.my_collection_item, null);
				viewHolder.my_collection_name = (TextView) convertView
						.findViewById(R.id.my_collection_name);
				viewHolder.my_collection_item_date = (TextView) convertView
						.findViewById(R.id.my_collection_item_date);
				viewHolder.my_collection_item_tel = (TextView) convertView
						.findViewById(R.id.my_collection_item_tel);
				viewHolder.my_collection_item_expiry_date = (TextView) convertView
						.findViewById(R.id.my_collection_item_expiry_date);
				viewHolder.my_collection_item_img = (ImageView) convertView
						.findViewById(R.id.my_collection_item_img);
				break;
			case 3:
				convertView = LayoutInflater.from(context).inflate(
						R.layout.my_collection_news_item, null);
				viewHolder.my_collection_item_new_title = (TextView) convertView
						.findViewById(R.id.my_collection_item_new_title);
				viewHolder.my_collection_item_new_time = (TextView) convertView
						.findViewById(R.id.my_collection_item_new_time);
				viewHolder.my_collection_item_new_introduce = (TextView) convertView
						.findViewById(R.id.my_collection_item_new_introduce);
				viewHolder.my_collection_item_new_img = (ImageView) convertView
						.findViewById(R.id.my_collection_item_new_img);
				break;
			case 4:
				convertView = LayoutInflater.from(context).inflate(
						R.layout.my_collection_column_item, null);
				viewHolder.my_collection_item_column_name = (TextView) convertView
						.findViewById(R.id.my_collection_item_column_name);
				viewHolder.my_collection_item_column_hoster = (TextView) convertView
						.findViewById(R.id.my_collection_item_column_hoster);
				viewHolder.my_collection_item_column_date = (TextView) convertView
						.findViewById(R.id.my_collection_item_column_date);
				viewHolder.my_collection_item_column_play_time = (TextView) convertView
						.findViewById(R.id.my_collection_item_column_play_time);
				viewHolder.my_collection_item_column_img = (ImageView) convertView
						.findViewById(R.id.my_collection_item_column_img);
				break;
			case 5:
				convertView = LayoutInflater.from(context).inflate(
						R.layout.my_collection_settle_item, null);
				viewHolder.my_collection_item_settle_name = (TextView) convertView
						.findViewById(R.id.my_collection_item_settle_name);
				viewHolder.my_collection_item_settle_intro = (TextView) convertView
						.findViewById(R.id.my_collection_item_settle_intro);
				viewHolder.my_collection_item_settle_price = (TextView) convertView
						.findViewById(R.id.my_collection_item_settle_price);
				viewHolder.my_collection_item_settle_img = (ImageView) convertView
						.findViewById(R.id.my_collection_item_settle_img);
				break;
			default:
				break;
			}
			// The holder is stored on the row so that a recycled view can skip the findViewById
			// calls.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		String col_time;
		// Index of the first space in the collection time. Types 1 to 4 show only the text before
		// it, so "A B" shows "A". A time without a space gives -1, and substring(0, -1) then
		// throws.
		int col_time_index = collectionDataVo.get(position).getCol_time()
				.indexOf(" ");

		// The placeholder is decoded on every call. It is passed as both the loading and the
		// failure image wherever a row has no image path.
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.my_activity_item_img);
		switch (Integer.parseInt(type)) {
		case 1:
		case 2:
			viewHolder.my_collection_name.setText(collectionDataVo
					.get(position).getShop_name());
			col_time = collectionDataVo.get(position).getCol_time()
					.substring(0, col_time_index);
			viewHolder.my_collection_item_date.setText(col_time);
			viewHolder.my_collection_item_tel.setText(collectionDataVo.get(
					position).getShop_tel());
			viewHolder.my_collection_item_expiry_date
					.setText(collectionDataVo.get(position).getShop_intro());
			fb = FinalBitmap.create(context);
			// Putting the "" literal first keeps equals from throwing on null. An empty or null
			// path displays with a null address and the placeholder as both the loading and the
			// failure image.
			if ("".equals(collectionDataVo.get(position).getShop_img())
					|| collectionDataVo.get(position).getShop_img() == null) {
				fb.display(viewHolder.my_collection_item_img, null, bitmap,
						bitmap);
			} else {
				fb.display(viewHolder.my_collection_item_img,
						ConnectionUtil.localUrl
								+ collectionDataVo.get(position).getShop_img());
			}
			break;
		case 3:
			viewHolder.my_collection_item_new_title.setText(collectionDataVo
					.get(position).getTitle());
			col_time = collectionDataVo.get(position).getCol_time()
					.substring(0, col_time_index);
			viewHolder.my_collection_item_new_time.setText(col_time);
			viewHolder.my_collection_item_new_introduce
					.setText(collectionDataVo.get(position).getIntro());
			// News rows have no placeholder. An empty or null image path hides the image view, and
			// a non-empty one makes it visible again, which a recycled row that was hidden earlier
			// needs.
			if ("".equals(collectionDataVo.get(position).getImg_url())
					|| collectionDataVo.get(position).getImg_url() == null) {
				viewHolder.my_collection_item_new_img.setVisibility(View.GONE);
			} else {
				fb = FinalBitmap.create(context);
				fb.display(viewHolder.my_collection_item_new_img,
						ConnectionUtil.localUrl
								+ collectionDataVo.get(position).getImg_url());
				viewHolder.my_collection_item_new_img
						.setVisibility(View.VISIBLE);
			}

			break;
		case 4:
			viewHolder.my_collection_item_column_name
					.setText(collectionDataVo.get(position).getName());
			viewHolder.my_collection_item_column_hoster
					.setText(collectionDataVo.get(position).getHost());
			col_time = collectionDataVo.get(position).getCol_time()
					.substring(0, col_time_index);
			viewHolder.my_collection_item_column_date.setText(col_time);
			viewHolder.my_collection_item_column_play_time
					.setText(collectionDataVo.get(position).getPlay_time());
			fb = FinalBitmap.create(context);
			// Column rows use the same fallback as the shop rows: an empty or null path shows the
			// placeholder bitmap.
			if ("".equals(collectionDataVo.get(position).getImg_url())
					|| collectionDataVo.get(position).getImg_url() == null) {
				fb.display(viewHolder.my_collection_item_column_img, null,
						bitmap, bitmap);
			} else {

				fb.display(viewHolder.my_collection_item_column_img,
						ConnectionUtil.localUrl
								+ collectionDataVo.get(position).getImg_url());
			}
			break;
		case 5:
			viewHolder.my_collection_item_settle_name
					.setText(collectionDataVo.get(position).getHouse_name());
			viewHolder.my_collection_item_settle_intro
					.setText(collectionDataVo.get(position).getHouse_address());
			viewHolder.my_collection_item_settle_price
					.setText(collectionDataVo.get(position).getHouse_price());

			fb = FinalBitmap.create(context);
			// An empty or null house_img shows the placeholder. Any other value is appended to
			// ConnectionUtil.localUrl and loaded.
			if (!"".equals(collectionDataVo.get(position).getHouse_img())
					&& collectionDataVo.get(position).getHouse_img() != null) {

				fb.display(viewHolder.my_collection_item_settle_img,
						ConnectionUtil.localUrl
								+ collectionDataVo.get(position).getHouse_img());
			} else {
				fb.display(viewHolder.my_collection_item_settle_img,
						null, bitmap, bitmap);
			}
			break;
		default:
			break;
		}
		return convertView;
	}

	/**
	 * One holder class serves all five layouts, and each row fills only the fields of its own
	 * type. The field groups in order are types 1–2 (first five), type 3 (news), type 4 (column)
	 * and type 5 (settle).
	 */
	class ViewHolder {
		TextView my_collection_name;
		TextView my_collection_item_date;
		TextView my_collection_item_tel;
		TextView my_collection_item_expiry_date;
		ImageView my_collection_item_img;
		TextView my_collection_item_new_title;
		ImageView my_collection_item_new_img;
		TextView my_collection_item_new_time;
		TextView my_collection_item_new_introduce;
		TextView my_collection_item_column_name;
		TextView my_collection_item_column_hoster;
		TextView my_collection_item_column_date;
		TextView my_collection_item_column_play_time;
		ImageView my_collection_item_column_img;
		TextView my_collection_item_settle_name;
		TextView my_collection_item_settle_intro;
		TextView my_collection_item_settle_price;
		ImageView my_collection_item_settle_img;
	}
}

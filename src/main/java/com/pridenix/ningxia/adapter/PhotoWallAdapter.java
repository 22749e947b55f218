/*
 * Binds PhotoInfoVo items to grid cells from photo_wall_item. Each cell shows the item's content
 * text and an image that FinalBitmap loads from ConnectionUtil.localUrl plus the item's img path.
 * FinalBitmap is configured to show default43 while loading and when loading fails. setData swaps
 * the list reference and redraws. Cells are recycled through a holder kept in each view's tag.
 */
package com.pridenix.ningxia.adapter;

import afinal.net.tsz.afinal.FinalBitmap;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridenix.ningxia.R;
import com.pridenix.ningxia.beans.PhotoInfoVo;
import com.pridenix.ningxia.http.ConnectionUtil;

import java.util.ArrayList;

public class PhotoWallAdapter extends BaseAdapter {
	private ArrayList<PhotoInfoVo> infoes;
	private LayoutInflater layoutInflater;
	private FinalBitmap fb;

	public PhotoWallAdapter(Context context, ArrayList<PhotoInfoVo> infoes) {
		// The list is used as given. getCount calls size() on it, so it has to be non-null before
		// the view asks for rows.
		this.infoes = infoes;
		layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		fb = FinalBitmap.create(context);
		fb.configLoadfailImage(R.drawable.default43);
		fb.configLoadingImage(R.drawable.default43);
	}
	
	public void setData(ArrayList<PhotoInfoVo> infoes) {
		this.infoes = infoes;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return infoes.size();
	}

	@Override
	public Object getItem(int position) {
		return infoes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The item is read before the view is inflated or recycled, so the position has to be
		// below the list's size.
		PhotoInfoVo photoInfo = infoes.get(position);
		Com holder;
		if (convertView == null) {
			holder = new Com();
			convertView = layoutInflater
					.inflate(R.layout.photo_wall_item, null);
			holder.img = (ImageView) convertView
					.findViewById(R.id.photo_item_img);
			holder.info = (TextView) convertView
					.findViewById(R.id.photo_item_disc);
			convertView.setTag(holder);
		} else {
			holder = (Com) convertView.getTag();
		}
		// The text and the image are both set on every bind, so a recycled cell shows only the
		// current item.
		holder.info.setText(photoInfo.getContent());
		fb.display(holder.img,ConnectionUtil.localUrl+photoInfo.getImg());
		View.OnClickListener listener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		};
		// The text and the image of a cell share the same listener object, which is created again
		// on each bind.
		holder.info.setOnClickListener(listener);
		holder.img.setOnClickListener(listener);
		return convertView;
	}

	class Com {
		ImageView img;
		TextView info;
	}
	
}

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

import com.pridenix.ningxia.R;
import com.pridenix.ningxia.activity.amusement.BusinessDetailActivity;
import com.pridenix.ningxia.http.ConnectionUtil;
import com.pridenix.ningxia.utils.BitmapUtiles;
import com.pridenix.ningxia.utils.ItktLog;
import com.pridenix.ningxia.utils.TextUtil;

import java.io.IOException;
import java.util.ArrayList;

public class PhotoAdapter extends BaseAdapter {
	private ArrayList<String> infoes;
	private LayoutInflater layoutInflater;
	private FinalBitmap fb;
	public static final int TAG_BUSINESS_PHOTO = 0;// 商家介绍页面
	public static final int TAG_UPLOAD = 1;// 上传页面
	public static final int TAG_SHOW = 2;// 我的相册展示页面
	/**
	 * Selects the branch getView uses. With a value other than the three TAG_ constants, rows are
	 * inflated but never bound.
	 */
	private int tag;
	private Bitmap defuPic;
	private BusinessDetailActivity context;
	
	public PhotoAdapter(BusinessDetailActivity context, ArrayList<String> infoes, int tag) {
		this.context = context;
		this.infoes = infoes;
		this.tag = tag;
		layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		defuPic = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
		fb = FinalBitmap.create(context);
		fb.configLoadfailImage(R.drawable.default43);
		fb.configLoadingImage(R.drawable.default43);
	}
	
	public void setData(ArrayList<String> infoes) {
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

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Com holder;
		if (convertView == null) {
			holder = new Com();
			convertView = layoutInflater.inflate(R.layout.business_img_item,
					null);
			holder.img = (ImageView) convertView.findViewById(R.id.icon_img);
			convertView.setTag(holder);
		} else {
			holder = (Com) convertView.getTag();
		}
		switch (tag) {
		case TAG_BUSINESS_PHOTO:
			// An empty path hides the image with INVISIBLE rather than GONE, so the grid cell
			// keeps its space.
			if(TextUtil.stringIsNotNull(infoes.get(position))){
				holder.img.setVisibility(View.VISIBLE);
				fb.display(holder.img, ConnectionUtil.localUrl + infoes.get(position));
			} else {
				holder.img.setVisibility(View.INVISIBLE);
			}
			break;
		case TAG_SHOW:
			// Positions 0 to 8 are drawn. From the tenth entry on, the cell is GONE, which limits
			// the display to nine pictures.
			if(position < 9){
				if(TextUtil.stringIsNotNull(infoes.get(position))){
					holder.img.setVisibility(View.VISIBLE);
					fb.display(holder.img, ConnectionUtil.localUrl + infoes.get(position));
				} else {
					holder.img.setVisibility(View.INVISIBLE);
				}
			} else {
				holder.img.setVisibility(View.GONE);
			}
			break;
		case TAG_UPLOAD:
			// The addIcon entry clears any image and shows the add background. It also has no
			// slash, so it then reaches the resource branch, where parseInt throws and the catch
			// leaves the image cleared.
			if ("addIcon".equals(infoes.get(position))) {
				holder.img.setImageDrawable(null);
				holder.img.setBackgroundResource(R.drawable.photo_add_bg);
			}
			if (infoes.get(position).indexOf("/") == -1) {
				// a value without a path separator is a drawable resource id
				int res = 0;
				// A value with no slash that is not a number makes parseInt throw. The empty catch
				// then leaves the view as it was.
				try {
					res = Integer.parseInt(infoes.get(position));
					holder.img.setImageDrawable(context.getResources().getDrawable(res));
				}catch (Exception e) {
				}
			} else {
				// Loaded through fb as given, decoded to at most 480 x 800.
				if (infoes.get(position).indexOf("http://") != -1) {
					fb.display(holder.img, infoes.get(position), 480, 800, defuPic, defuPic);
				} else {
					ItktLog.i("\u52a0\u8f7d\u7684\u76f8\u518c\u56fe\u7247!!");
					Bitmap drawable = null;
					try {
						// A local file is decoded in getView itself. If an IOException occurs or
						// the result is null, the launcher icon is shown instead.
						drawable = BitmapUtiles.revitionImageSize(infoes.get(position));
					} catch (IOException e) {
						e.printStackTrace();
					}
					if (drawable != null) {
						holder.img.setImageBitmap(drawable);
					} else {
						holder.img.setImageResource(R.drawable.ic_launcher);
					}
				}
			}
			break;
		default:
			break;
		}

		return convertView;
	}

	class Com {
		ImageView img;
	}

	/**
	 * Inserts at the given index and shifts later entries up, so the index must lie between 0 and
	 * the list's size.
	 */
	public void addItem(int position, String imagePaths) {
		infoes.add(position, imagePaths);
		notifyDataSetChanged();
	}

	public void addItems(ArrayList<String> imagePaths) {
		infoes.addAll(imagePaths);
		notifyDataSetChanged();
	}

	public void clearItems() {
		infoes.clear();
		notifyDataSetChanged();
	}
}

/*
 * Binds a list of NewsBean items to rows inflated from news_item and reuses row views through a
 * ViewHolder kept in each row's tag. A row with an image path gets a thumbnail that FinalBitmap
 * loads from ConnectionUtil.localUrl plus that path, sized from the screen width. A row without
 * one hides both the image and its container. setData, addData and clearData change the backing
 * list and then call notifyDataSetChanged so the list redraws. Tapping a row opens
 * NewsDetailActivity with that row's bean as an extra.
 */
package com.pridenix.ningxia.adapter;

import afinal.net.tsz.afinal.FinalBitmap;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridenix.ningxia.R;
import com.pridenix.ningxia.activity.news.NewsDetailActivity;
import com.pridenix.ningxia.beans.NewsBean;
import com.pridenix.ningxia.frame.FlyApplication;
import com.pridenix.ningxia.http.ConnectionUtil;
import com.pridenix.ningxia.utils.FlyUtil;
import com.pridenix.ningxia.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class NewsAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	Activity activity;
	List<NewsBean> data;
	FinalBitmap fb;
	int imgWidth, imgHeight;

	public NewsAdapter(Activity activity, List<NewsBean> data) {
		super();
		this.activity = activity;
		// A null list becomes an empty ArrayList, so getCount, addData and getView have a list to
		// work on before any data is set.
		this.data = data == null ? new ArrayList<NewsBean>() : data;
		this.mInflater = LayoutInflater.from(this.activity);
		fb = FinalBitmap.create(activity);
		// The thumbnail is a quarter of the screen width at a 4:3 ratio. With widthPixels 1080,
		// imgWidth is 270 and imgHeight is 270*3/4 = 202 after integer division.
		imgWidth = FlyApplication.widthPixels / 4;
		imgHeight = imgWidth * 3 / 4;
	}

	/**
	 * Keeps the caller's list object itself, so any later change the caller makes to that list
	 * appears after the next notify.
	 */
	public void setData(List<NewsBean> data) {
		this.data = data;
		this.notifyDataSetChanged();
	}

	/**
	 * Appends the given items to the end of the current list in place and redraws.
	 */
	public void addData(List<NewsBean> data) {
		this.data.addAll(data);
		this.notifyDataSetChanged();
	}

	public void clearData() {
		if (data != null) {
			data.clear();
			this.notifyDataSetChanged();
		}
	}

	public int getCount() {
		return data == null ? 0 : data.size();
	}

	public Object getItem(int position) {
		return data.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewholder = null;
		// Child views are inflated and looked up only for a new row. A recycled row reads the same
		// holder back from its tag.
		if (convertView == null) {
			viewholder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.news_item, null);
			viewholder.setNewsImg((ImageView) convertView.findViewById(R.id.news_img));
			viewholder.setNewsTitle((TextView) convertView.findViewById(R.id.news_title));
			viewholder.setNewsIndro((TextView) convertView.findViewById(R.id.news_intro));
			viewholder.setIsImgRel((RelativeLayout) convertView.findViewById(R.id.rela));
			viewholder.tvTime = (TextView) convertView.findViewById(R.id.tv3);
			
			convertView.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) convertView.getTag();
		}

		NewsBean bean = data.get(position);

		// Visibility is set in both branches because a recycled row may still show or hide the
		// image from the item it displayed before.
		if (TextUtil.stringIsNotNull(bean.getImg_url())) {
			String imgUrl = ConnectionUtil.localUrl + bean.getImg_url();
			// The layout params are replaced on every bind, so the image always has the size
			// computed in the constructor.
			viewholder.getNewsImg().setLayoutParams(new RelativeLayout.LayoutParams(imgWidth, imgHeight));
			fb.display(viewholder.getNewsImg(), imgUrl);
			viewholder.getNewsImg().setVisibility(View.VISIBLE);
			viewholder.getIsImgRel().setVisibility(View.VISIBLE);
		} else {
			viewholder.getNewsImg().setVisibility(View.GONE);
			viewholder.getIsImgRel().setVisibility(View.GONE);
		}
		viewholder.getNewsTitle().setText(bean.getTitle());
		viewholder.getNewsIndro().setText(bean.getIntro());
		// The time view is shown or hidden on every bind for the same reason as the image:
		// recycled rows keep their old state.
		if(TextUtil.stringIsNotNull(bean.getCreate_time())){
			viewholder.tvTime.setText(bean.getCreate_time());
			viewholder.tvTime.setVisibility(View.VISIBLE);
		}else{
			viewholder.tvTime.setVisibility(View.GONE);
		}

		// A new listener is attached on each bind. The captured final position makes a click open
		// the item this row was last bound to.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, NewsDetailActivity.class);
				intent.putExtra(NewsBean.class.getCanonicalName(), data.get(position));
				FlyUtil.intentForward(activity, intent);
			}
		});

		return convertView;
	}

	class ViewHolder {
		RelativeLayout isImgRel;
		ImageView newsImg;
		TextView newsTitle, newsIndro,tvTime;

		public RelativeLayout getIsImgRel() {
			return isImgRel;
		}

		public void setIsImgRel(RelativeLayout isImgRel) {
			this.isImgRel = isImgRel;
		}

		public ImageView getNewsImg() {
			return newsImg;
		}

		public void setNewsImg(ImageView newsImg) {
			this.newsImg = newsImg;
		}

		public TextView getNewsTitle() {
			return newsTitle;
		}

		public void setNewsTitle(TextView newsTitle) {
			this.newsTitle = newsTitle;
		}

		public TextView getNewsIndro() {
			return newsIndro;
		}

		public void setNewsIndro(TextView newsIndro) {
			this.newsIndro = newsIndro;
		}

	}

}

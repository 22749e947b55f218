/*
 * Feeds a list with news rows drawn in one of five layouts chosen per item. getItemViewType picks
 * the layout. Position 0 gets a banner carousel while hasBanner is set. Items with a video picture
 * or an is_hengfutu value of "y" get a wide image row. All other items get a text-only,
 * single-image or three-image row, depending on how many image URLs they carry. getView inflates a
 * new row or reuses one, recovers its holder from the view tag, then fills the title, a
 * source/read/comment line, the pinned marker and Glide image loads. The holders get their views
 * through ButterKnife bindings.
 */
package com.pridenix.ningxia.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.pridenix.ningxia.R;
import com.pridenix.ningxia.bean.HomeNewsBean;
import com.pridenix.ningxia.bean.NewsBannerBean;
import com.pridenix.ningxia.ui.NewsWebDetailActivity;
import com.pridenix.ningxia.view.GlideImageLoader;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class NewsItemAdapter extends BaseAdapter {

	/**
	 * Used to inflate rows, as the Glide context, and to start NewsWebDetailActivity from banner
	 * clicks.
	 */
	private Activity activity;
	/**
	 * Holds the caller's list itself, not a copy. getCount, getItem, getItemViewType and getView
	 * all index into it by position.
	 */
	private List<HomeNewsBean> listData;

	/**
	 * Recreated from activity each time a new row has to be inflated.
	 */
	private LayoutInflater inflater;

	/**
	 * View type ids must lie within 0 to getViewTypeCount() - 1, because the list keeps one
	 * recycle pool per id. The five constants cover 0 to 4.
	 */
	private final int TYPE_ONE = 0;

	private final int TYPE_TWO = 1;

	private final int TYPE_THREE = 2;

	private final int TYPE_FOUR = 3;

	private final int TYPE_FIVE = 4;

	/**
	 * While true, position 0 is always drawn as the banner row, whatever that item's other fields
	 * hold.
	 */
	private boolean hasBanner;

	public NewsItemAdapter(Activity activity, List<HomeNewsBean> listData) {
		this.hasBanner = true;
		this.activity = activity;
		this.listData = listData;
	}

	/**
	 * Only affects later getItemViewType results for position 0.
	 */
	public void setHasBanner(boolean hasBanner) {
		this.hasBanner = hasBanner;
	}

	@Override
	public int getCount() {
		return listData.size();
	}

	@Override
	public HomeNewsBean getItem(int postion) {
		return listData.get(postion);
	}

	@Override
	public long getItemId(int postion) {
		// The position doubles as the id, so an item's id changes if items are inserted before it.
		return postion;
	}

	@Override
	public int getViewTypeCount() {
		// Must equal the number of distinct values getItemViewType can return, which is five.
		return 5;
	}

	/**
	 * The order of checks decides the layout: the banner position wins, then a non-empty
	 * video_pic, then is_hengfutu equal to "y" ignoring case, and only then the image count.
	 */
	@Override
	public int getItemViewType(int position) {
		HomeNewsBean newsBean = listData.get(position);

		if (position == 0 && hasBanner) {
			return TYPE_ONE;
		} else if (!TextUtils.isEmpty(newsBean.getVideo_pic())) {
			return TYPE_FOUR;
		} else if (!TextUtils.isEmpty(newsBean.getIs_hengfutu()) && "y".equalsIgnoreCase(newsBean.getIs_hengfutu())) {
			return TYPE_FOUR;
		} else {
			// Counts the item's images as the file_urls entries plus one if file_url is set, so
			// file_urls must not be null here. Example: two entries plus a file_url give 3 and
			// TYPE_FIVE. Two entries without file_url give 2, which falls through to TYPE_TWO, the
			// text-only layout.
			int imagSize = newsBean.getFile_urls().size();

			if (!TextUtils.isEmpty(newsBean.getFile_url())) {
				imagSize++;
			}

			if (imagSize == 0) {
				return TYPE_TWO;
			} else if (imagSize == 1) {
				// One image means either a single file_urls entry, or an empty list with file_url
				// set. getView relies on this when it chooses the URL to load.
				return TYPE_THREE;
			} else {
				if (imagSize > 2) {
					return TYPE_FIVE;
				} else {
					return TYPE_TWO;
				}
			}
		}
	}

	@SuppressWarnings("unused")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final HomeNewsBean newsBean = listData.get(position);
		OneViewHolder holderOne = null;
		TwoViewHolder holderTwo = null;
		ThreeViewHolder holderThree = null;
		FourViewHolder holderFour = null;
		FiveViewHolder holderFive = null;

		// The type decides both which layout is inflated and which holder class the tag is cast
		// to. The list only hands back a convertView built for the same type, which keeps the
		// casts below valid.
		int type = getItemViewType(position);

		View view = null;
		if (convertView == null) {
			inflater = LayoutInflater.from(activity);
			if (type == TYPE_ONE) {
				view = inflater.inflate(R.layout.news_item_one_layout, null);
				holderOne = new OneViewHolder(view);
				// Storing the holder as the tag lets later reuses of this row skip the view
				// lookups.
				view.setTag(holderOne);
			} else if (type == TYPE_TWO) {
				view = inflater.inflate(R.layout.news_item_two_layout, null);
				holderTwo = new TwoViewHolder(view);
				view.setTag(holderTwo);
			} else if (type == TYPE_THREE) {
				view = inflater.inflate(R.layout.news_item_three_layout, null);
				holderThree = new ThreeViewHolder(view);
				view.setTag(holderThree);
			} else if (type == TYPE_FOUR) {
				view = inflater.inflate(R.layout.news_item_four_layout, null);
				holderFour = new FourViewHolder(view);
				view.setTag(holderFour);
			} else {
				view = inflater.inflate(R.layout.news_item_five_layout, null);
				holderFive = new FiveViewHolder(view);
				view.setTag(holderFive);
			}
		} else {
			if (type == TYPE_ONE) {
				holderOne = (OneViewHolder) convertView.getTag();
				view = convertView;
			} else if (type == TYPE_TWO) {
				holderTwo = (TwoViewHolder) convertView.getTag();
				view = convertView;
			} else if (type == TYPE_THREE) {
				holderThree = (ThreeViewHolder) convertView.getTag();
				view = convertView;
			} else if (type == TYPE_FOUR) {
				holderFour = (FourViewHolder) convertView.getTag();
				view = convertView;
			} else {
				holderFive = (FiveViewHolder) convertView.getTag();
				view = convertView;
			}
		}

		// The banner is rebuilt from the item's banner list on every call. Images and titles are
		// collected in the same order, so index i in each refers to banners.get(i).
		if (type == TYPE_ONE) {
			holderOne.mBanner.setBannerStyle(5);
			final List<NewsBannerBean> banners = newsBean.getBanner();
			List<String> images = new ArrayList<>();
			List<String> bannerTitle = new ArrayList<>();
			for (int i = 0; i < banners.size(); i++) {
				images.add(banners.get(i).getFile_url());

				bannerTitle.add(banners.get(i).getTitle());
			}

			// The loader, images and titles are all set before start() is called.
			holderOne.mBanner.setImageLoader(new GlideImageLoader());
			holderOne.mBanner.setImages(images);
			holderOne.mBanner.setBannerTitles(bannerTitle);
			holderOne.mBanner.start();
			// The click position indexes into the captured banners list. A banner with an empty
			// web_url opens the detail screen with "" as its URL.
			holderOne.mBanner.setOnBannerListener(new OnBannerListener() {
				@Override
				public void OnBannerClick(int position) {
					if (!TextUtils.isEmpty(banners.get(position).getWeb_url())) {
						NewsWebDetailActivity.start(activity, banners.get(position).getTitle(),
								banners.get(position).getId(), banners.get(position).getWeb_url(), "",
								banners.get(position).getCommentCount());
					} else {
						NewsWebDetailActivity.start(activity, banners.get(position).getTitle(),
								banners.get(position).getId(), "", "", banners.get(position).getCommentCount());
					}

				}
			});
		} else if (type == TYPE_TWO) {
			// The description joins origin, the read label with view_count, and stattime; the
			// comment label and count are inserted only when the count is non-empty. Example:
			// origin A, 12 reads and 3 comments give "A  阅读 12  评论 3  " followed by the time.
			holderTwo.mNewsTitle.setText(newsBean.getTitle());
			if (TextUtils.isEmpty(newsBean.getCommentCount())) {
				holderTwo.mNewsDesc.setText(String.format("%s%s%s%s%s", newsBean.getOrigin(), "  阅读 ",
						newsBean.getView_count(), "  ", newsBean.getStattime()));
			} else {
				holderTwo.mNewsDesc.setText(String.format("%s%s%s%s%s%s%s", newsBean.getOrigin(), "  阅读 ",
						newsBean.getView_count(), "  评论 ", newsBean.getCommentCount(), "  ", newsBean.getStattime()));
			}
			// The pinned marker shows only when is_top is exactly "y". Otherwise it is set to
			// GONE, which also resets a reused row that showed it before.
			if (TextUtils.equals(newsBean.getIs_top(), "y")) {
				holderTwo.mTopSign.setVisibility(View.VISIBLE);
			} else {
				holderTwo.mTopSign.setVisibility(View.GONE);
			}
		} else if (type == TYPE_THREE) {
			holderThree.mNewsTitle.setText(newsBean.getTitle());
			if (TextUtils.isEmpty(newsBean.getCommentCount())) {
				holderThree.mNewsDesc.setText(String.format("%s%s%s%s%s", newsBean.getOrigin(), "  阅读 ",
						newsBean.getView_count(), "  ", newsBean.getStattime()));
			} else {
				holderThree.mNewsDesc.setText(String.format("%s%s%s%s%s%s%s", newsBean.getOrigin(), "  阅读 ",
						newsBean.getView_count(), "  评论 ", newsBean.getCommentCount(), "  ", newsBean.getStattime()));
			}
			if (TextUtils.equals(newsBean.getIs_top(), "y")) {
				holderThree.mTopSign.setVisibility(View.VISIBLE);
			} else {
				holderThree.mTopSign.setVisibility(View.GONE);
			}
			// Loads the one URL counted in getItemViewType: file_url when it is set, otherwise the
			// first file_urls entry, which exists because the count was one.
			if (TextUtils.isEmpty(newsBean.getFile_url())) {
				Glide.with(activity).load(newsBean.getFile_urls().get(0).getFile_url())
						.placeholder(R.drawable.default_img).into(holderThree.mNewsImg);
			} else {
				Glide.with(activity).load(newsBean.getFile_url()).placeholder(R.drawable.default_img)
						.into(holderThree.mNewsImg);
			}
		} else if (type == TYPE_FOUR) {
			holderFour.mNewsTitle.setText(newsBean.getTitle());
			if (TextUtils.isEmpty(newsBean.getCommentCount())) {
				holderFour.mNewsDesc.setText(String.format("%s%s%s%s%s", newsBean.getOrigin(), "  阅读 ",
						newsBean.getView_count(), "  ", newsBean.getStattime()));
			} else {
				holderFour.mNewsDesc.setText(String.format("%s%s%s%s%s%s%s", newsBean.getOrigin(), "  阅读 ",
						newsBean.getView_count(), "  评论 ", newsBean.getCommentCount(), "  ", newsBean.getStattime()));
			}
			if (TextUtils.equals(newsBean.getIs_top(), "y")) {
				holderFour.mTopSign.setVisibility(View.VISIBLE);
			} else {
				holderFour.mTopSign.setVisibility(View.GONE);
			}

			// Video items show video_pic with the play icon. Items without video_pic fall back to
			// file_url and hide the icon with INVISIBLE, which keeps its space in the layout.
			String url = newsBean.getVideo_pic();
			if (TextUtils.isEmpty(url)) {
				url = newsBean.getFile_url();
				holderFour.mVideoPlayIcon.setVisibility(View.INVISIBLE);
			} else {
				holderFour.mVideoPlayIcon.setVisibility(View.VISIBLE);
			}

			// the last loaded image url is kept as tag so the same image is not reloaded
			String temp = (String) holderFour.mNewsDesc.getTag();
			// Example: a reused row whose tag already equals url skips the load. A new row, or one
			// that held a different URL, stores url and starts a Glide load into mNewsImage.
			if (TextUtils.isEmpty(temp) || !TextUtils.equals(url, temp)) {
				holderFour.mNewsDesc.setTag(url);
				Glide.with(activity).load(url).placeholder(R.drawable.default_img).into(holderFour.mNewsImage);
			}
		} else if (type == TYPE_FIVE) {
			holderFive.mNewsTitle.setText(newsBean.getTitle());
			if (TextUtils.isEmpty(newsBean.getCommentCount())) {
				holderFive.mNewsDesc.setText(String.format("%s%s%s%s%s", newsBean.getOrigin(), "  阅读 ",
						newsBean.getView_count(), "  ", newsBean.getStattime()));
			} else {
				holderFive.mNewsDesc.setText(String.format("%s%s%s%s%s%s%s", newsBean.getOrigin(), "  阅读 ",
						newsBean.getView_count(), "  评论 ", newsBean.getCommentCount(), "  ", newsBean.getStattime()));
			}
			if (TextUtils.equals(newsBean.getIs_top(), "y")) {
				holderFive.mTopSign.setVisibility(View.VISIBLE);
			} else {
				holderFive.mTopSign.setVisibility(View.GONE);
			}
			// Three or more file_urls fill all three slots from the list alone and ignore
			// file_url. Exactly two entries only reach this row when file_url is also set, since
			// otherwise the count would be 2 and the row TYPE_TWO; file_url then fills the third
			// slot.
			if (newsBean.getFile_urls().size() >= 3) {
				Glide.with(activity).load(newsBean.getFile_urls().get(0).getFile_url())
						.placeholder(R.drawable.default_img).into(holderFive.mMewsImgOne);
				Glide.with(activity).load(newsBean.getFile_urls().get(1).getFile_url())
						.placeholder(R.drawable.default_img).into(holderFive.mMewsImgTwo);
				Glide.with(activity).load(newsBean.getFile_urls().get(2).getFile_url())
						.placeholder(R.drawable.default_img).into(holderFive.mMewsImgThree);
			} else if (newsBean.getFile_urls().size() == 2) {
				if (!TextUtils.isEmpty(newsBean.getFile_url())) {
					Glide.with(activity).load(newsBean.getFile_urls().get(0).getFile_url())
							.placeholder(R.drawable.default_img).into(holderFive.mMewsImgOne);
					Glide.with(activity).load(newsBean.getFile_urls().get(1).getFile_url())
							.placeholder(R.drawable.default_img).into(holderFive.mMewsImgTwo);
					Glide.with(activity).load(newsBean.getFile_url()).placeholder(R.drawable.default_img)
							.into(holderFive.mMewsImgThree);
				}
			}
		}

		return view;
	}

	/**
	 * Holder for the banner row. Each holder's constructor binds its annotated fields to the views
	 * of the row it was created with.
	 */
	static class OneViewHolder {

		@BindView(R.id.mBanner)
		Banner mBanner;

		OneViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

	/**
	 * Holder for the text-only row: title, pinned marker and description.
	 */
	static class TwoViewHolder {
		@BindView(R.id.mNewsTitle)
		TextView mNewsTitle;

		@BindView(R.id.mTopSign)
		TextView mTopSign;

		@BindView(R.id.mNewsDesc)
		TextView mNewsDesc;

		TwoViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

	/**
	 * Holder for the single-image row.
	 */
	static class ThreeViewHolder {
		@BindView(R.id.mNewsImg)
		ImageView mNewsImg;

		@BindView(R.id.mNewsTitle)
		TextView mNewsTitle;

		@BindView(R.id.mTopSign)
		TextView mTopSign;

		@BindView(R.id.mNewsDesc)
		TextView mNewsDesc;

		ThreeViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

	/**
	 * Holder for the wide image row. The tag on its mNewsDesc also stores the last image URL
	 * loaded into mNewsImage.
	 */
	static class FourViewHolder {
		@BindView(R.id.mNewsTitle)
		TextView mNewsTitle;

		@BindView(R.id.mNewsImage)
		ImageView mNewsImage;

		@BindView(R.id.mTopSign)
		TextView mTopSign;

		@BindView(R.id.mNewsDesc)
		TextView mNewsDesc;

		@BindView(R.id.mVideoPlayIcon)
		ImageView mVideoPlayIcon;

		FourViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

	/**
	 * Holder for the three-image row, with one ImageView per slot.
	 */
	static class FiveViewHolder {
		@BindView(R.id.mNewsTitle)
		TextView mNewsTitle;

		@BindView(R.id.mMewsImgOne)
		ImageView mMewsImgOne;

		@BindView(R.id.mMewsImgTwo)
		ImageView mMewsImgTwo;

		@BindView(R.id.mMewsImgThree)
		ImageView mMewsImgThree;

		@BindView(R.id.mLinear)
		LinearLayout mLinear;

		@BindView(R.id.mTopSign)
		TextView mTopSign;

		@BindView(R.id.mNewsDesc)
		TextView mNewsDesc;

		FiveViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

}

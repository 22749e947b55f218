/*
 * Builds each row of a picture-and-text live feed from a list of article beans. A row shows the
 * author's circular avatar and name, the posting time, and an optional title, content, video and
 * image grid. Rows are reused through a holder in the view's tag, so each branch that hides a view
 * has a matching branch that shows it again. Images appear as previews in a nested grid backed by
 * LiveImageAdapter, and a tap opens ScanPictureActivity with the full-size sources.
 */
package com.pridenix.ningxia.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.pridenix.itravel.ui.scanpicture.ScanPictureActivity;
import com.pridenix.itravel.widget.MyGridView;
import com.pridenix.ningxia.R;
import com.pridenix.ningxia.bean.LiveImageArticleBean;
import com.pridenix.ningxia.utils.GlideCircleTransform;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：图文直播列表
 */

public class LiveImageArticleAdapter extends BaseAdapter {
    private Activity activity;
    private List<LiveImageArticleBean> listData;

    public LiveImageArticleAdapter(Activity activity, List<LiveImageArticleBean> listData) {
        this.activity = activity;
        this.listData = listData;
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public LiveImageArticleBean getItem(int i) {
        return listData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        final LiveImageArticleBean bean = getItem(i);
        final ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.live_image_article_item_layout, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Without an author, the avatar shows the placeholder and the name is cleared.
        if (bean.getAuthor() != null) {
            Glide.with(activity).load(bean.getAuthor().getPhoto()).transform(new GlideCircleTransform(activity)).
                    placeholder(R.drawable.default_avatar_img).into(viewHolder.mUserImage);
            viewHolder.mUserName.setText(bean.getAuthor().getNickname());
        } else {
            // Loading a null model still replaces whatever avatar a recycled row was showing with
            // the placeholder.
            Glide.with(activity).load((String) null).placeholder(R.drawable.default_avatar_img).into(viewHolder.mUserImage);
            viewHolder.mUserName.setText("");
        }
        viewHolder.mCreateTime.setText(bean.getDateline_ago());
        if (TextUtils.isEmpty(bean.getTitle())) {
            viewHolder.mItemTitle.setVisibility(View.GONE);
        } else {
            viewHolder.mItemTitle.setVisibility(View.VISIBLE);
            viewHolder.mItemTitle.setText(bean.getTitle());
        }
        if (TextUtils.isEmpty(bean.getContent())) {
            viewHolder.mItemContent.setVisibility(View.GONE);
        } else {
            viewHolder.mItemContent.setVisibility(View.VISIBLE);
            viewHolder.mItemContent.setText(bean.getContent());
        }
        // A video is shown only when the media object exists and has a non-empty URL; its
        // thumbnail comes from the media's image, not from the image list.
        if (bean.getMedia() != null && !TextUtils.isEmpty(bean.getMedia().getUrl())) {
            viewHolder.mVideoPlayer.setVisibility(View.VISIBLE);
            // The player is set up in list-window mode with an empty title. positionInList is
            // reset on every bind, so a recycled player carries the current row index.
            viewHolder.mVideoPlayer.setUp(bean.getMedia().getUrl(), "", Jzvd.SCREEN_WINDOW_LIST);
            Glide.with(view.getContext()).load(bean.getMedia().getImg()).into(viewHolder.mVideoPlayer.thumbImageView);
            viewHolder.mVideoPlayer.positionInList = i;
            viewHolder.mVideoPlayer.thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        } else {
            viewHolder.mVideoPlayer.setVisibility(View.GONE);
        }
        if (bean.getImglist() != null && bean.getImglist().size() > 0) {
            viewHolder.mImageList.setVisibility(View.VISIBLE);
            final List<String> images=new ArrayList<>();
            final List<String> imageBig=new ArrayList<>();
            // Previews and full-size sources are collected in the same order, so grid position j
            // matches imageBig entry j.
            for (int j = 0; j < bean.getImglist().size(); j++) {
                images.add(bean.getImglist().get(j).getPreview());
                imageBig.add(bean.getImglist().get(j).getSrc());
            }
            // The column count matches LiveImageAdapter's sizing rules: one, two, or three columns
            // for one, two, or three or more images.
            if (images.size() == 1) {
                viewHolder.mImageList.setNumColumns(1);
            }else  if (images.size() == 2) {
                viewHolder.mImageList.setNumColumns(2);
            } else {
                viewHolder.mImageList.setNumColumns(3);
            }

            // A new inner adapter and click listener are created on every bind, replacing those
            // left by the recycled row.
            LiveImageAdapter adapter = new LiveImageAdapter(activity, images);
            viewHolder.mImageList.setAdapter(adapter);
            viewHolder.mImageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view1, int i, long id) {
                    // Here i is the tapped grid position, which shadows the row index and chooses
                    // the full-size image the viewer opens first; imageBig is copied into a new
                    // ArrayList for the extra.
                    activity.startActivity(new Intent(activity, ScanPictureActivity.class)
                            .putExtra("image_index", i).putExtra("image_urls", new ArrayList<>(imageBig)));
                }
            });
        } else {
            viewHolder.mImageList.setVisibility(View.GONE);
        }
        return view;
    }

    static class ViewHolder {
        @BindView(R.id.mUserImage)
        ImageView mUserImage;
        @BindView(R.id.mUserName)
        TextView mUserName;
        @BindView(R.id.mCreateTime)
        TextView mCreateTime;
        @BindView(R.id.mItemTitle)
        TextView mItemTitle;
        @BindView(R.id.mItemContent)
        TextView mItemContent;
        @BindView(R.id.mVideoPlayer)
        JzvdStd mVideoPlayer;
        @BindView(R.id.mImageList)
        MyGridView mImageList;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

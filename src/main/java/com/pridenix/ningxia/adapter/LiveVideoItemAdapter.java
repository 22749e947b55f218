/*
 * Lists video items as reusable rows, each holding a JzvdStd player set up with the media URL and
 * a thumbnail loaded by Glide. Rows are recycled through a holder in the view's tag, so each bind
 * resets the player's URL, thumbnail and row index.
 */
package com.pridenix.ningxia.adapter;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.pridenix.ningxia.R;
import com.pridenix.ningxia.bean.LiveImageArticleBean;

import java.util.List;

public class LiveVideoItemAdapter extends BaseAdapter {
    private Activity activity;
    private List<LiveImageArticleBean.MediaBean> listData;

    public LiveVideoItemAdapter(Activity activity, List<LiveImageArticleBean.MediaBean> listData) {
        this.activity = activity;
        this.listData = listData;
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public LiveImageArticleBean.MediaBean getItem(int i) {
        return listData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        LiveImageArticleBean.MediaBean bean = getItem(i);
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.video_item_layout, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // The player is set up in list-window mode with an empty title; positionInList below is
        // updated on every bind, so a reused player reports its current row.
        viewHolder.mVideoPlayer.setUp(bean.getUrl(), "", Jzvd.SCREEN_WINDOW_LIST);
        Glide.with(view.getContext()).load(bean.getImg()).into(viewHolder.mVideoPlayer.thumbImageView);
        viewHolder.mVideoPlayer.positionInList = i;
        // These are static fields on Jzvd, so binding any row sets portrait as both the fullscreen
        // and the normal orientation for every player in the process.
        Jzvd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        Jzvd.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        // The fullscreen button is hidden in every bound row, and FIT_XY stretches the thumbnail
        // to fill the player.
        viewHolder.mVideoPlayer.fullscreenButton.setVisibility(View.GONE);
        viewHolder.mVideoPlayer.thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return view;
    }

    static class ViewHolder {
        @BindView(R.id.mVideoPlayer)
        JzvdStd mVideoPlayer;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

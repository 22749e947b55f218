/*
 * Lists recommended videos; each row holds an inline JzvdStd player with its cover, a category
 * name, a comment count, a title and a share button. getView reuses a recycled row through the
 * ViewHolder in its tag, or inflates video_recommend_item_layout. It then points the player at the
 * entry's video, loads the cover into the player's thumbnail and fills the texts. Share taps go to
 * the ButtonClickListener set through setButtonListener, and title taps open
 * VideoDetailRecommendActivity for the entry.
 */
package com.pridenix.ningxia.adapter;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.pridenix.ningxia.R;
import com.pridenix.ningxia.bean.VideoRecommendBean;
import com.pridenix.ningxia.ui.VideoDetailRecommendActivity;

import java.util.List;

public class VideoRecommendAdapter extends BaseAdapter {

    private Activity activity;
    private boolean isCollection = false;//是否是收藏模块
    private List<VideoRecommendBean> listData;

    /**
     * This listener is used by every share tap without a null check, so setButtonListener must run
     * before rows can be tapped.
     */
    private ButtonClickListener listener;

    public interface ButtonClickListener {
        void onShareBtnClick(VideoRecommendBean item);
    }

    public void setButtonListener(ButtonClickListener listener) {
        this.listener = listener;
    }

    public void setType(boolean isCollection) {
        // Stores the flag that getView reads on each bind; it takes effect for rows bound after
        // the call.
        this.isCollection = isCollection;
    }

    public VideoRecommendAdapter(Activity activity, List<VideoRecommendBean> listData) {
        this.activity = activity;
        this.listData = listData;

    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public VideoRecommendBean getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int positionInList, View convertView, ViewGroup parent) {
        final VideoRecommendBean item = getItem(positionInList);
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.video_recommend_item_layout, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Each bind re-points the player at this entry's video url with an empty title, whether
        // the row is new or recycled.
        holder.mVideoPlayer.setUp(item.getVideo_url()
                , "", 1);

        //封面
        Glide.with(convertView.getContext()).load(item.getFile_url())
                .into(holder.mVideoPlayer.thumbImageView);

        //下标
        holder.mVideoPlayer.positionInList = positionInList;

        //全屏模式
        Jzvd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        Jzvd.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;


        //封面铺满
        holder.mVideoPlayer.thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);

        if (isCollection) {
            holder.mCommentCount.setText(item.getCommentCount());
            holder.mVideoTitle.setText(item.getCategory_name());
        } else {
            holder.mCommentCount.setText(item.getCommentCount());
            holder.mVideoTitle.setText(item.getCategory_name());
        }

        //分享
        holder.mShareBtn.setOnClickListener((b) -> listener.onShareBtnClick(item));

        //标题
        holder.mVideoSign.setText(item.getTitle());
        // Opens the detail screen with the hosting activity and the item captured for this row.
        holder.mVideoSign.setOnClickListener((b) -> VideoDetailRecommendActivity.start(activity, item));

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.mVideoPlayer)
        JzvdStd mVideoPlayer;
        @BindView(R.id.mVideoTitle)
        TextView mVideoTitle;
        @BindView(R.id.mVideoSign)
        TextView mVideoSign;
        @BindView(R.id.mShareBtn)
        RelativeLayout mShareBtn;
        @BindView(R.id.mCommentCount)
        TextView mCommentCount;
        @BindView(R.id.mCommentBtn)
        LinearLayout mCommentBtn;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}

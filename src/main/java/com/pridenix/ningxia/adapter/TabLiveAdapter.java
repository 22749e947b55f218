/*
 * Supplies LiveListBean entries to a list view, one row per entry, showing a cover image, title,
 * view count, status text and icon, and start time. getView reuses a recycled row through the
 * ViewHolder kept in its tag, or inflates tab_live_item_layout and tags it with a new holder. It
 * then rewrites every shown field, so nothing from the row's earlier entry remains. The list is
 * kept by reference, so getCount and getItem see the caller's later changes.
 */
package com.pridenix.ningxia.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.pridenix.itravel.utils.FormartUtil;
import com.pridenix.itravel.utils.TimeMangerUtil;
import com.pridenix.ningxia.R;
import com.pridenix.ningxia.bean.LiveListBean;

import java.util.List;

public class TabLiveAdapter extends BaseAdapter {

    private Activity activity;
    private List<LiveListBean> listData;

    public TabLiveAdapter(Activity activity, List<LiveListBean> listData) {
        this.activity = activity;
        this.listData = listData;
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public LiveListBean getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names a slot rather than an entry.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final LiveListBean liveListBean = getItem(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.tab_live_item_layout, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Glide shows default_img until the image at getImg arrives. Loading into a recycled view
        // supersedes the request still running for its earlier entry.
        Glide.with(activity)
                .load(liveListBean.getImg())
                .placeholder(R.drawable.default_img)
                .into(holder.mLiveImg);


        holder.mLiveStateText.setText(liveListBean.getMsginfo());

        holder.mLiveTitle.setText(liveListBean.getTitle());

        holder.mLiveCount.setVisibility(View.VISIBLE);
        // The count is forced visible on every bind and shown with a fixed suffix appended, so a
        // viewcount of 120 shows as 120 followed by that suffix.
        holder.mLiveCount.setText(liveListBean.getViewcount() + "次观看");

        // The status icon depends on whether the status text contains one fixed character:
        // live_play_img if it does, live_not_play_img otherwise.
        if (liveListBean.getMsginfo().contains("中")) {
            holder.mLiveStateImg.setImageResource(R.drawable.live_play_img);
        } else {
            holder.mLiveStateImg.setImageResource(R.drawable.live_not_play_img);
        }

        long begin_time = FormartUtil.StringToLong(liveListBean.getStime_stamp(), 0);
        // The stamp is multiplied by 1000 before formatting, so it is read as seconds; 1600000000
        // is passed on as 1600000000000 milliseconds.
        String timeLong = TimeMangerUtil.dateString2(begin_time * 1000);

        holder.mLiveTime.setText(timeLong);

        return convertView;
    }


    /**
     * There is one holder per inflated row, kept in the row's tag so that recycling skips the view
     * lookups.
     */
    static class ViewHolder {
        @BindView(R.id.mLiveImg)
        ImageView mLiveImg;
        @BindView(R.id.mLiveTitle)
        TextView mLiveTitle;
        @BindView(R.id.mLiveCount)
        TextView mLiveCount;
        @BindView(R.id.mLiveStateText)
        TextView mLiveStateText;
        @BindView(R.id.mLiveStateImg)
        ImageView mLiveStateImg;
        @BindView(R.id.mLiveTime)
        TextView mLiveTime;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


}

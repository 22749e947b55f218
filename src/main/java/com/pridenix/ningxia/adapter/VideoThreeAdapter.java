/*
 * Supplies VideoThreeBean entries to a list view, one row per entry, writing each entry's period
 * and title into its row. getView reuses a recycled row through the ViewHolder kept in its tag, or
 * inflates video_three_item_layout and tags it with a new holder. getCount and getItem read the
 * list the caller passed in.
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

import com.pridenix.ningxia.R;
import com.pridenix.ningxia.bean.VideoThreeBean;

import java.util.List;

public class VideoThreeAdapter extends BaseAdapter {
    private Activity activity;
    private List<VideoThreeBean> listData;

    public VideoThreeAdapter(Activity activity, List<VideoThreeBean> listData) {
        this.activity = activity;
        this.listData = listData;
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public VideoThreeBean getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it names a slot rather than an entry.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VideoThreeBean item = getItem(position);
        ViewHolder holder;
        if (convertView == null){
            convertView = LayoutInflater.from(activity).inflate(R.layout.video_three_item_layout,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder)convertView.getTag();
        }



        // Period and title are set on every bind, replacing what a recycled row showed.
        holder.mVideoTime.setText(item.getPeriod());

        holder.mVideoTitle.setText(item.getTitle());

        return convertView;
    }

    /**
     * There is one holder per inflated row; ButterKnife.bind fills its three fields in the
     * constructor.
     */
    static class ViewHolder{
        @BindView(R.id.mImg1)
        ImageView mImg1;
        @BindView(R.id.mVideoTime)
        TextView mVideoTime;
        @BindView(R.id.mVideoTitle)
        TextView mVideoTitle;

        ViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }

}

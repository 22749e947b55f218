/*
 * Supplies VideoSecondBean entries to a list view, one row per entry, with a cover image, title,
 * presenter and play time. getView reuses a recycled row through the ViewHolder stored in its tag,
 * or inflates video_second_item_layout and tags it with a new holder. It then writes all four
 * views, so no value from the row's earlier entry stays. The list is held by reference, so the
 * caller's changes show through getCount and getItem.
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
import com.pridenix.ningxia.R;
import com.pridenix.ningxia.bean.VideoSecondBean;

import java.util.List;

public class VideoSecondAdapter extends BaseAdapter {
    private Activity activity;
    private List<VideoSecondBean> listData;

    public VideoSecondAdapter(Activity activity, List<VideoSecondBean> listData) {
        this.activity = activity;
        this.listData = listData;
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public VideoSecondBean getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an id names a slot rather than an entry.
        return position;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        VideoSecondBean item = getItem(position);
        ViewHolder holder;
        if (convertView == null){
            convertView = LayoutInflater.from(activity).inflate(R.layout.video_second_item_layout,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder)convertView.getTag();
        }

        // default_img stays in the image view until the image at getFile_url arrives.
        Glide.with(activity)
                .load(item.getFile_url())
                .placeholder(R.drawable.default_img)
                .into(holder.mItemImg);

        holder.mItemTitle.setText(item.getTitle());

        holder.mItemUser.setText(item.getPresenter());

        // The play time is shown as the bean gives it, with no formatting.
        holder.mItemTime.setText(item.getPlay_time());

        return convertView;
    }

    static class ViewHolder{
        @BindView(R.id.mItemImg)
        ImageView mItemImg;
        @BindView(R.id.mItemTitle)
        TextView mItemTitle;
        @BindView(R.id.mItemUser)
        TextView mItemUser;
        @BindView(R.id.mItemTime)
        TextView mItemTime;

        /**
         * ButterKnife.bind fills the four annotated fields from the row, so the holder is complete
         * before getView uses it.
         */
        ViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }

}

/*
 * Supplies the list rows that show a user's comments: avatar, nickname, a line of address, device
 * and time, the comment text and the related title. The adapter keeps the list exactly as it was
 * passed in, so getCount and getItem read its current contents. getView reuses recycled row views.
 * A holder stored in each row's tag means the child views are looked up only once, when the row is
 * first inflated. The row is then filled from the item at that position.
 */
package com.pridenix.ningxia.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.pridenix.ningxia.R;
import com.pridenix.ningxia.bean.MyCommentBean;
import com.pridenix.ningxia.utils.GlideCircleTransform;

import java.util.List;

public class MyCommmentNewAdapter extends BaseAdapter {

    private Activity activity;
    private List<MyCommentBean> listData;

    public MyCommmentNewAdapter(Activity activity, List<MyCommentBean> data) {
        this.activity = activity;
        this.listData = data;
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public MyCommentBean getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself is the id, so an item's id changes whenever items before it are
        // added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final MyCommentBean bean = getItem(position);
        ViewHolder viewHolder;
        // A row is inflated and given a new holder only when the list offers no recycled view.
        // Otherwise the holder saved in the tag is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.my_comment_item_layout, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Glide loads the portrait into the avatar through GlideCircleTransform and shows the
        // default avatar until the load finishes. Reissuing into the same ImageView replaces any
        // earlier request for a recycled row.
        Glide
                .with(activity)
                .load(bean.getUser_portrait_file())
                .transform(new GlideCircleTransform(activity))
                .placeholder(R.drawable.default_avatar_img)
                .into(viewHolder.mUserAvatar);
        viewHolder.mUserName.setText(bean.getUser_nickname());
        // The three parts are joined with two spaces each. Address "A", device "B" and time "C"
        // give "A  B  C", and a null part prints as "null".
        viewHolder.mUserDesc.setText(String.format("%s%s%s%s%s", bean.getAddress(), "  ", bean.getDevice(), "  ", bean.getCommentTimeDesc()));
        // The comment's content text is shown in the view bound as mCommentCount.
        viewHolder.mCommentCount.setText(bean.getContent());
        viewHolder.mNewsTitle.setText(bean.getTitle());
        return convertView;
    }

    /**
     * Static, so it holds no reference to the adapter. Its annotated fields are filled by
     * ButterKnife's generated binding when the holder is constructed.
     */
    static class ViewHolder {
        @BindView(R.id.mUserAvatar)
        ImageView mUserAvatar;
        @BindView(R.id.mUserName)
        TextView mUserName;
        @BindView(R.id.mUserDesc)
        TextView mUserDesc;
        @BindView(R.id.mCommentCount)
        TextView mCommentCount;
        @BindView(R.id.mImg1)
        ImageView mImg1;
        @BindView(R.id.mImg2)
        ImageView mImg2;
        @BindView(R.id.mNewsTitle)
        TextView mNewsTitle;
        @BindView(R.id.mNewsArticle)
        RelativeLayout mNewsArticle;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

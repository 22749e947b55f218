/*
 * Shows comments as list rows: avatar, name, content, like count, an info line built from address,
 * device and creation time, and a like button. Because rows are recycled, liked state lives in
 * likedIds, keyed by comment id, and each getView sets the like icon from that set. A like click
 * adds the id and switches the icon at once. It then reports the id and position to the listener
 * given through setListener.
 */
package com.pridenix.ningxia.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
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
import com.pridenix.itravel.utils.TimeMangerUtil;
import com.pridenix.ningxia.R;
import com.pridenix.ningxia.bean.CommentBean;
import com.pridenix.ningxia.utils.GlideCircleTransform;

import java.text.ParseException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class UserCommentAdapter extends BaseAdapter {
    /**
     * This listener is called on every like click without a null check, so setListener must run
     * before the list can be tapped.
     */
    private OnButtonClickListener listener;
    public interface OnButtonClickListener{
        void onLikeBtnClick(String id, int position);
    }
    public void setListener(OnButtonClickListener listener){
        this.listener = listener;
    }

    private Activity activity;
    private List<CommentBean> listData;
    /** Ids of the comments liked here, so a recycled row shows its own comment's like icon. */
    private Set<String> likedIds = new HashSet<>();

    public UserCommentAdapter(Activity activity, List<CommentBean> listData) {
        this.activity = activity;
        this.listData = listData;
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public CommentBean getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CommentBean item = getItem(position);
        final ViewHolder holder;
        if (convertView == null){
            convertView = LayoutInflater.from(activity).inflate(R.layout.comment_item_layout,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder)convertView.getTag();
        }

        // The avatar is loaded with GlideCircleTransform applied, and default_avatar_img is shown
        // until it arrives.
        Glide.with(activity).load(item.getUser_portrait_file())
                .transform(new GlideCircleTransform(activity))
                .placeholder(R.drawable.default_avatar_img)
                .into(holder.mUserAvatar);

        holder.mUserName.setText(item.getUser_name());

        holder.mContent.setText(item.getContent());

        holder.mLikeCount.setText(item.getHit_count());

        // The info line is cleared first, then written when created_at is non-empty. A time that
        // does not parse as yyyy-MM-dd HH:mm:ss is shown as given.
        holder.mUserInfoText.setText("");
        if (!TextUtils.isEmpty(item.getCreated_at())) {
            try {
                String newTime = TimeMangerUtil.convertTimeToFormat(TimeMangerUtil.
                        stringToLong(item.getCreated_at(), "yyyy-MM-dd HH:mm:ss"));

                // The parts are joined with two spaces, then three: address A, device B and
                // formatted time T give "A  B   T".
                holder.mUserInfoText.setText(String.format("%s%s%s%s%s", item.getAddress(), "  ", item.getDevice(), "   ", newTime));
            } catch (ParseException e) {
                e.printStackTrace();
                holder.mUserInfoText.setText(String.format("%s%s%s%s%s", item.getAddress(), "  ", item.getDevice(), "   ", item.getCreated_at()));
            }
        }

        // Both branches are needed. Without the else, a recycled row would keep like_press from an
        // earlier liked comment; likeIcon restores the layout's own icon.
        if (likedIds.contains(item.getId())) {
            holder.mLikeImg.setImageResource(R.drawable.like_press);
        } else {
            holder.mLikeImg.setImageDrawable(holder.likeIcon);
        }

        // A fresh listener on each bind replaces the last one on the recycled button, so a click
        // acts on this bind's item and position. holder is final so the lambda can use it.
        holder.mLikeBtn.setOnClickListener((b)->{
            likedIds.add(item.getId());
            holder.mLikeImg.setImageResource(R.drawable.like_press);
            listener.onLikeBtnClick(item.getId(), position);
        });

        return convertView;
    }

    static class ViewHolder{
        @BindView(R.id.mLikeImg)
        ImageView mLikeImg;
        @BindView(R.id.mUserAvatar)
        ImageView mUserAvatar;
        @BindView(R.id.mUserName)
        TextView mUserName;
        @BindView(R.id.mLikeCount)
        TextView mLikeCount;
        @BindView(R.id.mLikeBtn)
        LinearLayout mLikeBtn;
        @BindView(R.id.mContent)
        TextView mContent;
        @BindView(R.id.mUserInfoText)
        TextView mUserInfoText;
        /** The like icon as inflated, shown while the row's comment is not liked. */
        Drawable likeIcon;

        ViewHolder(View view){
            ButterKnife.bind(this,view);
            // This is read once, right after binding and before getView changes the image, so it
            // holds the icon as inflated.
            likeIcon = mLikeImg.getDrawable();
        }
    }

}

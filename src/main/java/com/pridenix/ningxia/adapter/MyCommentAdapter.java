/*
 * Supplies rows for a list of MyCommentBean to an AdapterView, choosing one of six layouts per
 * item. getItemViewType sorts each item by obj_type, by a video picture plus URL, or by how many
 * image URLs it carries. getView then inflates the matching layout through createView, or reuses a
 * recycled row. It keeps a view holder in the row's tag so the child views are looked up only
 * once. Images are loaded with Glide.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.pridenix.ningxia.R;
import com.pridenix.ningxia.bean.MyCommentBean;

import java.util.List;

public class MyCommentAdapter extends BaseAdapter {


    /**
     * Used as the LayoutInflater source and as the Glide context for every image load except the
     * video thumbnail.
     */
    private Activity activity;
    private List<MyCommentBean> listData;
    /**
     * Null until getView meets its first null convertView; createView reads it, so createView must
     * not run before that.
     */
    private LayoutInflater inflater;

    /**
     * View type codes returned by getItemViewType. They run from 0 to 5 because the framework
     * needs codes below getViewTypeCount. Their order does not follow the holder class names; the
     * pairing is in getView.
     */
    private final int TYPE_ONE = 0;
    private final int TYPE_TWO = 1;
    private final int TYPE_THREE = 2;
    private final int TYPE_FOUR = 3;
    private final int TYPE_FIVE = 4;
    private final int TYPE_SIX = 5;

    /**
     * The list is stored as given, not copied, so getCount and getItem read whatever the caller
     * later puts in it; it must not be null.
     */
    public MyCommentAdapter(Activity activity, List<MyCommentBean> listData) {
        this.activity = activity;
        this.listData = listData;

    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public MyCommentBean getItem(int i) {
        return listData.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids follow positions rather than items.
        return i;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of TYPE_ codes. Recycled rows are pooled per type, which keeps a
        // row of one layout from being offered to an item of another.
        return 6;
    }

    /**
     * The checks run in order, so obj_type wins: an item whose obj_type is video_hot is TYPE_TWO
     * even when it also has video_pic and video_url. video_pic and video_url must both be
     * non-empty to give TYPE_FIVE; either one alone falls through to image counting.
     */
    @Override
    public int getItemViewType(int position) {
        MyCommentBean item = getItem(position);
        if (TextUtils.equals("video_two", item.getObj_type())) {
            return TYPE_ONE;
        } else if (TextUtils.equals("video_hot", item.getObj_type())) {
            return TYPE_TWO;
        } else if (!TextUtils.isEmpty(item.getVideo_pic()) && !TextUtils.isEmpty(item.getVideo_url())) {
            return TYPE_FIVE;
        } else {
            // Counts every entry of file_urls plus file_url when it is not empty. Three entries
            // and an empty file_url give 3 and TYPE_SIX; no entries and a set file_url give 1 and
            // TYPE_FOUR; two give the text-only TYPE_THREE. file_urls must not be null on this path.
            int size = item.getFile_urls().size();
            if (!TextUtils.isEmpty(item.getFile_url())) {
                size++;
            }
            if (size == 0) {
                return TYPE_THREE;
            } else if (size == 1) {
                return TYPE_FOUR;
            } else if (size > 2) {
                return TYPE_SIX;
            } else {
                return TYPE_THREE;
            }
        }
    }

    /**
     * Works in two phases: it first obtains a row and its holder for the item's type, then fills
     * that holder's views from the item. Only the holder local for itemViewType is set; the other
     * five stay null.
     */
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        MyCommentBean item = getItem(i);
        int itemViewType = getItemViewType(i);
        View contentView = null;
        OneViewHolder oneViewHolder = null;
        TwoViewHolder twoViewHolder = null;
        ThreeViewHolder threeViewHolder = null;
        FourViewHolder fourViewHolder = null;
        FiveViewHolder fiveViewHolder = null;
        SixViewHolder sixViewHolder = null;
        // Nothing to recycle. The inflater is set first because createView uses it. The new row
        // then gets a holder, whose constructor binds its children, and setTag keeps the holder
        // for reuse.
        if (view == null) {
            inflater = LayoutInflater.from(activity);
            contentView = createView(itemViewType);
            // TYPE_ONE uses OneViewHolder, TYPE_TWO SixViewHolder, TYPE_THREE TwoViewHolder,
            // TYPE_FOUR ThreeViewHolder, TYPE_FIVE FourViewHolder and TYPE_SIX FiveViewHolder.
            // This pairing, the reuse branch below and createView's layouts must stay in step, or
            // a holder is bound to a layout that lacks its ids.
            if (itemViewType == TYPE_ONE) {
                oneViewHolder = new OneViewHolder(contentView);
                contentView.setTag(oneViewHolder);
            } else if (itemViewType == TYPE_TWO) {
                sixViewHolder = new SixViewHolder(contentView);
                contentView.setTag(sixViewHolder);
            } else if (itemViewType == TYPE_THREE) {
                twoViewHolder = new TwoViewHolder(contentView);
                contentView.setTag(twoViewHolder);
            } else if (itemViewType == TYPE_FOUR) {
                threeViewHolder = new ThreeViewHolder(contentView);
                contentView.setTag(threeViewHolder);
            } else if (itemViewType == TYPE_FIVE) {
                fourViewHolder = new FourViewHolder(contentView);
                contentView.setTag(fourViewHolder);
            } else {
                fiveViewHolder = new FiveViewHolder(contentView);
                contentView.setTag(fiveViewHolder);
            }
        } else {
            // A recycled view comes back only for a position of the same view type, so its tag is
            // the holder built for that type and the cast holds.
            contentView = view;
            if (itemViewType == TYPE_ONE) {
                oneViewHolder = (OneViewHolder) view.getTag();
            } else if (itemViewType == TYPE_TWO) {
                sixViewHolder = (SixViewHolder) view.getTag();
            } else if (itemViewType == TYPE_THREE) {
                twoViewHolder = (TwoViewHolder) view.getTag();
            } else if (itemViewType == TYPE_FOUR) {
                threeViewHolder = (ThreeViewHolder) view.getTag();
            } else if (itemViewType == TYPE_FIVE) {
                fourViewHolder = (FourViewHolder) view.getTag();

            } else {
                fiveViewHolder = (FiveViewHolder) view.getTag();
            }
        }
        if (itemViewType == TYPE_ONE) {
            Glide.with(activity).load(item.getFile_url()).placeholder(R.drawable.default_img).into(oneViewHolder.mItemImg);
            oneViewHolder.mItemTitle.setText(item.getTitle());
            oneViewHolder.mItemUser.setText(String.format("%s%s", "主持人：", item.getPresenter()));
            oneViewHolder.mItemTime.setText(item.getPlay_time());
        } else if (itemViewType == TYPE_TWO) {
            // The player gets the video URL and title, and positionInList records this row's
            // position on the player. The thumbnail is loaded into the player's own thumbImageView
            // and stretched with FIT_XY.
            sixViewHolder.mVideoPlayer.setUp(item.getVideo_url(), item.getTitle(), 1);
            Glide.with(contentView.getContext()).load(item.getFile_url()).into(sixViewHolder.mVideoPlayer.thumbImageView);
            sixViewHolder.mVideoPlayer.positionInList = i;
            sixViewHolder.mVideoPlayer.thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            sixViewHolder.mCommentCount.setText(item.getView_count());
            sixViewHolder.mVideoTitle.setText(item.getIntro());
        } else if (itemViewType == TYPE_THREE) {
            twoViewHolder.mNewsTitle.setText(item.getTitle());
            // The description joins origin, a label, view_count, a second label and view_count
            // again, and each news row repeats this pattern. Every news row also hides its top
            // marker.
            twoViewHolder.mNewsDesc.setText(String.format("%s%s%s%s%s", item.getOrigin(), "  阅读 ", item.getView_count(), "  评论 ", item.getView_count()));
            twoViewHolder.mTopSign.setVisibility(View.GONE);
        } else if (itemViewType == TYPE_FOUR) {
            threeViewHolder.mNewsTitle.setText(item.getTitle());
            threeViewHolder.mNewsDesc.setText(String.format("%s%s%s%s%s", item.getOrigin(), "  阅读 ", item.getView_count(), "  评论 ", item.getView_count()));
            threeViewHolder.mTopSign.setVisibility(View.GONE);
            // TYPE_FOUR means exactly one image in total, so when file_url is empty the image is
            // the single file_urls entry, and index 0 exists.
            if (TextUtils.isEmpty(item.getFile_url())) {
                Glide.with(activity).load(item.getFile_urls().get(0).getFile_url()).placeholder(R.drawable.default_img).into(threeViewHolder.mNewsImg);
            } else {
                Glide.with(activity).load(item.getFile_url()).placeholder(R.drawable.default_img).into(threeViewHolder.mNewsImg);
            }
        } else if (itemViewType == TYPE_FIVE) {
            fourViewHolder.mNewsTitle.setText(item.getTitle());
            fourViewHolder.mNewsDesc.setText(String.format("%s%s%s%s%s", item.getOrigin(), "  阅读 ", item.getView_count(), "  评论 ", item.getView_count()));
            fourViewHolder.mTopSign.setVisibility(View.GONE);
            // This row's one image is the video picture, which getItemViewType required to be
            // non-empty.
            Glide.with(activity).load(item.getVideo_pic()).placeholder(R.drawable.default_img).into(fourViewHolder.mNewsImage);
        } else {
            fiveViewHolder.mNewsTitle.setText(item.getTitle());
            fiveViewHolder.mNewsDesc.setText(String.format("%s%s%s%s%s", item.getOrigin(), "  阅读 ", item.getView_count(), "  评论 ", item.getView_count()));
            fiveViewHolder.mTopSign.setVisibility(View.GONE);
            // TYPE_SIX needs at least three images in total, so file_urls holds at least two.
            // Three or more entries fill all three slots from the list. Exactly two entries plus a
            // non-empty file_url put file_url in the third slot. These two branches cover every
            // item that getItemViewType sends here.
            if (item.getFile_urls().size() >= 3) {
                Glide.with(activity).load(item.getFile_urls().get(0).getFile_url()).placeholder(R.drawable.default_img).into(fiveViewHolder.mMewsImgOne);
                Glide.with(activity).load(item.getFile_urls().get(1).getFile_url()).placeholder(R.drawable.default_img).into(fiveViewHolder.mMewsImgTwo);
                Glide.with(activity).load(item.getFile_urls().get(2).getFile_url()).placeholder(R.drawable.default_img).into(fiveViewHolder.mMewsImgThree);
            } else if (item.getFile_urls().size() == 2 && !TextUtils.isEmpty(item.getFile_url())) {
                Glide.with(activity).load(item.getFile_urls().get(0).getFile_url()).placeholder(R.drawable.default_img).into(fiveViewHolder.mMewsImgOne);
                Glide.with(activity).load(item.getFile_urls().get(1).getFile_url()).placeholder(R.drawable.default_img).into(fiveViewHolder.mMewsImgTwo);
                Glide.with(activity).load(item.getFile_url()).placeholder(R.drawable.default_img).into(fiveViewHolder.mMewsImgThree);
            }
        }

        return contentView;
    }

    /**
     * Picks the layout resource for a type code; the final else serves TYPE_SIX. With a null root,
     * inflate returns the layout's top view unattached, and getView hands that view back to the
     * list.
     */
    private View createView(int type) {
        View view;
        if (type == TYPE_ONE) {
            view = inflater.inflate(R.layout.video_second_item_layout, null);
        } else if (type == TYPE_TWO) {
            view = inflater.inflate(R.layout.video_recommend_item_layout, null);
        } else if (type == TYPE_THREE) {
            view = inflater.inflate(R.layout.news_item_two_layout, null);
        } else if (type == TYPE_FOUR) {
            view = inflater.inflate(R.layout.news_item_three_layout, null);
        } else if (type == TYPE_FIVE) {
            view = inflater.inflate(R.layout.news_item_four_layout, null);
        } else {
            view = inflater.inflate(R.layout.news_item_five_layout, null);
        }
        return view;

    }

    /**
     * Holder for TYPE_ONE rows. As in every holder here, the constructor binds the annotated
     * fields from the given row and fails if the row lacks any of those ids.
     */
    static class OneViewHolder {
        @BindView(R.id.mItemImg)
        ImageView mItemImg;
        @BindView(R.id.mItemTitle)
        TextView mItemTitle;
        @BindView(R.id.mItemUser)
        TextView mItemUser;
        @BindView(R.id.mItemTime)
        TextView mItemTime;

        OneViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for text-only TYPE_THREE rows.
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
     * Holder for TYPE_FOUR rows, whose single image goes in mNewsImg.
     */
    static class ThreeViewHolder {
        @BindView(R.id.mNewsTitle)
        TextView mNewsTitle;
        @BindView(R.id.mTopSign)
        TextView mTopSign;
        @BindView(R.id.mNewsImg)
        ImageView mNewsImg;
        @BindView(R.id.mNewsDesc)
        TextView mNewsDesc;

        ThreeViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Holder for TYPE_FIVE rows; mNewsImage shows the video picture.
     */
    static class FourViewHolder {
        @BindView(R.id.mNewsTitle)
        TextView mNewsTitle;
        @BindView(R.id.mTopSign)
        TextView mTopSign;
        @BindView(R.id.mNewsImage)
        ImageView mNewsImage;
        @BindView(R.id.mNewsDesc)
        TextView mNewsDesc;

        FourViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for TYPE_SIX rows, with three image slots.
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

    /**
     * Holder for TYPE_TWO video rows; getView fills the player, the title and the count field.
     */
    static class SixViewHolder {

        @BindView(R.id.mVideoPlayer)
        JzvdStd mVideoPlayer;
        @BindView(R.id.mVideoTitle)
        TextView mVideoTitle;
        @BindView(R.id.mShareBtn)
        RelativeLayout mShareBtn;
        @BindView(R.id.mCommentCount)
        TextView mCommentCount;
        @BindView(R.id.mCommentBtn)
        LinearLayout mCommentBtn;

        SixViewHolder(View view) {
            ButterKnife.bind(this, view);

        }
    }
}

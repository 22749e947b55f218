/*
 * Backs a photo grid whose cells show the images in a shared list, optionally followed by one add
 * cell while the list is below selectLimit. Cell height comes from Utils.getImageItemWidthAny
 * using margins, gap and cells per row, and the size setters recompute it. The constructor
 * configures the process-wide ImagePicker for multi-select without cropping; tapping the add cell
 * narrows its limit to the remaining room before calling OnAddClickListener. Delete buttons go
 * through RemoveItemListener and, for URL items, RemoveUrlListener. onDestroy drops every
 * reference, so the adapter must not be used after it.
 */
package com.pridenix.itravel.imagepicker.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.pridenix.itravel.imagepicker.ImagePicker;
import com.pridenix.itravel.imagepicker.Utils;
import com.pridenix.itravel.imagepicker.bean.ImageItem;
import com.pridenix.itravel.imagepicker.loader.GlideImageLoader;
import com.pridenix.ningxia.R;

import java.util.List;

/**
 * 图片网格Adapter
 */
public class SquarePhotosAdapter extends BaseAdapter {
    /**
     * View types returned by getItemViewType; getViewTypeCount reports 2, so a recycled view is
     * only handed back to a cell of the same type.
     */
    private static final int ITEM_TYPE_PICKER = 0;                      //ITEM的样式，如果显示相机
    private static final int ITEM_TYPE_NORMAL = 1;                      //ITEM的样式，普通

    private Activity context;
    /**
     * Held by reference, not copied: add, addAll and the default remove all change the caller's
     * list.
     */
    private List<ImageItem> list;
    /**
     * Set from Utils.getImageItemWidthAny and applied as each cell's layout height.
     */
    private int mImageSize;                                             //每个条目的高度
    /**
     * Inputs to getImageItemWidthAny: left and right margins, gap between cells, and cells per
     * row.
     */
    private int defaultLeftmargin = 12;
    private int defaultRightmargin = 12;
    private int defaultDiver = 4;
    private int defaultCount = 4;

    /**
     * Not null after construction, because the constructor always wraps or replaces the caller's
     * listener.
     */
    @NonNull
    private RemoveItemListener listener;

    private RemoveUrlListener urlListener;

    private boolean isShowPicker = true;                                //是否显示拍照图标
    private boolean isShowDelete = true;
    /**
     * Cells whose position is below this value never show a delete button, whatever isShowDelete
     * says; for example, 2 locks the first two images.
     */
    public int saveCount = 0;
    /**
     * Once the list reaches this size, getCount drops the add cell.
     */
    private int selectLimit = 9;                                        //最大选择图片数量
    private int pickerResid = R.drawable.newui_imgbtn_upbutton;       //选择图像的资源
    private OnAddClickListener onAddClickListener;
    /**
     * The single shared ImagePicker instance, so settings made here also affect every other user
     * of it.
     */
    private ImagePicker imagePicker;


    public SquarePhotosAdapter(Activity context, List<ImageItem> list, @Nullable RemoveItemListener listener, boolean isShowPicker) {
        this.list = list;
        this.context = context;
        // When a listener is given, the adapter only calls it and then refreshes; removing the
        // item from the list is left to that listener.
        this.listener = new RemoveItemListener() {
            @Override
            public void onRemoveItem(int position) {
                if (listener != null) {
                    listener.onRemoveItem(position);
                } else {
                    list.remove(position);
                }
                notifyDataSetChanged();
            }
        };
        // With no listener, the item is removed straight from the shared list before the refresh.
        if (listener == null) {
            this.listener = new RemoveItemListener() {
                @Override
                public void onRemoveItem(int position) {
                    list.remove(position);
                    notifyDataSetChanged();
                }
            };
        }
        this.isShowPicker = isShowPicker;
        // Uses the defaults (margins 12, gap 4, 4 per row) until a size setter changes them.
        this.mImageSize = Utils.getImageItemWidthAny(context, defaultLeftmargin, defaultRightmargin, defaultDiver, defaultCount);

        // Each new adapter reconfigures the shared picker; later setSelectLimit calls and add-cell
        // taps change its limit again.
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setCrop(false);                           //不裁剪
        imagePicker.setSaveRectangle(true);
        imagePicker.setSelectLimit(selectLimit);                //选中数量限制
        imagePicker.setMultiMode(true);
    }

    /**
     * 调用其页面销毁事件
     */
    public void onDestroy() {
        // Once these are null, any call that touches the list or context fails.
        this.context = null;
        this.list = null;
        this.listener = null;
        this.urlListener = null;
        this.onAddClickListener = null;
        this.imagePicker = null;
    }


    /**
     * 添加单个
     *
     * @param item bean
     */
    public void add(@NonNull ImageItem item) {
        // Appends to the caller's list and redraws; if the list reaches selectLimit, the add cell
        // disappears.
        this.list.add(item);
        notifyDataSetChanged();
    }

    /**
     * 添加多个
     *
     * @param item
     */
    public void addAll(@NonNull List<ImageItem> item) {
        this.list.addAll(item);
        notifyDataSetChanged();
    }

    /**
     * 设置可点击的最大条目
     *
     * @param selectLimit
     */
    public void setSelectLimit(int selectLimit) {
        this.selectLimit = selectLimit;
        // The grid is not refreshed here, so getCount only reflects the new limit on the next
        // redraw.
        imagePicker.setSelectLimit(this.selectLimit);
    }

    /**
     * 设置是否显示Picker按钮
     *
     * @param isShowPicker
     */
    public void showPicker(boolean isShowPicker) {
        this.isShowPicker = isShowPicker;
        notifyDataSetChanged();
    }

    /**
     * 根据条目返回当前图片展示的样式
     *
     * @param position
     * @return
     */
    @Override
    public int getItemViewType(int position) {
        if (isShowPicker) {
            // The add cell always sits right after the last image, at position list.size(); with 3
            // images it is position 3.
            return position == list.size() ? ITEM_TYPE_PICKER : ITEM_TYPE_NORMAL;
        } else {
            return ITEM_TYPE_NORMAL;
        }
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getCount() {
        if (isShowPicker) {
            // With selectLimit 9, 3 images give 4 cells, the last being the add cell, while 9 or
            // more images give only the images.
            if (list.size() >= selectLimit) {
                return list.size();
            } else {
                return list.size() + 1;
            }
        } else {
            return list.size();
        }
    }

    @Override
    public ImageItem getItem(int position) {
        if (isShowPicker) {                          //如果显示拍照，就要注意索引数量
            return position == (list.size() + 1) ? null : list.get(position);
        } else {                                     //不显示时，有多少，给多少
            return list.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 每个条目的内容，如果是显示可以点击的图标
     *
     * @param position
     * @param convertView
     * @param parent
     * @return
     */
    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        // The add cell is inflated fresh on each call instead of reusing convertView, and its tag
        // is cleared.
        if (getItemViewType(position) == ITEM_TYPE_PICKER) {

            //当条目等于图片list容量时就加载后面的图片了
            view = LayoutInflater.from(context).inflate(R.layout.adapter_picker_item, parent, false);
            ImageView mPickeImg = (ImageView) view.findViewById(R.id.mPickerImg);
            mPickeImg.setImageResource(pickerResid);
            // Gives the add cell the same height as the image cells.
            view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, mImageSize));
            view.setTag(null);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without an add listener the tap does nothing and the picker limit stays
                    // unchanged.
                    if (onAddClickListener != null) {
                        // The picker gets the remaining room. For example, selectLimit 9
                        // with 3 images gives 6.
                        imagePicker.setSelectLimit(selectLimit - list.size());
                        onAddClickListener.onAddClick();
                    }
                }
            });
        } else {                                        //加载list集合中，定义的条目
            final ImageItem mediainfo = getItem(position);
            ViewHolder holder;
            // Because there are two view types, a non-null convertView here came from an image
            // cell, so its tag is a ViewHolder.
            if (convertView == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.item_picture_checked_v5, null);
                //限定条目的大小
                view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, mImageSize));

                holder.ivPhoto = (ImageView) view.findViewById(R.id.iv_thumb);
                holder.imgBtn = (ImageButton) view.findViewById(R.id.iv_delete_btn);
                // 将holder与view进行绑定,好让下次复用view
                view.setTag(holder);
            } else {
                // 如果convertView不等于null的情况,则不需要在走一遍findViewById。
                holder = (ViewHolder) convertView.getTag();
                view = convertView;
            }
            if (mediainfo.isUrl) {
                Glide.with(context).load(mediainfo.path).error(R.drawable.load_image_err).into(holder.ivPhoto);
            } else {
                Glide.with(context).load("file://" + mediainfo.path).into(holder.ivPhoto);
            }

            // Reset to visible first, because a recycled view may still have the button hidden
            // from an earlier position.
            holder.imgBtn.setVisibility(View.VISIBLE);
            if (!isShowDelete || position < saveCount) {
                holder.imgBtn.setVisibility(View.GONE);
            }

            // The position is captured at bind time; the refresh after removal rebinds the cells,
            // so later taps use current positions.
            holder.imgBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onRemoveItem(position);
                    // Runs after the removal call, only for URL items, and receives the item's
                    // path.
                    if (mediainfo.isUrl && urlListener != null) {
                        urlListener.onRemoveUrl(mediainfo.path);
                    }
                }
            });
        }
        return view;
    }

    /**
     * 设置删除接口
     *
     * @param urlListener
     */
    public void setUrlRemoveListener(RemoveUrlListener urlListener) {
        this.urlListener = urlListener;
    }

    /**
     * 设置GridView左右的margin
     *
     * @param left
     * @param right
     */
    public void setGridviewMargin(int left, int right) {
        // Only the stored size changes; it reaches a cell only when that cell's view is newly
        // inflated, since recycled image cells keep their old layout params.
        defaultLeftmargin = left;
        defaultRightmargin = right;
        mImageSize = Utils.getImageItemWidthAny(context, defaultLeftmargin, defaultRightmargin, defaultDiver, defaultCount);
    }

    /**
     * 设置图片之间的间隙和显示的个数
     *
     * @param diver
     * @param count
     */
    public void setImagediverAndcount(int diver, int count) {
        defaultDiver = diver;
        defaultCount = count;
        mImageSize = Utils.getImageItemWidthAny(context, defaultLeftmargin, defaultRightmargin, defaultDiver, defaultCount);
    }

    /**
     * 设置图片的尺寸
     *
     * @param leftmargin  左边距
     * @param rightmargin 右边距
     * @param diver       条目之间间距
     * @param count       单个item显示多少个
     */
    public void setImageItemWidth(int leftmargin, int rightmargin, int diver, int count) {
        defaultLeftmargin = leftmargin;
        defaultRightmargin = rightmargin;
        defaultDiver = diver;
        defaultCount = count;
        mImageSize = Utils.getImageItemWidthAny(context, defaultLeftmargin, defaultRightmargin, defaultDiver, defaultCount);
    }

    /**
     * 设置PickerImg的图片
     *
     * @param pickerResid 图片资源文件
     */
    public void setPickerImage(int pickerResid) {
        // Read when the add cell is built, so the new image shows on the next redraw.
        this.pickerResid = pickerResid;
    }

    public void setShowDelete(boolean isShowDelete) {
        // Checked in getView, so it takes effect on the next redraw.
        this.isShowDelete = isShowDelete;
    }

    //-------------------------------------------------------------- 监听事件 --------------------------------------------------------------//

    /**
     * 定义删除的回调接口(外部可以传入内部删除的内容)
     */
    public interface RemoveItemListener {
        /**
         * Receives the adapter position of the tapped cell, which is also its index in the list.
         */
        void onRemoveItem(int position);
    }

    public interface RemoveUrlListener {
        void onRemoveUrl(String url);
    }

    public interface OnAddClickListener {
        void onAddClick();
    }

    public void setOnAddClickListener(OnAddClickListener onAddClickListener) {
        this.onAddClickListener = onAddClickListener;
    }

    /**
     * Caches the thumbnail and delete button so a recycled cell skips findViewById.
     */
    private class ViewHolder {
        ImageView ivPhoto;
        ImageButton imgBtn;
    }

}

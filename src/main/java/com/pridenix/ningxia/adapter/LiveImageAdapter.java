/*
 * Supplies image cells for a grid of image URLs, sizing each cell from the screen width and the
 * number of images so that one, two, or three or more pictures fill a row. Rows are reused through
 * a holder kept in the view's tag. Each cell loads its URL with Glide, center-cropped and rounded,
 * and shows a default picture while loading.
 */
package com.pridenix.ningxia.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.pridenix.itravel.utils.DensityUtil;
import com.pridenix.ningxia.R;
import com.pridenix.ningxia.utils.GlideRoundTransform;

import java.util.List;

public class LiveImageAdapter extends BaseAdapter {
    private Activity activity;
    private List<String> images;
    private int screenWidth;
    public LiveImageAdapter(Activity activity, List<String> images){
        this.activity=activity;
        this.images=images;
        // Screen width in pixels is read once here, and every cell size in getView is derived from
        // it.
        screenWidth=activity.getResources().getDisplayMetrics().widthPixels;
    }
    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public String getItem(int i) {
        return images.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        String bean = getItem(i);
        ViewHolder viewHolder;
        // A row is inflated and given a holder only when no recycled view is passed in; otherwise
        // the holder in the tag is reused.
        if (view ==null){
            view= LayoutInflater.from(activity).inflate(R.layout.live_image_item_layout,null);
            viewHolder=new ViewHolder(view);
            view.setTag(viewHolder);
        }else {
            viewHolder=(ViewHolder)view.getTag();
        }
        ViewGroup.LayoutParams params= viewHolder.mItemImg.getLayoutParams();
        // Size depends on the list size, not the position. For example, with a 1080px screen and a
        // 14dp margin of 42px, two images each get width (1080-42)/2 = 519 and height 519*2/3 =
        // 346.
        if (images.size()==2){
            int margin= DensityUtil.dp2px(activity,14);
            params.width=(screenWidth-margin)/2;
            float imgH= (float) ((params.width*2.0)/3.0);
            params.height=(int)imgH;
        }else if(images.size()==1) {
            int margin= DensityUtil.dp2px(activity,12);
            params.width=screenWidth-margin;
            float imgH= (float) ((params.width*2.0)/3.0);
            params.height=(int)imgH;
        }else {
            int margin= DensityUtil.dp2px(activity,16);
            // Three or more images give square cells, each a third of the width left after the
            // margin.
            params.width=(screenWidth-margin)/3;
            params.height=(screenWidth-margin)/3;
        }
        viewHolder.mItemImg.setLayoutParams(params);
        // Setting the layout params before loading lets Glide size the request to the new cell
        // dimensions.
        Glide.with(activity).load(bean).transform(new CenterCrop(activity),new GlideRoundTransform(activity,4)).placeholder(R.drawable.default_img).into(viewHolder.mItemImg);
        return view;
    }

    static class ViewHolder {
        @BindView(R.id.mItemImg)
        ImageView mItemImg;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

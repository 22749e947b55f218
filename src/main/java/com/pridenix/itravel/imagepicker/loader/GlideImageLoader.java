package com.pridenix.itravel.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.pridenix.ningxia.R;

public class GlideImageLoader implements ImageLoader {
    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        // width and height are ignored. path is always treated as a local file, and default_img is
        // shown on failure.
        Glide.with(activity)                             //配置上下文
                .load("file://"+ path)                      //设置图片路径
                .error(R.drawable.default_img)           //设置错误图片
                .into(imageView);
    }

    @Override
    public void clearMemoryCache() { }

    /**
     * Needed because ImageLoader extends Serializable.
     */
    private static final long serialVersionUID = 1L;
}

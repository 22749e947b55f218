/*
 * Contract for drawing an image path into an ImageView at a requested size and for clearing a
 * cache; implementations are Serializable.
 */
package com.pridenix.itravel.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

import java.io.Serializable;

public interface ImageLoader extends Serializable{

    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);

    void clearMemoryCache();   //清除缓存

}

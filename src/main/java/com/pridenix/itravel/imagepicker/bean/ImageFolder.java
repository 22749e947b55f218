/*
 * Describes one image folder: its name, path, the cover image shown for it and the images inside
 * it, and supports Java serialization.
 */
package com.pridenix.itravel.imagepicker.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 图片文件夹对象
 */

public class ImageFolder implements Serializable {
    private static final long serialVersionUID = 1L;

    public String name;                                     //当前文件夹的名字
    public String path;                                     //当前文件夹的路径
    public ImageItem cover;                                 //当前文件夹需要要显示的缩略图
    public ArrayList<ImageItem> images;                     //该文件夹下是所有的图片

    @Override
    public boolean equals(Object o) {
        try {
            com.pridenix.itravel.imagepicker.bean.ImageFolder other = (com.pridenix.itravel.imagepicker.bean.ImageFolder) o;
            return this.path.equalsIgnoreCase(other.path) && this.name.equalsIgnoreCase(other.name);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return super.equals(o);
    }
}

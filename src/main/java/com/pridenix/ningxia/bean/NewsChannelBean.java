/*
 * Holds a news channel's id, title and parent_id and implements Parcelable. The Parcel constructor
 * reads the three Strings in the order writeToParcel writes them, and CREATOR lets Android rebuild
 * the object. The no-arg constructor plus setters let other code build a channel field by field.
 */
package com.pridenix.ningxia.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 新闻频道（category_list），存在 SharedPreferences 的 news 里
 */
public class NewsChannelBean implements Parcelable {
    private String id;
    private String title;
    /**
     * Has a setter but no getter, so other code can set it yet only the parcel round trip carries
     * its value onward.
     */
    private String parent_id;

    public NewsChannelBean() {
    }

    /**
     * Read order must match writeToParcel exactly: id, then title, then parent_id.
     */
    protected NewsChannelBean(Parcel in) {
        id = in.readString();
        title = in.readString();
        parent_id = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(parent_id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this public static CREATOR by name to rebuild channels from a Parcel.
     */
    public static final Creator<NewsChannelBean> CREATOR = new Creator<NewsChannelBean>() {
        @Override
        public NewsChannelBean createFromParcel(Parcel in) {
            return new NewsChannelBean(in);
        }

        @Override
        public NewsChannelBean[] newArray(int size) {
            return new NewsChannelBean[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }
}

/*
 * Holds a video channel's id, title and type and implements Parcelable so a channel can pass
 * through an Intent or Bundle. The Parcel constructor reads fields in the same order writeToParcel
 * writes them, and CREATOR lets Android rebuild the object.
 */
package com.pridenix.ningxia.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 视频频道（list_oneCategory），type 为 recommend 的是热门推荐
 */
public class VideoChannelBean implements Parcelable {
    private String id;
    private String title;
    /**
     * Test with "recommend".equals(type) so a null type is simply not the recommend channel.
     */
    private String type;

    public VideoChannelBean() {
    }

    /**
     * Read order must match writeToParcel exactly: id, title, then type.
     */
    protected VideoChannelBean(Parcel in) {
        id = in.readString();
        title = in.readString();
        type = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this public static CREATOR by name when unparceling a channel.
     */
    public static final Creator<VideoChannelBean> CREATOR = new Creator<VideoChannelBean>() {
        @Override
        public VideoChannelBean createFromParcel(Parcel in) {
            return new VideoChannelBean(in);
        }

        @Override
        public VideoChannelBean[] newArray(int size) {
            return new VideoChannelBean[size];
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}

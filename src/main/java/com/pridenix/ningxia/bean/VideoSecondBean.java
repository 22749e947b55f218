/*
 * Carries one programme entry of the second video level as seven string fields, and lets Android
 * pass it between components as a Parcel. writeToParcel flattens the fields in a fixed order.
 * CREATOR rebuilds an instance through the protected Parcel constructor, which reads them back in
 * that same order. The no-argument constructor and the setters serve code that fills the object
 * one field at a time.
 */
package com.pridenix.ningxia.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 二级视频（节目，list_twoCategory）
 */
public class VideoSecondBean implements Parcelable {
    private String id;
    private String title;
    private String presenter;
    private String body;
    private String video_url;
    private String file_url;
    private String play_time;

    public VideoSecondBean() {
    }

    /**
     * Reads the seven strings in exactly the order writeToParcel writes them. Parcel strings carry
     * no field names, so swapping two reads, for example title and presenter, silently puts each
     * value into the other field. A new field must be added at the same position in both methods.
     */
    protected VideoSecondBean(Parcel in) {
        id = in.readString();
        title = in.readString();
        presenter = in.readString();
        body = in.readString();
        video_url = in.readString();
        file_url = in.readString();
        play_time = in.readString();
    }

    /**
     * The flags argument is ignored. Null fields round-trip, because Parcel.writeString and
     * readString both accept null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(presenter);
        dest.writeString(body);
        dest.writeString(video_url);
        dest.writeString(file_url);
        dest.writeString(play_time);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field by name when unparcelling. newArray only allocates an
     * array of the requested size filled with nulls.
     */
    public static final Creator<VideoSecondBean> CREATOR = new Creator<VideoSecondBean>() {
        @Override
        public VideoSecondBean createFromParcel(Parcel in) {
            return new VideoSecondBean(in);
        }

        @Override
        public VideoSecondBean[] newArray(int size) {
            return new VideoSecondBean[size];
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

    public String getPresenter() {
        return presenter;
    }

    public void setPresenter(String presenter) {
        this.presenter = presenter;
    }

    public String getBody() {
        return body;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getFile_url() {
        return file_url;
    }

    public void setFile_url(String file_url) {
        this.file_url = file_url;
    }

    public String getPlay_time() {
        return play_time;
    }

    public void setPlay_time(String play_time) {
        this.play_time = play_time;
    }
}

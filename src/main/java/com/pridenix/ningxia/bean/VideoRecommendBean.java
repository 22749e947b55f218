/*
 * Holds one recommended video as eleven String fields and implements Parcelable, with the Parcel
 * constructor and writeToParcel handling all eleven in the same order. intro, period, view_count
 * and video_category_id have setters but no getters, so inside the app their values can be set and
 * carried through parceling but not read back. favoryties_id is the reverse, with a getter and no
 * setter. CREATOR is how Android rebuilds the object from a Parcel.
 */
package com.pridenix.ningxia.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 推荐视频（list_twoCategory 的 recommend 频道、search_video、list_favorytiesVideo）
 */
public class VideoRecommendBean implements Parcelable {
    private String id;
    private String title;
    private String video_url;
    private String file_url;
    private String commentCount;
    private String category_name;
    /**
     * No setter, so within this class only the Parcel constructor assigns it.
     */
    private String favoryties_id;
    private String intro;
    private String period;
    private String view_count;
    private String video_category_id;

    /**
     * No-arg constructor lets code or a JSON parser create the bean and fill it through setters.
     */
    public VideoRecommendBean() {
    }

    /**
     * Reads must follow writeToParcel field for field; all eleven are Strings, so a swapped pair
     * would silently mix values such as intro and period.
     */
    protected VideoRecommendBean(Parcel in) {
        id = in.readString();
        title = in.readString();
        video_url = in.readString();
        file_url = in.readString();
        commentCount = in.readString();
        category_name = in.readString();
        favoryties_id = in.readString();
        intro = in.readString();
        period = in.readString();
        view_count = in.readString();
        video_category_id = in.readString();
    }

    /**
     * flags are unused because every field is a String written directly.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(video_url);
        dest.writeString(file_url);
        dest.writeString(commentCount);
        dest.writeString(category_name);
        dest.writeString(favoryties_id);
        dest.writeString(intro);
        dest.writeString(period);
        dest.writeString(view_count);
        dest.writeString(video_category_id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this public static CREATOR by name to rebuild beans from a Parcel.
     */
    public static final Creator<VideoRecommendBean> CREATOR = new Creator<VideoRecommendBean>() {
        @Override
        public VideoRecommendBean createFromParcel(Parcel in) {
            return new VideoRecommendBean(in);
        }

        @Override
        public VideoRecommendBean[] newArray(int size) {
            return new VideoRecommendBean[size];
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

    public String getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getFavoryties_id() {
        return favoryties_id;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public void setView_count(String view_count) {
        this.view_count = view_count;
    }

    public void setVideo_category_id(String video_category_id) {
        this.video_category_id = video_category_id;
    }
}

/*
 * Holds one live-stream list item as fifteen String fields and implements Parcelable so it can
 * travel inside an Intent or Bundle. The Parcel constructor reads the fields in exactly the order
 * writeToParcel writes them, and CREATOR is the static hook Android calls to rebuild the object.
 * Start and end times are Strings of seconds, so callers convert them before comparing or
 * formatting.
 */
package com.pridenix.ningxia.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 直播列表的一条（/libs/?mod=get_live，fastjson 解析）；时间为秒
 */
public class LiveListBean implements Parcelable {
    private String id;
    private String type;
    private String img;
    private String msginfo;
    private String title;
    /**
     * Kept as text; parse it before doing arithmetic on it.
     */
    private String viewcount;
    /**
     * Seconds as text; multiply by 1000 for a millisecond value, e.g. "120" gives 120000 ms.
     */
    private String stime_stamp;
    private String otime_stamp;
    private String headimg;
    private String photo;
    private String owner;
    private String intro;
    private String commentCount;
    private String url;
    private String weburl;

    /**
     * No-arg constructor lets a JSON parser create the bean before calling its setters.
     */
    public LiveListBean() {
    }

    /**
     * Reads must follow writeToParcel field for field; since all fields are Strings, swapping two
     * reads would put, say, title into msginfo with no error.
     */
    protected LiveListBean(Parcel in) {
        id = in.readString();
        type = in.readString();
        img = in.readString();
        msginfo = in.readString();
        title = in.readString();
        viewcount = in.readString();
        stime_stamp = in.readString();
        otime_stamp = in.readString();
        headimg = in.readString();
        photo = in.readString();
        owner = in.readString();
        intro = in.readString();
        commentCount = in.readString();
        url = in.readString();
        weburl = in.readString();
    }

    /**
     * flags are unused because every field is a String written directly.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(type);
        dest.writeString(img);
        dest.writeString(msginfo);
        dest.writeString(title);
        dest.writeString(viewcount);
        dest.writeString(stime_stamp);
        dest.writeString(otime_stamp);
        dest.writeString(headimg);
        dest.writeString(photo);
        dest.writeString(owner);
        dest.writeString(intro);
        dest.writeString(commentCount);
        dest.writeString(url);
        dest.writeString(weburl);
    }

    @Override
    public int describeContents() {
        // 0 because the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Parcelable needs this public static field named CREATOR; Android looks it up by name when
     * unparceling.
     */
    public static final Creator<LiveListBean> CREATOR = new Creator<LiveListBean>() {
        @Override
        public LiveListBean createFromParcel(Parcel in) {
            return new LiveListBean(in);
        }

        @Override
        public LiveListBean[] newArray(int size) {
            // Lets Android build a typed array when unparceling a LiveListBean array.
            return new LiveListBean[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getMsginfo() {
        return msginfo;
    }

    public void setMsginfo(String msginfo) {
        this.msginfo = msginfo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getViewcount() {
        return viewcount;
    }

    public void setViewcount(String viewcount) {
        this.viewcount = viewcount;
    }

    public String getStime_stamp() {
        return stime_stamp;
    }

    public void setStime_stamp(String stime_stamp) {
        this.stime_stamp = stime_stamp;
    }

    public String getOtime_stamp() {
        return otime_stamp;
    }

    public void setOtime_stamp(String otime_stamp) {
        this.otime_stamp = otime_stamp;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getWeburl() {
        return weburl;
    }

    public void setWeburl(String weburl) {
        this.weburl = weburl;
    }
}

/*
 * Holds one image-text live post: title, text, an age label and a numeric timestamp, with nested
 * author, media and image-list objects. Every field has a getter and setter, the pattern fastjson
 * uses to fill a bean. The nested classes are static, so fastjson can build AuthorBean, MediaBean
 * and ImglistBean entries without an outer instance.
 */
package com.pridenix.ningxia.bean;

import java.util.List;

/**
 * 图文直播的一条（/libs/?mod=get_livenews，fastjson 解析），新的在前
 */
public class LiveImageArticleBean {
    private String title;
    private String content;
    /**
     * Display text for the post's age; for ordering, dateline_temp is the numeric value to
     * compare.
     */
    private String dateline_ago;
    /**
     * A primitive int, so it reads 0 rather than null when the response omits it.
     */
    private int dateline_temp;
    private AuthorBean author;
    /**
     * media and imglist stay null when nothing fills them, so callers check before use.
     */
    private MediaBean media;
    private List<ImglistBean> imglist;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDateline_ago() {
        return dateline_ago;
    }

    public void setDateline_ago(String dateline_ago) {
        this.dateline_ago = dateline_ago;
    }

    public int getDateline_temp() {
        return dateline_temp;
    }

    public void setDateline_temp(int dateline_temp) {
        this.dateline_temp = dateline_temp;
    }

    public AuthorBean getAuthor() {
        return author;
    }

    public void setAuthor(AuthorBean author) {
        this.author = author;
    }

    public MediaBean getMedia() {
        return media;
    }

    public void setMedia(MediaBean media) {
        this.media = media;
    }

    public List<ImglistBean> getImglist() {
        return imglist;
    }

    public void setImglist(List<ImglistBean> imglist) {
        this.imglist = imglist;
    }

    /**
     * Author's photo URL and nickname shown beside the post.
     */
    public static class AuthorBean {
        private String photo;
        private String nickname;

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }
    }

    /**
     * Holds a url and an img string for the post's attached media.
     */
    public static class MediaBean {
        private String url;
        private String img;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }

    /**
     * Pairs a preview URL with a src URL for one picture in imglist.
     */
    public static class ImglistBean {
        private String preview;
        private String src;

        public String getPreview() {
            return preview;
        }

        public void setPreview(String preview) {
            this.preview = preview;
        }

        public String getSrc() {
            return src;
        }

        public void setSrc(String src) {
            this.src = src;
        }
    }
}

/*
 * Holds one carousel slide: id, title, image URL, link URL and comment count, all read-only
 * Strings.
 */
package com.pridenix.ningxia.bean;

/**
 * 新闻轮播图（Carousel_figure）
 */
public class NewsBannerBean {
    private String id;
    private String title;
    private String file_url;
    private String web_url;
    private String commentCount;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getFile_url() {
        return file_url;
    }

    public String getWeb_url() {
        return web_url;
    }

    public String getCommentCount() {
        return commentCount;
    }

    @Override
    public String toString() {
        // Logs every field except commentCount, which this text leaves out.
        return "NewsBannerBean{id='" + id + "', title='" + title + "', file_url='" + file_url + "', web_url='" + web_url + "'}";
    }
}

/*
 * Holds one news list item: title, links, media and counts as Strings, plus a list of image URLs
 * and an optional banner list. banner is the only field with a setter, so it is the one piece of
 * the item code can attach later. file_urls starts as an empty list, while banner has no
 * initializer and stays null until setBanner is called.
 */
package com.pridenix.ningxia.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻列表的一条（news_list、news_search、list_favorytiesNew）；banner 只在客户端放轮播图
 */
public class HomeNewsBean {
    private String id;
    private String title;
    private String web_url;
    private String video_url;
    private String commentCount;
    private String video_pic;
    private String is_hengfutu;
    private String file_url;
    private String origin;
    private String view_count;
    private String stattime;
    private String is_top;
    private String favoryties_id;
    /**
     * Initialized so getFile_urls gives an empty list, not null, when no value is filled in.
     */
    private List<FileUrlsBean> file_urls = new ArrayList<>();
    /**
     * Null unless setBanner runs, so readers must check before iterating.
     */
    private List<NewsBannerBean> banner;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getWeb_url() {
        return web_url;
    }

    public String getVideo_url() {
        return video_url;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public String getVideo_pic() {
        return video_pic;
    }

    public String getIs_hengfutu() {
        return is_hengfutu;
    }

    public String getFile_url() {
        return file_url;
    }

    public String getOrigin() {
        return origin;
    }

    public String getView_count() {
        return view_count;
    }

    public String getStattime() {
        return stattime;
    }

    public String getIs_top() {
        return is_top;
    }

    public String getFavoryties_id() {
        return favoryties_id;
    }

    public List<FileUrlsBean> getFile_urls() {
        return file_urls;
    }

    public List<NewsBannerBean> getBanner() {
        return banner;
    }

    public void setBanner(List<NewsBannerBean> banner) {
        this.banner = banner;
    }

    /**
     * One entry of file_urls, holding just an image URL string.
     */
    public static class FileUrlsBean {
        private String file_url;

        public String getFile_url() {
            return file_url;
        }
    }
}

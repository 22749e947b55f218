/*
 * Holds the image, link, title and summary used to share one news item, each exposed only through
 * a getter.
 */
package com.pridenix.ningxia.bean;

/**
 * 新闻分享的内容（view_newsHtmlApi）；html 是分享的网址
 */
public class NewsShareBean {
    private String shareimg;
    private String html;
    private String sharetitle;
    private String shareintro;

    public String getShareimg() {
        return shareimg;
    }

    public String getHtml() {
        return html;
    }

    public String getSharetitle() {
        return sharetitle;
    }

    public String getShareintro() {
        return shareintro;
    }
}

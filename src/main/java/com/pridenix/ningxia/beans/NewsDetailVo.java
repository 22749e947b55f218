/*
 * Holds a news detail response: a video URL, the article body as an HTML string, a collect flag, a
 * share link and share text, plus the RootVo status fields.
 */
package com.pridenix.ningxia.beans;

/**
 * 新闻详情
 */
public class NewsDetailVo extends RootVo {
	private static final long serialVersionUID = 1L;
	private String video_url;
	private String html;
	/**
	 * collect is a string flag, compared by value rather than read as a boolean.
	 */
	private String collect;
	private String shareurl;
	private String share_content;

	public String getVideo_url() {
		return video_url;
	}

	public void setVideo_url(String video_url) {
		this.video_url = video_url;
	}

	public String getHtml() {
		return html;
	}

	public void setHtml(String html) {
		this.html = html;
	}

	public String getCollect() {
		return collect;
	}

	public void setCollect(String collect) {
		this.collect = collect;
	}

	public String getShareurl() {
		return shareurl;
	}

	public void setShareurl(String shareurl) {
		this.shareurl = shareurl;
	}

	public String getShare_content() {
		return share_content;
	}

	public void setShare_content(String share_content) {
		this.share_content = share_content;
	}
}

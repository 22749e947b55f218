/*
 * Bundles the home-page response: the carousel slides and a news list, plus the RootVo status
 * fields. Both lists stay null until they are set, so check them before iterating.
 */
package com.pridenix.ningxia.beans;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页数据
 */
public class HomeInfoVo extends RootVo {
	private static final long serialVersionUID = 1L;
	private ArrayList<HomeBannerBean> banners;
	private List<NewsBean> news;

	public ArrayList<HomeBannerBean> getBanners() {
		return banners;
	}

	public void setBanners(ArrayList<HomeBannerBean> banners) {
		this.banners = banners;
	}

	public List<NewsBean> getNews() {
		return news;
	}

	public void setNews(List<NewsBean> news) {
		this.news = news;
	}
}

/*
 * Wraps a response whose payload is the list of news sections, adding news_cate to the fields
 * inherited from RootVo.
 */
package com.pridenix.ningxia.beans;

import java.util.List;

/**
 * 首页新闻板块列表vo
 *
 */
public class NewsSectionListVo extends RootVo {

	private static final long serialVersionUID = 1L;
	
	/**
	 * 新闻板块列表
	 */
	private List<NewsSectionVo> news_cate;

	public List<NewsSectionVo> getNews_cate() {
		return news_cate;
	}

	/**
	 * Stores the caller's list reference as given, so later changes to that list show through
	 * here.
	 */
	public void setNews_cate(List<NewsSectionVo> news_cate) {
		this.news_cate = news_cate;
	}
}

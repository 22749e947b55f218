package com.pridenix.ningxia.beans;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻列表
 */
public class NewsListVo extends RootVo {
	private static final long serialVersionUID = 1L;
	/** Starts empty: NewsFragment calls isEmpty() on it without a null check. */
	private List<NewsBean> list = new ArrayList<NewsBean>();
	private List<NewsBannerVo> wheels;

	public List<NewsBean> getList() {
		return list;
	}

	public void setList(List<NewsBean> list) {
		this.list = list;
	}

	public List<NewsBannerVo> getWheels() {
		return wheels;
	}

	public void setWheels(List<NewsBannerVo> wheels) {
		this.wheels = wheels;
	}
}

/*
 * Names one news section by its id and class_name.
 */
package com.pridenix.ningxia.beans;

/**
 * 新闻栏目
 */
public class NewsSectionVo {
	private String id;
	private String class_name;
	/** 本地: 该栏目最近一次的新闻列表 */
	private NewsListVo newsListVo;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getClass_name() {
		return class_name;
	}

	public void setClass_name(String class_name) {
		this.class_name = class_name;
	}

	/**
	 * Null until a list has been stored. setNewsListVo keeps the given reference without copying
	 * it.
	 */
	public NewsListVo getNewsListVo() {
		return newsListVo;
	}

	public void setNewsListVo(NewsListVo newsListVo) {
		this.newsListVo = newsListVo;
	}
}

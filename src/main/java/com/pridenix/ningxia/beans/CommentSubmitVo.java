/*
 * Collects the star rating, text, target id and target type for posting a comment. Fill it either
 * through the four-argument constructor or by starting empty and using the setters.
 */
package com.pridenix.ningxia.beans;

/**
 * 发表评论的参数
 */
public class CommentSubmitVo {
	/** 星级 */
	private int star;
	/** 评论内容 */
	private String content;
	/** 被评论对象的id */
	private String id;
	/** 1 新闻, 2 节目, 3 商家 */
	private String type;

	public CommentSubmitVo() {
	}

	/**
	 * Stores the arguments unchanged; neither star nor type is checked here.
	 */
	public CommentSubmitVo(int star, String content, String id, String type) {
		this.star = star;
		this.content = content;
		this.id = id;
		this.type = type;
	}

	public int getStar() {
		return star;
	}

	public void setStar(int star) {
		this.star = star;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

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
}

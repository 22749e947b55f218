/*
 * Holds one comment: the author's nickname and user id, the text, the creation time and the star
 * rating, all as strings. It does not extend RootVo, so it carries no status code of its own.
 */
package com.pridenix.ningxia.beans;

/**
 * 评论信息
 */
public class CommentInfoVo {
	private String id;
	private String content;
	private String create_time;
	private String nickname;
	private String user_id;
	/**
	 * The star rating is kept as text, unlike the int star in CommentSubmitVo.
	 */
	private String comment_star;

	public void setId(String id) {
		this.id = id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getComment_star() {
		return comment_star;
	}

	public void setComment_star(String comment_star) {
		this.comment_star = comment_star;
	}
}

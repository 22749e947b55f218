/*
 * Holds one message entry: type, title, creation time, content and an activity id, all as strings.
 * It is a list item, not a RootVo response.
 */
package com.pridenix.ningxia.beans;

/**
 * 消息
 */
public class MessageListVo {
	private String type;
	private String title;
	private String create_time;
	private String content;
	/**
	 * Stays null unless it is set; the class does not link it to type.
	 */
	private String act_id;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getAct_id() {
		return act_id;
	}

	public void setAct_id(String act_id) {
		this.act_id = act_id;
	}
}

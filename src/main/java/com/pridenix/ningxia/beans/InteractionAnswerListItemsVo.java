/*
 * Holds one quiz question with its text, four option strings aaa to ddd, a type and the right
 * answer. Two local fields record a wrong attempt. The class is Serializable but not a RootVo, so
 * an instance can be put into a Bundle or Intent as one object, and select and error travel with
 * it.
 */
package com.pridenix.ningxia.beans;

import java.io.Serializable;

/**
 * 互动答题题目
 */
public class InteractionAnswerListItemsVo implements Serializable {
	/**
	 * Fixed at 1, so serialized copies stay readable until the field layout changes incompatibly.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String answer_name;
	private String aaa;
	private String bbb;
	private String ccc;
	private String ddd;
	private String type;
	private String answer_right;
	/** 本地: 答错时用户所选的选项序号 */
	private int select;
	/** 本地: 是否答错 */
	private boolean error;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAnswer_name() {
		return answer_name;
	}

	public void setAnswer_name(String answer_name) {
		this.answer_name = answer_name;
	}

	public String getAaa() {
		return aaa;
	}

	public void setAaa(String aaa) {
		this.aaa = aaa;
	}

	public String getBbb() {
		return bbb;
	}

	public void setBbb(String bbb) {
		this.bbb = bbb;
	}

	public String getCcc() {
		return ccc;
	}

	public void setCcc(String ccc) {
		this.ccc = ccc;
	}

	public String getDdd() {
		return ddd;
	}

	public void setDdd(String ddd) {
		this.ddd = ddd;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getAnswer_right() {
		return answer_right;
	}

	public void setAnswer_right(String answer_right) {
		this.answer_right = answer_right;
	}

	public int getSelect() {
		return select;
	}

	public void setSelect(int select) {
		this.select = select;
	}

	public boolean isError() {
		return error;
	}

	public void setError(boolean error) {
		this.error = error;
	}
}

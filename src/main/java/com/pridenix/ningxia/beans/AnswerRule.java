/*
 * Wraps the answer-rule text in a single string, alongside the inherited RootVo status fields.
 */
package com.pridenix.ningxia.beans;

/**
 * 答题规则
 */
public class AnswerRule extends RootVo {
	private static final long serialVersionUID = 1L;
	private String rule;

	public String getRule() {
		return rule;
	}

	public void setRule(String rule) {
		this.rule = rule;
	}
}

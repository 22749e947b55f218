/*
 * Adds no fields, so only the inherited code, message and score are read.
 */
package com.pridenix.ningxia.beans;

/**
 * 发表评论的返回
 */
public class CommentIdVo extends RootVo {
	private static final long serialVersionUID = 1L;
}

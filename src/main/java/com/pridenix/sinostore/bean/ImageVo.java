/*
 * Serializable holder for the URL of a single goods picture.
 */
package com.pridenix.sinostore.bean;

import java.io.Serializable;

/**
 * 商品图片
 */
public class ImageVo implements Serializable {
	private static final long serialVersionUID = 1L;
	public String img_url;
}

/*
 * Reply holding a list of goods, each with the same fields as a goods detail.
 */
package com.pridenix.sinostore.bean;

import java.util.List;

/**
 * 一页商品，每项的字段同商品详情
 */
public class GoodsListVo extends BaseVo {
	private static final long serialVersionUID = 1L;
	public List<GoodsDetailsVo> result;
}

/*
 * Wraps a response whose payload is a single ShallShopGoodsDataVo object, held in the public field
 * list.
 */
package com.pridenix.ningxia.beans;

/**
 * 
 * 积分商品详情
 * 
 * 
 */
public class ShallShopGoodActivityVo extends RootVo{
	private static final long serialVersionUID = 1L;
	
	public ShallShopGoodsDataVo list;

	/**
	 * The EnentsDataVo accessors read and write the list field, so they and direct field access
	 * all refer to the same object.
	 */
	public ShallShopGoodsDataVo getEnentsDataVo() {
		return list;
	}

	public void setEnentsDataVo(ShallShopGoodsDataVo list) {
		this.list = list;
	}

	

}

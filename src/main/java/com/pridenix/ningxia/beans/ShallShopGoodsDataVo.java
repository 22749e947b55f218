/*
 * Holds one shop product's detail: image, name, start and end, a content text in conten, two type
 * strings and a score. It implements Serializable directly instead of extending RootVo, so it has
 * no code or message.
 */
package com.pridenix.ningxia.beans;

import java.io.Serializable;

/**
 * 商城商品详情
 */
public class ShallShopGoodsDataVo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String goods_img;
	private String goods_name;
	private String goods_start;
	private String goods_end;
	private String conten;
	private String type;
	/**
	 * type and type2 are separate strings, with no link enforced between them.
	 */
	private String type2;
	/**
	 * This is the class's own score field. The class is not a RootVo, so nothing here shadows or
	 * overrides RootVo.score.
	 */
	private String score;

	public String getGoods_img() {
		return goods_img;
	}

	public void setGoods_img(String goods_img) {
		this.goods_img = goods_img;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}

	public String getGoods_start() {
		return goods_start;
	}

	public void setGoods_start(String goods_start) {
		this.goods_start = goods_start;
	}

	public String getGoods_end() {
		return goods_end;
	}

	public void setGoods_end(String goods_end) {
		this.goods_end = goods_end;
	}

	public String getConten() {
		return conten;
	}

	public void setConten(String conten) {
		this.conten = conten;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getType2() {
		return type2;
	}

	public void setType2(String type2) {
		this.type2 = type2;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}
}

/*
 * Holds one goods detail record in public fields with no logic. Almost every value, including
 * prices, times and counts, is a String, while is_ms and is_collected are ints.
 */
package com.pridenix.sinostore.bean;

import java.util.ArrayList;

public class GoodsDetailsVo extends BaseVo {
	private static final long serialVersionUID = 1L;
	public String available;
	public String id;
	public String name;
	public String nums;
	public String valid_date;
	public String img_url;
	public String price;
	public String cash;
	public String self_addr;
	public String off_sale;
	public String up_time;
	public String on_sale;
	public int is_ms;
	public String ms_price;
	public String use_start_time;
	public String use_end_time;
	public String end_time;
	public String start_time;
	/**
	 * Nested lists of ImageVo and ShipMethodVo entries. Like the other fields, they stay null
	 * until something assigns them.
	 */
	public ArrayList<ImageVo> images;
	public String shop_introduce;
	public String type;
	public String shop_addr;
	public String shop_name;
	public String shop_id;
	public String shop_tel;
	public String shop_phone;
	public int is_collected;
	public String p_id;
	public String state;
	public String restriction;//限制
	public ArrayList<ShipMethodVo> ys_type;// 快递方式
	public String gou_zixuns;//咨询
	public String is_self;//自提
	public String freight;//邮费
	public String activity_type;//活动类型
	public String bum_convert;//兑换比例
	public String pay_type;
	public String is_express;
	public String is_shipping;
}

/*
 * One order as returned in the order list reply, read through public fields or getters. Every
 * value is a string, including counts, amounts, and the status and type codes noted beside the
 * fields.
 */
package com.pridenix.sinostore.bean;

/**
 * 订单
 */
public class OrderVo extends BaseVo {
	private static final long serialVersionUID = 1L;
	public String create_time;// 下单时间
	public String goods_name;
	/**
	 * A count held as a string, so callers must parse it before doing arithmetic.
	 */
	public String goods_nums;
	public String img_url;
	public String type;// 1 商品，2 代金券
	public String draw_type;// 1 自提，2 快递
	public String freight;// 运费
	public String status;// 1 待付款 2 待发货 3 待收货 4 待评价 5 已完成 6 已取消 7 已过期 8 已关闭 9 异常
	public String use_start_time;
	public String use_end_time;
	public String invite;// 自提有效期
	public String end_receipt;// 自动收货时间
	public String price_pay;// 积分单价
	public String cash_pay;// 现金单价
	public String spending_total;// 积分合计
	public String cash_pay_total;// 现金合计
	public String order_num;
	public String goods_id;

	/**
	 * Getters return fields as parsed, which stay null when the reply omits them.
	 */
	public String getCreate_time() {
		return create_time;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public String getGoods_nums() {
		return goods_nums;
	}

	public String getImg_url() {
		return img_url;
	}

	public String getType() {
		return type;
	}

	public String getDraw_type() {
		return draw_type;
	}

	public String getFreight() {
		return freight;
	}

	public String getStatus() {
		return status;
	}

	public String getUse_start_time() {
		return use_start_time;
	}

	public String getUse_end_time() {
		return use_end_time;
	}

	public String getInvite() {
		return invite;
	}

	public String getEnd_receipt() {
		return end_receipt;
	}

	public String getPrice_pay() {
		return price_pay;
	}

	public String getCash_pay() {
		return cash_pay;
	}

	public String getSpending_total() {
		return spending_total;
	}

	public String getCash_pay_total() {
		return cash_pay_total;
	}

	public String getOrder_num() {
		return order_num;
	}

	public String getGoods_id() {
		return goods_id;
	}
}

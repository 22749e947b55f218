/*
 * Flash-sale goods list reply; each SecondKillVo row carries the prices shown in the list and the
 * id used to open the goods detail.
 */
package com.pridenix.sinostore.bean;

import java.util.List;

/**
 * 秒杀商品列表
 */
public class SecondKillListVo extends BaseVo {
	private static final long serialVersionUID = 1L;
	public List<SecondKillVo> result;

	public static class SecondKillVo {
		public String id;
		public String img_url;
		public String name;
		public String ms_price;
		public String price;
		public String cash;
		/** "4" 已抢光 */
		public String status;
	}
}

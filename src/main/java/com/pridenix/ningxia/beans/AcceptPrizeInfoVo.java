/*
 * Holds one prize record as eleven string fields covering win time, prize name, dengji, redemption
 * time and state, courier company and tracking number, and yonghu, adress, mobile and notice.
 * Every value goes through a plain getter and setter pair with no checks or conversion, and
 * toString prints all eleven fields in a single line.
 */
package com.pridenix.ningxia.beans;

/**
 * 领取奖品参数
 * 
 */
public class AcceptPrizeInfoVo extends RootVo {
	/**
	 * A fixed serialization id, so serialized copies stay compatible while the field set is
	 * unchanged.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Times are kept as strings exactly as received, so any date parsing or comparison is left to
	 * callers.
	 */
	private String zhong_time; //中奖时间
	private String prize_name;//奖品信息
	private String dengji;//等级
	private String shh_times;//兑奖时间
	private String shh_types;//兑奖状态
	
	
	/**
	 * The courier company and tracking number come as a pair; either may be null when nothing has
	 * been set.
	 */
	private String postcompany;//快递公司
	private String postnum;  //快递单号
	
	/**
	 * These four fields have no comments here, so the meaning of each is known only from its name
	 * and how callers fill it.
	 */
	private String yonghu;
	private String adress;
	private String mobile;
	private String notice;
	
	
	
	public String getZhong_time() {
		return zhong_time;
	}
	public void setZhong_time(String zhong_time) {
		this.zhong_time = zhong_time;
	}
	public String getPrize_name() {
		return prize_name;
	}
	public void setPrize_name(String prize_name) {
		this.prize_name = prize_name;
	}
	public String getDengji() {
		return dengji;
	}
	public void setDengji(String dengji) {
		this.dengji = dengji;
	}
	public String getShh_times() {
		return shh_times;
	}
	public void setShh_times(String shh_times) {
		this.shh_times = shh_times;
	}
	public String getShh_types() {
		return shh_types;
	}
	public void setShh_types(String shh_types) {
		this.shh_types = shh_types;
	}

	public String getPostcompany() {
		return postcompany;
	}
	public void setPostcompany(String postcompany) {
		this.postcompany = postcompany;
	}
	public String getPostnum() {
		return postnum;
	}
	public void setPostnum(String postnum) {
		this.postnum = postnum;
	}
	public String getYonghu() {
		return yonghu;
	}
	public void setYonghu(String yonghu) {
		this.yonghu = yonghu;
	}
	
	public String getAdress() {
		return adress;
	}
	public void setAdress(String adress) {
		this.adress = adress;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getNotice() {
		return notice;
	}
	public void setNotice(String notice) {
		this.notice = notice;
	}
	
	
	/**
	 * Concatenates the fields in declaration order, and any null field prints as the text "null".
	 */
	@Override
	public String toString() {
		return "AcceptPrizeInfoVo [zhong_time=" + zhong_time + ", prize_name="
				+ prize_name + ", dengji=" + dengji + ", shh_times="
				+ shh_times + ", shh_types=" + shh_types + ", postcompany="
				+ postcompany + ", postnum=" + postnum + ", yonghu=" + yonghu
				+ ", adress=" + adress + ", mobile=" + mobile + ", notice="
				+ notice + "]";
	}
	
	
	
	
}

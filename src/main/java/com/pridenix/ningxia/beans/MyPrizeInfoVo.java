/*
 * Describes one prize record as nine String fields with plain getters and setters and no
 * validation, so any field reads null until it is set. toString lists every field in declaration
 * order, which puts a whole record on one log line.
 */
package com.pridenix.ningxia.beans;

/**
 * Unlike MyCouponsDataVo, it does not implement Serializable and has only the implicit no-argument
 * constructor.
 */
public class MyPrizeInfoVo {
	/** id */
	private String id;
	/** 中奖时间 */
	private String zhong_time;
	/** shh_times */
	private String shh_times;
	/** shh_types */
	private String shh_types;
	/** prize_name */
	private String prize_name;
	/** dengji */
	private String dengji;
	/** img */
	private String img;
	/** pull_status */
	private String pull_status;
	/** prize_state */
	private String prize_state;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getZhong_time() {
		return zhong_time;
	}
	public void setZhong_time(String zhong_time) {
		this.zhong_time = zhong_time;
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
	public String getImg() {
		return img;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public String getPull_status() {
		return pull_status;
	}
	public void setPull_status(String pull_status) {
		this.pull_status = pull_status;
	}
	public String getPrize_state() {
		return prize_state;
	}
	public void setPrize_state(String prize_state) {
		this.prize_state = prize_state;
	}
	/**
	 * Built by string concatenation, so an unset field prints as the text null rather than
	 * failing; an empty instance yields "MyPrizeInfoVo [id=null, zhong_time=null" and so on
	 * through prize_state=null.
	 */
	@Override
	public String toString() {
		return "MyPrizeInfoVo [id=" + id + ", zhong_time=" + zhong_time
				+ ", shh_times=" + shh_times + ", shh_types=" + shh_types
				+ ", prize_name=" + prize_name + ", dengji=" + dengji
				+ ", img=" + img + ", pull_status=" + pull_status
				+ ", prize_state=" + prize_state + "]";
	}
	
}

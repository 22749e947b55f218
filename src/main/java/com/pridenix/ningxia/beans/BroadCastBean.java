/*
 * Describes one broadcast channel: its name, id, frequency, two stream URL fields, a fengxiang
 * value and its own list of PlayBillBean entries. It does not extend RootVo and serves only as an
 * element inside BroadCastVo.
 */
package com.pridenix.ningxia.beans;

import java.util.List;

public class BroadCastBean {
	/**
	 * Kept as a raw string with a plain accessor pair.
	 */
	private String fengxiang;
	private String channel_name;
	private String channel_id;
	/**
	 * radio_url and nx_radio_url are independent fields with their own accessors, and nothing in
	 * this class chooses between them.
	 */
	private String radio_url;
	private String nx_radio_url;
	/**
	 * The frequency is stored as a string, so it must be parsed before any numeric use.
	 */
	private String radio_hz;
	/**
	 * The same PlayBillBean element type as BillVo's list; it stays null until set.
	 */
	private List<PlayBillBean> list;

	public String getNx_radio_url() {
		return nx_radio_url;
	}

	public void setNx_radio_url(String nx_radio_url) {
		this.nx_radio_url = nx_radio_url;
	}

	public String getFengxiang() {
		return fengxiang;
	}

	public void setFengxiang(String fengxiang) {
		this.fengxiang = fengxiang;
	}

	public String getChannel_name() {
		return channel_name;
	}

	public void setChannel_name(String channel_name) {
		this.channel_name = channel_name;
	}

	public String getChannel_id() {
		return channel_id;
	}

	public void setChannel_id(String channel_id) {
		this.channel_id = channel_id;
	}

	public String getRadio_url() {
		return radio_url;
	}

	public void setRadio_url(String radio_url) {
		this.radio_url = radio_url;
	}

	public String getRadio_hz() {
		return radio_hz;
	}

	public void setRadio_hz(String radio_hz) {
		this.radio_hz = radio_hz;
	}

	public List<PlayBillBean> getList() {
		return list;
	}

	public void setList(List<PlayBillBean> list) {
		this.list = list;
	}

}

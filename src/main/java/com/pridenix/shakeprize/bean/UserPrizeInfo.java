/*
 * Serializable record of one won prize in which every field, including dates, ids and status, is a
 * String, so any numeric use needs a conversion by the caller. Each field is public and also has a
 * getter and a setter that read or assign it directly, with no check, default or conversion.
 * Writing through the field or through the setter therefore changes the same value. Being
 * Serializable, a whole record can be put into an Intent extra or a Bundle.
 */
package com.pridenix.shakeprize.bean;

import java.io.Serializable;

public class UserPrizeInfo implements Serializable {
	public String accepttype;
	/**
	 * Unlike the long createDate in PrizeListParamerItem, this one is a String, so the two cannot
	 * be assigned to each other without conversion.
	 */
	public String createDate;
	public String linkaddress;
	public String linkmen;
	public String linkphone;
	public String logisticscompany;
	public String logisticssn;
	public String permissioncode;
	public String pickupid;
	public String prizeid;
	public String productcode;
	/**
	 * The accessors for this field are the last pair in the class, after those of the fields
	 * declared below it.
	 */
	public String picPrize;

	public String roundid;
	public String status;
	public String userid;
	public String userprizeid;

	public String getAccepttype() {
		return accepttype;
	}

	public void setAccepttype(String accepttype) {
		this.accepttype = accepttype;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getLinkaddress() {
		return linkaddress;
	}

	public void setLinkaddress(String linkaddress) {
		this.linkaddress = linkaddress;
	}

	public String getLinkmen() {
		return linkmen;
	}

	public void setLinkmen(String linkmen) {
		this.linkmen = linkmen;
	}

	public String getLinkphone() {
		return linkphone;
	}

	public void setLinkphone(String linkphone) {
		this.linkphone = linkphone;
	}

	public String getLogisticscompany() {
		return logisticscompany;
	}

	public void setLogisticscompany(String logisticscompany) {
		this.logisticscompany = logisticscompany;
	}

	public String getLogisticssn() {
		return logisticssn;
	}

	public void setLogisticssn(String logisticssn) {
		this.logisticssn = logisticssn;
	}

	public String getPermissioncode() {
		return permissioncode;
	}

	public void setPermissioncode(String permissioncode) {
		this.permissioncode = permissioncode;
	}

	public String getPickupid() {
		return pickupid;
	}

	public void setPickupid(String pickupid) {
		this.pickupid = pickupid;
	}

	public String getPrizeid() {
		return prizeid;
	}

	public void setPrizeid(String prizeid) {
		this.prizeid = prizeid;
	}

	public String getProductcode() {
		return productcode;
	}

	public void setProductcode(String productcode) {
		this.productcode = productcode;
	}

	public String getRoundid() {
		return roundid;
	}

	public void setRoundid(String roundid) {
		this.roundid = roundid;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getUserprizeid() {
		return userprizeid;
	}

	public void setUserprizeid(String userprizeid) {
		this.userprizeid = userprizeid;
	}

	public String getPicPrize() {
		return picPrize;
	}

	public void setPicPrize(String picPrize) {
		this.picPrize = picPrize;
	}

}

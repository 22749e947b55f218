/*
 * Reply wrapper whose rs carries ResponsePrizeRs, beside description, rsNo and systime.
 */
package com.pridenix.shakeprize.bean;

/**
 * 
* @Description: 奖品实体类
 */
public class ResponsePrizeInfo {
	public String description;
	public ResponsePrizeRs rs;
	public int rsNo;
	public long systime;
}

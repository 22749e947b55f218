/*
 * Reply wrapper whose rs carries PrizeParticulars1, beside description, rsNo and systime.
 */
package com.pridenix.shakeprize.bean;

public class PrizeDetails1 {
	public String description;
	public PrizeParticulars1 rs;
	public int rsNo;
	public long systime;
}

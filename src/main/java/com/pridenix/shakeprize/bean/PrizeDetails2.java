/*
 * Reply wrapper whose rs carries PrizeParticulars2, beside description, rsNo and systime.
 */
package com.pridenix.shakeprize.bean;

public class PrizeDetails2 {
	public String description;
	public PrizeParticulars2 rs;
	public int rsNo;
	public long systime;
}

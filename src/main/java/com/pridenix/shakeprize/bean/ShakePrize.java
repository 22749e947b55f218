/*
 * Reply wrapper whose rs carries ShakePrizeRs, beside description, rsNo and systime.
 */
package com.pridenix.shakeprize.bean;

public class ShakePrize {
	public String description;
	public ShakePrizeRs rs;
	public int rsNo;
	public long systime;
}

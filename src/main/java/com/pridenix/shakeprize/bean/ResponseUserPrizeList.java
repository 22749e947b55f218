/*
 * Reply wrapper whose rs carries PrizeListParamer, beside description, rsNo and systime.
 */
package com.pridenix.shakeprize.bean;

import java.io.Serializable;

public class ResponseUserPrizeList implements Serializable{
	public String description;
	public PrizeListParamer rs;
	public int rsNo;
	public long systime;
}

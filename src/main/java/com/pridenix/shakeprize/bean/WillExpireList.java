/*
 * Serializable reply carrying only description, rsNo and systime, with no result body.
 */
package com.pridenix.shakeprize.bean;

import java.io.Serializable;

public class WillExpireList implements Serializable{
	public String description;
	public int rsNo;
	public long systime;
}

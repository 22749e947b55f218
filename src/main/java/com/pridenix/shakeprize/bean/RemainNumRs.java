/*
 * Holds the remaining count as text rather than as a number.
 */
package com.pridenix.shakeprize.bean;

public class RemainNumRs {
	public String remainNum;
}

/*
 * Reply with a code and a message whose rs carries the remaining count.
 */
package com.pridenix.shakeprize.bean;

public class RemainNum {
	public int code;
	public String message;
	public RemainNumRs rs;
}

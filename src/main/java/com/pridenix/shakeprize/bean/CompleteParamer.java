/*
 * Target of the server time reply; SessionItemFragment reads systime as milliseconds.
 */
package com.pridenix.shakeprize.bean;

/**
 * 
* @Description: 获取系统时间
 */
public class CompleteParamer {
	public String description;
	public String rs;
	public int rsNo;
	public long systime;
}

/*
 * One round as SessionItemFragment reads it: start and end in seconds, countdown in minutes before
 * the start, remind flag and count, picture path, titles and remaining count.
 */
package com.pridenix.shakeprize.bean;

import java.io.Serializable;

public class ResponseShakeSessionListItem implements Serializable{
	public int countdown;
	public boolean remind;
	public int remindNum;
	public long roundenddate;
	public int roundid;
	public String roundpic;
	public long roundstartdate;
	public String title;
	public String typename;
	public boolean running;
	public String programname;
	public int remianNum;
}

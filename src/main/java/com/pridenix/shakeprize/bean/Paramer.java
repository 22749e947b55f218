/*
 * Serializable round-list body: remaining count, current round id, running flag and the rounds
 * themselves.
 */
package com.pridenix.shakeprize.bean;

import java.io.Serializable;
import java.util.List;

public class Paramer implements Serializable{
	public int remianNum;
	public Integer roundid;
	public boolean running;
	public List<ResponseShakeSessionListItem> roundlist;
}

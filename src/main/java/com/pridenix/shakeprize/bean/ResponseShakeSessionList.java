/*
 * Serializable reply for the round list; its rs holds a Paramer with the rounds.
 */
package com.pridenix.shakeprize.bean;

import java.io.Serializable;

/**
 * 
* @Description: 场次实体类
 */
public class ResponseShakeSessionList implements Serializable{
	public String description;
	public Paramer rs;
	public int rsNo;
	public long systime;
}

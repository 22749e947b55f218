/*
 * Serializable reply body holding the list of the user's prize items.
 */
package com.pridenix.shakeprize.bean;

import java.io.Serializable;
import java.util.List;

public class PrizeListParamer implements Serializable{
	public List<PrizeListParamerItem> resultList;
}

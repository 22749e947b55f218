/*
 * Wraps the collection count as a string, not a number.
 */
package com.pridenix.ningxia.beans;

/**
 * 收藏数量
 */
public class MyCollectionNumVo {
	private String nums;

	public String getNums() {
		return nums;
	}

	public void setNums(String nums) {
		this.nums = nums;
	}
}

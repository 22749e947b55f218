/*
 * Pairs an activity type's id with its display name; both are strings that are set and read
 * without checks.
 */
package com.pridenix.ningxia.beans;

/**
 * 活动类型
 */
public class Type {
	private String type_id;
	private String type_name;

	public String getType_id() {
		return type_id;
	}

	public void setType_id(String type_id) {
		this.type_id = type_id;
	}

	public String getType_name() {
		return type_name;
	}

	public void setType_name(String type_name) {
		this.type_name = type_name;
	}
}

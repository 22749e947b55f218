package com.pridenix.itravel.molde;

/** A group of the user's group list (JSON key hx_group_id: the IM group). */
public class GroupList {

	private String hx_group_id;

	public String getHx_group_id() { return hx_group_id; }
	public void setHx_group_id(String hx_group_id) { this.hx_group_id = hx_group_id; }
}

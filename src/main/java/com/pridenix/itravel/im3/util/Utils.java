package com.pridenix.itravel.im3.util;

public class Utils {

	/** An IM user name as the IM server keeps it: lower case. */
	public static String exChange(String name) {
		return name == null ? null : name.toLowerCase();
	}
}

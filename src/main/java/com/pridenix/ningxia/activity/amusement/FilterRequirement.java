/*
 * Shared, mutable static filter state: the selected type code (compared against the three fixed
 * codes), area, category, star, distance and price values, read and written by the screens that
 * use them.
 */
package com.pridenix.ningxia.activity.amusement;

public class FilterRequirement {
	public static  String TYPE = "";//1=娱乐，2=美食，3=安居
	public final static String ENTERTAINMENT = "1";// 娱乐
	public final static String CATE = "2";// 美食
	public final static String AnJu = "3";// 安居
	public static  String quyu="";//区域id
	public static  String classid="";//分类id
	public static  String star="";//星级
	public static  String juli="";//距离远近
	public static  String price = "0";//美食价格区间，高低排序

	/**
	 * Resets every filter; star and juli become "0" here rather than the empty string they start
	 * with.
	 */
	public static void clearCondition() {
		TYPE = "";
		quyu = "";
		classid = "";
		star = "0";
		juli = "0";
		price = "0";
	}
}

package com.pridenix.ningxia.activity;

/**
 * activity需要加载的一些方法
 */
public interface IBase {
	/****
	 * 初始化view
	 */
	public void init() ;
	
	/****
	 * 为元素添加一些必要的监听
	 */
	public void showListener();
}

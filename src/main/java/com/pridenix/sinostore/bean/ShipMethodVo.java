/*
 * Serializable id and name pair for one delivery method.
 */
package com.pridenix.sinostore.bean;

import java.io.Serializable;

/**
 * 快递方式
 */
public class ShipMethodVo implements Serializable {
	private static final long serialVersionUID = 1L;
	public String id;
	public String name;
}

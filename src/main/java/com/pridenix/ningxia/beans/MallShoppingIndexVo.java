/*
 * Declares no fields of its own beyond the serialization id, so an instance carries only what it
 * inherits from RootVo.
 */
package com.pridenix.ningxia.beans;

/**
* @Description: 主页数据列表参数
 */

public class MallShoppingIndexVo extends RootVo {

	private static final long serialVersionUID = 1L;

}

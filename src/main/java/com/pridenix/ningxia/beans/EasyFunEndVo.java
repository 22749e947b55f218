/*
 * Declares no fields; only the inherited code, message and score matter.
 */
package com.pridenix.ningxia.beans;

/**
 * 轻松一刻结束
 */
public class EasyFunEndVo extends RootVo {
	private static final long serialVersionUID = 1L;
}

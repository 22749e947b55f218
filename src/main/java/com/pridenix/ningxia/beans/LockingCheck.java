/*
 * Wraps a single status string. Unlike most response types here, it does not extend RootVo.
 */
package com.pridenix.ningxia.beans;

/**
 * 锁定检查
 */
public class LockingCheck {
	private String status;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}

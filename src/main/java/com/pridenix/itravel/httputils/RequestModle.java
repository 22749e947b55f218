/*
 * Plain bean for a command call: bean and method names, app key, argument array and a VO name,
 * accessed through getters and setters.
 */
package com.pridenix.itravel.httputils;

/** The body of a command request (ParamsUtils.buildCMDParams), written out by fastjson. */
public class RequestModle {

	private String beanName;
	private String appKey;
	private String methodName;
	/**
	 * The call's arguments as a positional array; null until set.
	 */
	private Object[] data;
	private String VOName;

	public String getBeanName() { return beanName; }
	public void setBeanName(String beanName) { this.beanName = beanName; }

	public String getAppKey() { return appKey; }
	public void setAppKey(String appKey) { this.appKey = appKey; }

	public String getMethodName() { return methodName; }
	public void setMethodName(String methodName) { this.methodName = methodName; }

	public Object[] getData() { return data; }
	public void setData(Object[] data) { this.data = data; }

	public String getVOName() { return VOName; }
	public void setVOName(String VOName) { this.VOName = VOName; }
}

/*
 * Carries the version-check response: an update flag, a download URL and a version string, all
 * kept as Strings on top of the RootVo fields.
 */
package com.pridenix.ningxia.beans;

/**
 * 版本更新类
 * 
 * 
 */
public class VersionVo extends RootVo {
	/** gengxin是否有更新的标识 */
	private String gengxin;
	/** url 下载路径 */
	private String url;
	/** 版本号 */
	private String new_banben;

	public String getNew_banben() {
		return new_banben;
	}

	public void setNew_banben(String new_banben) {
		this.new_banben = new_banben;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * The flag is stored as text, and no accepted values are checked here.
	 */
	public String getGengxin() {
		return gengxin;
	}

	public void setGengxin(String gengxin) {
		this.gengxin = gengxin;
	}

}

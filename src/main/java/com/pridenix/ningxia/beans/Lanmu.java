/*
 * Describes one lanmu: its id, title, schedule time, image, hot and bochu flags, host, summary,
 * and share and collect counts. It does not extend RootVo and has plain accessors for every field.
 */
package com.pridenix.ningxia.beans;

public class Lanmu {
	
	/**
	 * All fields are package-private, so classes in the same package can reach them without the
	 * accessors.
	 */
	String lanmuid;// 栏目id
	String lanmuname;// 栏目标题
	
	public String getLanmuid() {
		return lanmuid;
	}
	public void setLanmuid(String lanmuid) {
		this.lanmuid = lanmuid;
	}
	public String getLanmuname() {
		return lanmuname;
	}
	public void setLanmuname(String lanmuname) {
		this.lanmuname = lanmuname;
	}

	String time_str;//节目单时间
	String lanmuimage; // 栏目图标
	/**
	 * An int flag; a Lanmu built without setting it reads 0, which is neither 1 nor 2.
	 */
	int hot; // 热门推荐 1-推荐，2-其他
	/**
	 * Like hot, it reads 0 when never set.
	 */
	int bochu; // 8090频道是否播出 1-提供，3-其他
	String host; // 主持人
	String content; // 节目简介
	/**
	 * The counts are strings, so they must be parsed before incrementing or comparing them.
	 */
	String fenxiang; // 栏目分享次数
	String shoucang; // 栏目收藏次数

	public String getTime_str() {
		return time_str;
	}
	public void setTime_str(String time_str) {
		this.time_str = time_str;
	}
	public String getLanmuimage() {
		return lanmuimage;
	}

	public void setLanmuimage(String lanmuimage) {
		this.lanmuimage = lanmuimage;
	}

	public int getHot() {
		return hot;
	}

	public void setHot(int hot) {
		this.hot = hot;
	}

	public int getBochu() {
		return bochu;
	}

	public void setBochu(int bochu) {
		this.bochu = bochu;
	}

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getFenxiang() {
		return fenxiang;
	}

	public void setFenxiang(String fenxiang) {
		this.fenxiang = fenxiang;
	}

	public String getShoucang() {
		return shoucang;
	}

	public void setShoucang(String shoucang) {
		this.shoucang = shoucang;
	}

}

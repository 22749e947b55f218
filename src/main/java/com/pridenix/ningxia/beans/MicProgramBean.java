/*
 * Describes one program entry: its date, lanmu id and title, time, image, host, summary, share
 * count, and three byte-valued fields hot, bochu and shoucang. It extends RootVo, and its
 * no-argument constructor leaves every field at its default.
 */
package com.pridenix.ningxia.beans;

/**
 * 节目单列表Vo
 */
public class MicProgramBean extends RootVo
{
	
	/**
	 * The capitalized name keeps setProgramDate free of any clash between field and parameter,
	 * which is why that setter assigns without "this".
	 */
	String ProgramDate;//节目单时间
	String lanmuid;// 栏目id
	String time_str;// 节目时间
	String lanmuimage; // 栏目图标
	/**
	 * Stored as a byte, although getHot returns an int.
	 */
	byte hot; // 热门推荐1-热门，2-非热门
	byte bochu; // 8090频道是否播出 1-播出，3-其他
	String host; // 主持人
	String content; // 节目简介
	String fenxiang; // 栏目分享次数监听次数
	/**
	 * A byte holds only -128 to 127, so any larger count must be cast by the caller and will wrap,
	 * for example (byte) 200 is stored as -56.
	 */
	byte shoucang; // 栏目收藏次数
	String lanmuname;// 栏目标题

	public MicProgramBean()
	{
	}

	public String getLanmuid()
	{
		return lanmuid;
	}

	public void setLanmuid(String lanmuid)
	{
		this.lanmuid = lanmuid;
	}

	public String getLanmuname()
	{
		return lanmuname;
	}

	public void setLanmuname(String lanmuname)
	{
		this.lanmuname = lanmuname;
	}

	public String getProgramDate()
	{
		return ProgramDate;
	}

	public void setProgramDate(String programDate)
	{
		ProgramDate = programDate;
	}

	public String getTime_str()
	{
		return time_str;
	}

	public void setTime_str(String time_str)
	{
		this.time_str = time_str;
	}

	public String getLanmuimage()
	{
		return lanmuimage;
	}

	public void setLanmuimage(String lanmuimage)
	{
		this.lanmuimage = lanmuimage;
	}

	/**
	 * Widens the stored byte to an int, so after setHot((byte) 1) this returns 1.
	 */
	public int getHot()
	{
		return hot;
	}

	/**
	 * Accepts only a byte, so a caller holding an int must cast it first.
	 */
	public void setHot(byte hot)
	{
		this.hot = hot;
	}

	/**
	 * Widens the stored byte to an int, the same way getHot does.
	 */
	public int getBochu()
	{
		return bochu;
	}

	public void setBochu(byte bochu)
	{
		this.bochu = bochu;
	}

	public String getHost()
	{
		return host;
	}

	public void setHost(String host)
	{
		this.host = host;
	}

	public String getContent()
	{
		return content;
	}

	public void setContent(String content)
	{
		this.content = content;
	}

	public String getFenxiang()
	{
		return fenxiang;
	}

	public void setFenxiang(String fenxiang)
	{
		this.fenxiang = fenxiang;
	}

	/**
	 * Unlike getHot and getBochu, this returns the raw byte, so a value that wrapped on its way in
	 * comes back negative.
	 */
	public byte getShoucang()
	{
		return shoucang;
	}

	public void setShoucang(byte shoucang)
	{
		this.shoucang = shoucang;
	}

}

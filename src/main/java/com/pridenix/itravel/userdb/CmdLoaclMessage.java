/*
 * Row type for locally stored system notifications; Cupboard uses _id as the table key.
 */
package com.pridenix.itravel.userdb;

/**
 * 系统通知数据库
 */
public class CmdLoaclMessage {
    public Long _id;
    
    public String msgId;
    public String user_id;
    public String titile;//标题
    public String content;//内容
    public String action;//事件类型
    public String type;//消息类型
    public boolean isCkeck;
    public String time;
}

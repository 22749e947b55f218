/*
 * greenDAO entity for a stored push notification. The no-arg constructor, the all-field
 * constructor and the getters and setters give the generated DAO what it needs to build rows into
 * objects and back. All fields are wrapper or reference types, so any of them may be null for rows
 * written without that value. times keeps a Date while creat_time keeps text.
 */
package com.pridenix.ningxia.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

import java.util.Date;

/**
 * 保存在本地数据库的极光推送通知（表 JPUSH_MESSAGE，由 com.pridenix.gen.JPushMessageDao 读写）；
 * extras_type 存的是用户 id，is_check 表示已读
 */
@Entity
public class JPushMessage {
    /**
     * A null id on insert lets SQLite assign the next number, and autoincrement keeps deleted ids
     * from being reused.
     */
    @Id(autoincrement = true)
    private Long id;
    private Integer notification_id;
    private String order_id;
    private String creat_time;
    /**
     * greenDAO stores a Date as a long of milliseconds, so rows can be ordered by this column.
     */
    private Date times;
    private String dis;
    private String goods_type;
    private String extras;
    private String extras_type;
    /**
     * A Boolean, so a row may hold null rather than false; Boolean.TRUE.equals(is_check) treats
     * null as unread.
     */
    private Boolean is_check;

    public JPushMessage() {
    }

    /**
     * Argument order must match the order the generated DAO passes column values when it builds an
     * entity from a cursor.
     */
    public JPushMessage(Long id, Integer notification_id, String order_id, String creat_time, Date times, String dis, String goods_type, String extras, String extras_type, Boolean is_check) {
        this.id = id;
        this.notification_id = notification_id;
        this.order_id = order_id;
        this.creat_time = creat_time;
        this.times = times;
        this.dis = dis;
        this.goods_type = goods_type;
        this.extras = extras;
        this.extras_type = extras_type;
        this.is_check = is_check;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getNotification_id() {
        return notification_id;
    }

    public void setNotification_id(Integer notification_id) {
        this.notification_id = notification_id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getCreat_time() {
        return creat_time;
    }

    public void setCreat_time(String creat_time) {
        this.creat_time = creat_time;
    }

    public Date getTimes() {
        return times;
    }

    public void setTimes(Date times) {
        this.times = times;
    }

    public String getDis() {
        return dis;
    }

    public void setDis(String dis) {
        this.dis = dis;
    }

    public String getGoods_type() {
        return goods_type;
    }

    public void setGoods_type(String goods_type) {
        this.goods_type = goods_type;
    }

    public String getExtras() {
        return extras;
    }

    public void setExtras(String extras) {
        this.extras = extras;
    }

    public String getExtras_type() {
        return extras_type;
    }

    public void setExtras_type(String extras_type) {
        this.extras_type = extras_type;
    }

    public Boolean getIs_check() {
        return is_check;
    }

    public void setIs_check(Boolean is_check) {
        this.is_check = is_check;
    }

    @Override
    public String toString() {
        // Renders every field for logging; null fields print as null and String fields sit inside
        // single quotes.
        return "JPushMessage{id=" + id + ", notification_id=" + notification_id + ", order_id='" + order_id
                + "', creat_time='" + creat_time + "', times=" + times + ", dis='" + dis + "', goods_type='" + goods_type
                + "', extras='" + extras + "', extras_type='" + extras_type + "', is_check=" + is_check + "}";
    }
}

/*
 * Holds one comment with every field kept as a String, so counts and times stay text that callers
 * parse themselves. Only hit_count has a setter, making it the one field changeable after the bean
 * is built.
 */
package com.pridenix.ningxia.bean;

/**
 * 一条评论（list_comment、listHot_comment）；created_at 为 yyyy-MM-dd HH:mm:ss
 */
public class CommentBean {
    private String id;
    private String user_portrait_file;
    private String user_name;
    private String content;
    /**
     * Text count: bumping it means parsing, e.g. "12" becomes 13, then writing back "13" through
     * setHit_count.
     */
    private String hit_count;
    private String created_at;
    private String address;
    private String device;

    public String getId() {
        return id;
    }

    public String getUser_portrait_file() {
        return user_portrait_file;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getContent() {
        return content;
    }

    public String getHit_count() {
        return hit_count;
    }

    public void setHit_count(String hit_count) {
        this.hit_count = hit_count;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getAddress() {
        return address;
    }

    public String getDevice() {
        return device;
    }
}

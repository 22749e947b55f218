/*
 * Holds one comment's author name, text and creation time, all as strings; the time is not parsed.
 * fastjson binds each field by its snake_case property name.
 */
package com.pridenix.ningxia.molde;

/**
 * 动态的一条评论（commentcontrol/app_list_comments），fastjson 解析
 */
public class UserComment {
    private String user_name;
    private String content;
    private String created_at;

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }
}

/*
 * Holds a group's description, type and creation time as strings, plus its owner as a nested
 * GroupUser. fastjson fills it through the setters, so each snake_case property name, as it
 * stands, has to match the JSON key it binds to.
 */
package com.pridenix.ningxia.molde;

/**
 * 群组详情（groupcontrol/app_get_group_detail），fastjson 解析；ownerInfo 是群主
 */
public class GroupInfo {
    private String group_desc;
    private String group_type;
    private String create_time;
    private GroupUser ownerInfo;

    public String getGroup_desc() {
        return group_desc;
    }

    public void setGroup_desc(String group_desc) {
        this.group_desc = group_desc;
    }

    public String getGroup_type() {
        return group_type;
    }

    public void setGroup_type(String group_type) {
        this.group_type = group_type;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public GroupUser getOwnerInfo() {
        return ownerInfo;
    }

    public void setOwnerInfo(GroupUser ownerInfo) {
        this.ownerInfo = ownerInfo;
    }
}

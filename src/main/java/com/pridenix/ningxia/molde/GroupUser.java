/*
 * Holds a member's head picture, nickname and IM user name as strings. fastjson binds each one by
 * its snake_case property name, so renaming a getter or setter breaks the link to its JSON key.
 */
package com.pridenix.ningxia.molde;

/**
 * 群成员（groupcontrol/app_list_group_members），fastjson 解析；也是群详情里的群主
 */
public class GroupUser {
    private String headpic;
    private String nick_name;
    private String im_user_name;

    public String getHeadpic() {
        return headpic;
    }

    public void setHeadpic(String headpic) {
        this.headpic = headpic;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getIm_user_name() {
        return im_user_name;
    }

    public void setIm_user_name(String im_user_name) {
        this.im_user_name = im_user_name;
    }
}

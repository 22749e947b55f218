package com.pridenix.ningxia.molde;

/**
 * 动态的一条评论（commentcontrol/app_list_comments），fastjson 解析
 */
public class UserComment {
}

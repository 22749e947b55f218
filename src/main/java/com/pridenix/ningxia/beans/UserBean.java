package com.pridenix.ningxia.beans;

/**
 * 用户
 */
public class UserBean {
}

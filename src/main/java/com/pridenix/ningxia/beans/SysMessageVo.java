package com.pridenix.ningxia.beans;

/**
 * 系统消息
 */
public class SysMessageVo {
}

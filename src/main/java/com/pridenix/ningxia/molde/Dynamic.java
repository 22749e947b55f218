package com.pridenix.ningxia.molde;

/**
 * 一条动态（我的录音、我的喜欢），fastjson 解析
 */
public class Dynamic {
}

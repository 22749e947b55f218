package com.pridenix.sinostore;

/**
 * 可分享的商城界面基类，标题栏模板同 BaseActivity。
 */
public abstract class ShareAbstractActivity extends BaseActivity {
}

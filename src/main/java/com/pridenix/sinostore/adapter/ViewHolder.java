package com.pridenix.sinostore.adapter;

/**
 * 列表项的控件缓存，与应用的 ViewHolder 相同。
 */
public class ViewHolder extends com.pridenix.ningxia.adapter.ViewHolder {
}

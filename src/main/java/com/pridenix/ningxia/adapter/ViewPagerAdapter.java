/*
 * Guide-page pager that adds nothing to ShoppingPagerAdapter and pages through the given Views.
 */
package com.pridenix.ningxia.adapter;

import android.view.View;

import java.util.List;

/**
 * 引导页左右切换的适配器，每页是传入列表中的一个View（同 ShoppingPagerAdapter）
 */
public class ViewPagerAdapter extends ShoppingPagerAdapter {

    public ViewPagerAdapter(List<View> views) {
        super(views);
    }
}

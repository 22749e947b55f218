/*
 * Connects TabLists' title bar, search and channel buttons, tab strip and pager to views in the
 * inflated layout, failing at once if any required id is missing. Both buttons forward their
 * clicks to TabLists.onClick through butterknife's debouncing listener. unbind nulls every field
 * and removes the two click listeners, which is why the button views are kept in fields of their
 * own. A second unbind throws, because target is cleared on the first.
 */
package com.pridenix.itravel.tabs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridenix.ningxia.R;

public class TabLists_ViewBinding implements Unbinder {
  private TabLists target;

  private View searchBtnView;

  private View channelBtnView;

  @UiThread
  public TabLists_ViewBinding(final TabLists target, View source) {
    this.target = target;

    View view;
    // The same view object becomes both the field and the click source; castView checks that it is
    // a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.mSearchBtn, "field 'mSearchBtn' and method 'onClick'");
    target.mSearchBtn = Utils.castView(view, R.id.mSearchBtn, "field 'mSearchBtn'", RelativeLayout.class);
    searchBtnView = view;
    // The debouncing listener ignores a further click that arrives before the previous one has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.mChannelBtn, "field 'mChannelBtn' and method 'onClick'");
    target.mChannelBtn = Utils.castView(view, R.id.mChannelBtn, "field 'mChannelBtn'", RelativeLayout.class);
    channelBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mTab = Utils.findRequiredViewAsType(source, R.id.mTab, "field 'mTab'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabLists target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second call fail at the check above instead of clearing the
    // fields twice.
    this.target = null;

    target.mSearchBtn = null;
    target.mTitleBar = null;
    target.mChannelBtn = null;
    target.mTab = null;
    target.mViewPager = null;

    // Removing the listeners stops the button views from keeping a reference to the TabLists
    // instance.
    searchBtnView.setOnClickListener(null);
    searchBtnView = null;
    channelBtnView.setOnClickListener(null);
    channelBtnView = null;
  }
}

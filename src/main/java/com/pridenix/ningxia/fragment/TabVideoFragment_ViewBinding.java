/*
 * Fills TabVideoFragment's five bound view fields from the inflated layout and routes clicks on
 * the search and channel buttons to its onClick. The constructor runs through ButterKnife.bind in
 * onCreateView, and unbind clears everything again from onDestroyView.
 */
package com.pridenix.ningxia.fragment;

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

public class TabVideoFragment_ViewBinding implements Unbinder {
  private TabVideoFragment target;

  /**
   * The two clickable views are kept so that unbind can remove their click listeners; this field
   * holds the search button and the next holds the channel button.
   */
  private View view2131296740;

  private View view2131296642;

  @UiThread
  public TabVideoFragment_ViewBinding(final TabVideoFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.mSearchBtn, "field 'mSearchBtn' and method 'onClick'");
    target.mSearchBtn = Utils.castView(view, R.id.mSearchBtn, "field 'mSearchBtn'", RelativeLayout.class);
    view2131296740 = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before passing one on to the
    // fragment's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.mChannelBtn, "field 'mChannelBtn' and method 'onClick'");
    target.mChannelBtn = Utils.castView(view, R.id.mChannelBtn, "field 'mChannelBtn'", RelativeLayout.class);
    view2131296642 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTab = Utils.findRequiredViewAsType(source, R.id.mTab, "field 'mTab'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabVideoFragment target = this.target;
    // A second call throws, so onDestroyView may unbind only once per bind. The target is dropped
    // first, so any later call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchBtn = null;
    target.mTitleBar = null;
    target.mChannelBtn = null;
    target.mTab = null;
    target.mViewPager = null;

    // Removing the listeners means the buttons no longer reference the fragment.
    view2131296740.setOnClickListener(null);
    view2131296740 = null;
    view2131296642.setOnClickListener(null);
    view2131296642 = null;
  }
}

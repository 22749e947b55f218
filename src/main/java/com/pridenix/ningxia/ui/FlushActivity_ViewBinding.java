/*
 * Binds FlushActivity's pager field to the view with ID mFlushViewPager under a root view, which
 * defaults to the window's decor view, and clears it on unbind. A second unbind throws, because
 * the first one nulls the target reference.
 */
package com.pridenix.ningxia.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridenix.ningxia.R;

public class FlushActivity_ViewBinding implements Unbinder {
  private FlushActivity target;

  @UiThread
  public FlushActivity_ViewBinding(FlushActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FlushActivity_ViewBinding(FlushActivity target, View source) {
    this.target = target;

    // Throws if the view is missing or is not a ViewPager.
    target.mFlushViewPager = Utils.findRequiredViewAsType(source, R.id.mFlushViewPager, "field 'mFlushViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FlushActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlushViewPager = null;
  }
}

/*
 * Binds and releases the fragment's list view: the constructor finds mJXListView in the inflated
 * view and assigns it, and unbind clears both the field and the stored target.
 */
package com.pridenix.ningxia;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridenix.itravel.widget.pulltorefresh.JXListView;

public class HomeNewsFragment_ViewBinding implements Unbinder {
  private HomeNewsFragment target;

  @UiThread
  public HomeNewsFragment_ViewBinding(HomeNewsFragment target, View source) {
    this.target = target;

    target.mJXListView = Utils.findRequiredViewAsType(source, R.id.mJXListView, "field 'mJXListView'", JXListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeNewsFragment target = this.target;
    // The target is nulled on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mJXListView = null;
  }
}

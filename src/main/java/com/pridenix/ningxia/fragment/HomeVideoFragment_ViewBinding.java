/*
 * Connects HomeVideoFragment to its layout: the constructor finds the required list view by id and
 * stores it in the fragment's mJXListView. unbind clears that field and drops the fragment
 * reference.
 */
package com.pridenix.ningxia.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridenix.itravel.widget.pulltorefresh.JXListView;
import com.pridenix.ningxia.R;

public class HomeVideoFragment_ViewBinding implements Unbinder {
  private HomeVideoFragment target;

  @UiThread
  public HomeVideoFragment_ViewBinding(HomeVideoFragment target, View source) {
    this.target = target;

    target.mJXListView = Utils.findRequiredViewAsType(source, R.id.mJXListView, "field 'mJXListView'", JXListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeVideoFragment target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mJXListView = null;
  }
}

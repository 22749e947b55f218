/*
 * Binds TabGroup's groupListView to the view with id jxListView and clears it again on unbind. The
 * lookup throws if that id is missing from the layout. A second unbind throws
 * IllegalStateException because target is nulled by the first.
 */
package com.pridenix.itravel.tabs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridenix.itravel.widget.pulltorefresh.JXListView;
import com.pridenix.ningxia.R;

public class TabGroup_ViewBinding implements Unbinder {
  private TabGroup target;

  @UiThread
  public TabGroup_ViewBinding(TabGroup target, View source) {
    this.target = target;

    target.groupListView = Utils.findRequiredViewAsType(source, R.id.jxListView, "field 'groupListView'", JXListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabGroup target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupListView = null;
  }
}

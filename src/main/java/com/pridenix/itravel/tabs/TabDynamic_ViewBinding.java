/*
 * Binds TabDynamic's list field to the view with id jxListView and clears it again on unbind. The
 * lookup throws if the layout lacks that view. A second unbind throws IllegalStateException
 * because target is nulled by the first.
 */
package com.pridenix.itravel.tabs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridenix.itravel.widget.pulltorefresh.JXListView;
import com.pridenix.ningxia.R;

public class TabDynamic_ViewBinding implements Unbinder {
  private TabDynamic target;

  @UiThread
  public TabDynamic_ViewBinding(TabDynamic target, View source) {
    this.target = target;

    target.jxListView = Utils.findRequiredViewAsType(source, R.id.jxListView, "field 'jxListView'", JXListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabDynamic target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.jxListView = null;
  }
}

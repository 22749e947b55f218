/*
 * Connects TabLiveFragment to its layout. The constructor stores the required list view in
 * mJXListView and gives the search button a debouncing click listener, which suppresses rapid
 * repeat taps and forwards each tap to the fragment's onClick. The button is kept in
 * view2131296740 so unbind can detach its listener; unbind also clears the list field.
 */
package com.pridenix.ningxia.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridenix.itravel.widget.pulltorefresh.JXListView;
import com.pridenix.ningxia.R;

public class TabLiveFragment_ViewBinding implements Unbinder {
  private TabLiveFragment target;

  private View view2131296740;

  @UiThread
  public TabLiveFragment_ViewBinding(final TabLiveFragment target, View source) {
    this.target = target;

    View view;
    target.mJXListView = Utils.findRequiredViewAsType(source, R.id.mJXListView, "field 'mJXListView'", JXListView.class);
    view = Utils.findRequiredView(source, R.id.mSearchBtn, "method 'onClick'");
    view2131296740 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TabLiveFragment target = this.target;
    // Calling unbind twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mJXListView = null;

    view2131296740.setOnClickListener(null);
    view2131296740 = null;
  }
}

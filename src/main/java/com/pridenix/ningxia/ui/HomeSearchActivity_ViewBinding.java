/*
 * Binds HomeSearchActivity's annotated fields to views found under a root view and wires the
 * cancel and clear views to its onClick through ButterKnife's debounced click listener. The
 * one-argument constructor searches the activity's decor view, so the activity's content must be
 * attached before binding. unbind clears every field and listener and may be called only once.
 */
package com.pridenix.ningxia.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridenix.itravel.widget.pulltorefresh.JXListView;
import com.pridenix.ningxia.R;

public class HomeSearchActivity_ViewBinding implements Unbinder {
  private HomeSearchActivity target;

  /**
   * Kept so unbind can remove the click listeners it set.
   */
  private View mCancelBtnView;
  private View mClearBtnView;

  @UiThread
  public HomeSearchActivity_ViewBinding(HomeSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeSearchActivity_ViewBinding(final HomeSearchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the field and method in its message, when the id is absent
    // from the layout.
    view = Utils.findRequiredView(source, R.id.mCancelBtn, "field 'mCancelBtn' and method 'onClick'");
    target.mCancelBtn = Utils.castView(view, R.id.mCancelBtn, "field 'mCancelBtn'", TextView.class);
    mCancelBtnView = view;
    // The debouncing listener ignores repeated clicks in quick succession, so a double tap does
    // not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSearchEdit = Utils.findRequiredViewAsType(source, R.id.mSearchEdit, "field 'mSearchEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.mClearBtn, "field 'mClearBtn' and method 'onClick'");
    target.mClearBtn = Utils.castView(view, R.id.mClearBtn, "field 'mClearBtn'", ImageView.class);
    mClearBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSearchLayout = Utils.findRequiredViewAsType(source, R.id.mSearchLayout, "field 'mSearchLayout'", RelativeLayout.class);
    target.mJXListView = Utils.findRequiredViewAsType(source, R.id.mJXListView, "field 'mJXListView'", JXListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeSearchActivity target = this.target;
    // A second unbind throws, since target is nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCancelBtn = null;
    target.mSearchEdit = null;
    target.mClearBtn = null;
    target.mSearchLayout = null;
    target.mJXListView = null;

    mCancelBtnView.setOnClickListener(null);
    mCancelBtnView = null;
    mClearBtnView.setOnClickListener(null);
    mClearBtnView = null;
  }
}

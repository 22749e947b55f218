/*
 * Attaches click handling to nine views of the settings screen and removes it again in unbind.
 * Each view is fetched with Utils.findRequiredView, kept in a field, and given a
 * DebouncingOnClickListener. That listener forwards the view to SettingMessageActivity.onClick,
 * where the id picks the action. The one-argument constructor uses the activity window's decor
 * view as the search root, so it must run after the layout is set. unbind clears the target and
 * each listener, and it may be called only once.
 */
package com.pridenix.itravel.ui.utils;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridenix.ningxia.R;

public class SettingMessageActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while the bindings are active. unbind sets it to null and uses that to detect a
   * repeated call.
   */
  private SettingMessageActivity target;

  /**
   * Each view is kept only so that unbind can detach its listener.
   */
  private View mBackBtn;

  private View mAddressLayout;

  private View mPasswordLayout;

  private View mCommentLayout;

  private View mHelpLayout;

  private View mServiceLayout;

  private View mClearLayout;

  private View mUsLayout;

  private View mOutApp;

  @UiThread
  public SettingMessageActivity_ViewBinding(SettingMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingMessageActivity_ViewBinding(final SettingMessageActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent from the source view. The text names the bound method for that
    // error message.
    view = Utils.findRequiredView(source, R.id.mBackBtn, "method 'onClick'");
    mBackBtn = view;
    // The debouncing listener ignores clicks that arrive before its re-enable step has run; that
    // step is posted to the main thread after each click. A quick double tap therefore usually
    // triggers onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The same find, store and listen steps repeat for each remaining view.
    view = Utils.findRequiredView(source, R.id.mAddressLayout, "method 'onClick'");
    mAddressLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mPasswordLayout, "method 'onClick'");
    mPasswordLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mCommentLayout, "method 'onClick'");
    mCommentLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mHelpLayout, "method 'onClick'");
    mHelpLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mServiceLayout, "method 'onClick'");
    mServiceLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mClearLayout, "method 'onClick'");
    mClearLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mUsLayout, "method 'onClick'");
    mUsLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mOutApp, "method 'onClick'");
    mOutApp = view;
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
    SettingMessageActivity target = this.target;
    // A second unbind throws here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listeners drops their references to the activity, so the views no longer keep
    // it reachable.
    mBackBtn.setOnClickListener(null);
    mBackBtn = null;
    mAddressLayout.setOnClickListener(null);
    mAddressLayout = null;
    mPasswordLayout.setOnClickListener(null);
    mPasswordLayout = null;
    mCommentLayout.setOnClickListener(null);
    mCommentLayout = null;
    mHelpLayout.setOnClickListener(null);
    mHelpLayout = null;
    mServiceLayout.setOnClickListener(null);
    mServiceLayout = null;
    mClearLayout.setOnClickListener(null);
    mClearLayout = null;
    mUsLayout.setOnClickListener(null);
    mUsLayout = null;
    mOutApp.setOnClickListener(null);
    mOutApp = null;
  }
}

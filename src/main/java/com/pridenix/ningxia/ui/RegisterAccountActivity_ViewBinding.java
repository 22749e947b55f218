/*
 * Connects RegisterAccountActivity's annotated fields and its click handler to the inflated
 * layout. The constructor looks up each required view and assigns it to the activity's field. For
 * the close, submit and code buttons it also installs a listener that forwards to onClick. unbind
 * reverses all of this and may be called only once.
 */
package com.pridenix.ningxia.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridenix.ningxia.R;

public class RegisterAccountActivity_ViewBinding implements Unbinder {
  private RegisterAccountActivity target;

  /**
   * The three clickable views are kept here only so unbind can remove their listeners.
   */
  private View mCloseBtnView;

  private View mLoginBtnView;

  private View mCheckCodeBtnView;

  @UiThread
  public RegisterAccountActivity_ViewBinding(RegisterAccountActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set on the
    // activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterAccountActivity_ViewBinding(final RegisterAccountActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, so a missing view fails at bind
    // time rather than later as a null field.
    view = Utils.findRequiredView(source, R.id.mCloseBtn, "field 'mCloseBtn' and method 'onClick'");
    target.mCloseBtn = Utils.castView(view, R.id.mCloseBtn, "field 'mCloseBtn'", RelativeLayout.class);
    mCloseBtnView = view;
    // The debouncing listener drops rapid repeat taps, so a quick burst of taps reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mPhoneNum = Utils.findRequiredViewAsType(source, R.id.mPhoneNum, "field 'mPhoneNum'", EditText.class);
    target.mCheckCode = Utils.findRequiredViewAsType(source, R.id.mCheckCode, "field 'mCheckCode'", EditText.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.mPassword, "field 'mPassword'", EditText.class);
    target.mSurePassword = Utils.findRequiredViewAsType(source, R.id.mSurePassword, "field 'mSurePassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.mLoginBtn, "field 'mLoginBtn' and method 'onClick'");
    target.mLoginBtn = Utils.castView(view, R.id.mLoginBtn, "field 'mLoginBtn'", Button.class);
    mLoginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mCheckCodeBtn, "field 'mCheckCodeBtn' and method 'onClick'");
    target.mCheckCodeBtn = Utils.castView(view, R.id.mCheckCodeBtn, "field 'mCheckCodeBtn'", Button.class);
    mCheckCodeBtnView = view;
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
    RegisterAccountActivity target = this.target;
    // A second call throws instead of working on fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's view references; once the listeners below are
    // removed, clicks no longer reach the activity.
    target.mCloseBtn = null;
    target.mPhoneNum = null;
    target.mCheckCode = null;
    target.mPassword = null;
    target.mSurePassword = null;
    target.mLoginBtn = null;
    target.mCheckCodeBtn = null;

    mCloseBtnView.setOnClickListener(null);
    mCloseBtnView = null;
    mLoginBtnView.setOnClickListener(null);
    mLoginBtnView = null;
    mCheckCodeBtnView.setOnClickListener(null);
    mCheckCodeBtnView = null;
  }
}

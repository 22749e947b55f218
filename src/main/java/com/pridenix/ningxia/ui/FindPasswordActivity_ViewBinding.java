/*
 * Connects FindPasswordActivity's view fields to views found by ID under a root view, and routes
 * clicks on the code and confirm buttons to its onClick. Construction looks up every field. unbind
 * reverses this by clearing the fields and both listeners, and it can succeed only once.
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

public class FindPasswordActivity_ViewBinding implements Unbinder {
  private FindPasswordActivity target;

  private View view2131296644;

  private View view2131296755;

  @UiThread
  public FindPasswordActivity_ViewBinding(FindPasswordActivity target) {
    // With no root given, lookups start at the window's decor view, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindPasswordActivity_ViewBinding(final FindPasswordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the ID is missing or the view has the wrong type, so the
    // layout must contain every bound view.
    target.mPhoneNum = Utils.findRequiredViewAsType(source, R.id.mPhoneNum, "field 'mPhoneNum'", EditText.class);
    target.mCheckCode = Utils.findRequiredViewAsType(source, R.id.mCheckCode, "field 'mCheckCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.mCheckCodeBtn, "field 'mCheckCodeBtn' and method 'onClick'");
    target.mCheckCodeBtn = Utils.castView(view, R.id.mCheckCodeBtn, "field 'mCheckCodeBtn'", Button.class);
    // The button is kept so unbind can detach its listener later.
    view2131296644 = view;
    // DebouncingOnClickListener drops rapid repeated clicks before forwarding the view to onClick,
    // which switches on its ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRelative = Utils.findRequiredViewAsType(source, R.id.mRelative, "field 'mRelative'", RelativeLayout.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.mPassword, "field 'mPassword'", EditText.class);
    target.mSurePassword = Utils.findRequiredViewAsType(source, R.id.mSurePassword, "field 'mSurePassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.mSureBtn, "field 'mSureBtn' and method 'onClick'");
    target.mSureBtn = Utils.castView(view, R.id.mSureBtn, "field 'mSureBtn'", Button.class);
    view2131296755 = view;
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
    FindPasswordActivity target = this.target;
    // A second call throws because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoneNum = null;
    target.mCheckCode = null;
    target.mCheckCodeBtn = null;
    target.mRelative = null;
    target.mPassword = null;
    target.mSurePassword = null;
    target.mSureBtn = null;

    // Removing the listeners stops the buttons from calling into the activity after unbind.
    view2131296644.setOnClickListener(null);
    view2131296644 = null;
    view2131296755.setOnClickListener(null);
    view2131296755 = null;
  }
}

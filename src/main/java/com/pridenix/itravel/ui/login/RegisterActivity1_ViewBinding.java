/*
 * Binds RegisterActivity1's views from a root view into its fields and sends taps on five of them
 * to the activity's onClick. The constructor looks up each view by ID and throws if one is missing
 * or is not of the expected type. For each clickable view it also keeps the view in a private
 * field and sets a debounced listener. unbind must follow the constructor and may run only once:
 * it nulls the activity's fields and takes the five listeners off, and a second call throws
 * IllegalStateException.
 */
package com.pridenix.itravel.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridenix.ningxia.R;

public class RegisterActivity1_ViewBinding implements Unbinder {
  /**
   * Activity whose fields get filled; unbind sets it to null, and that null is what marks the
   * bindings as cleared.
   */
  private RegisterActivity1 target;

  /**
   * Each of these five view fields keeps one clickable view so unbind can remove the listener set
   * on it; the constructor assigns all five, which is why unbind uses them without null checks.
   */
  private View view2131296650;

  private View view2131296649;

  private View view2131296672;

  private View view2131296718;

  private View view2131296768;

  @UiThread
  public RegisterActivity1_ViewBinding(RegisterActivity1 target) {
    // Uses the window's decor view as the search root so IDs are found anywhere in the content
    // hierarchy; the activity's content view must already be set, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity1_ViewBinding(final RegisterActivity1 target, View source) {
    this.target = target;

    View view;
    // findRequiredView plus castView is used here instead of findRequiredViewAsType because the
    // uncast View is also needed to attach the listener and to keep for unbind.
    view = Utils.findRequiredView(source, R.id.mCloseBtn, "field 'mCloseBtn' and method 'onClick'");
    target.mCloseBtn = Utils.castView(view, R.id.mCloseBtn, "field 'mCloseBtn'", ImageView.class);
    view2131296649 = view;
    // The debouncing listener ignores a click that arrives before the previous one has been let
    // through again, so a quick double tap reaches onClick once; the tapped view is passed on so
    // onClick can switch on its ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mCode, "field 'mCode' and method 'onClick'");
    target.mCode = Utils.castView(view, R.id.mCode, "field 'mCode'", TextView.class);
    view2131296650 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mPhoneNum = Utils.findRequiredViewAsType(source, R.id.mPhoneNum, "field 'mPhoneNum'", EditText.class);
    target.mCheckCode = Utils.findRequiredViewAsType(source, R.id.mCheckCode, "field 'mCheckCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.mGetCheckCode, "field 'mGetCheckCode' and method 'onClick'");
    target.mGetCheckCode = Utils.castView(view, R.id.mGetCheckCode, "field 'mGetCheckCode'", Button.class);
    view2131296672 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mPasswordOne = Utils.findRequiredViewAsType(source, R.id.mPasswordOne, "field 'mPasswordOne'", EditText.class);
    target.mPasswordTwo = Utils.findRequiredViewAsType(source, R.id.mPasswordTwo, "field 'mPasswordTwo'", EditText.class);
    view = Utils.findRequiredView(source, R.id.mNextStep, "field 'mNextStep' and method 'onClick'");
    target.mNextStep = Utils.castView(view, R.id.mNextStep, "field 'mNextStep'", Button.class);
    view2131296718 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mUserAgreement, "field 'mUserAgreement' and method 'onClick'");
    target.mUserAgreement = Utils.castView(view, R.id.mUserAgreement, "field 'mUserAgreement'", TextView.class);
    view2131296768 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound as a TextView; if the layout puts a view of another type under this ID, the cast check
    // throws here.
    target.mBingPhoneLayout = Utils.findRequiredViewAsType(source, R.id.mBingPhoneLayout, "field 'mBingPhoneLayout'", TextView.class);
    target.mRegisterLayout = Utils.findRequiredViewAsType(source, R.id.mRegisterLayout, "field 'mRegisterLayout'", LinearLayout.class);
    target.mAgreementLayout = Utils.findRequiredViewAsType(source, R.id.mAgreementLayout, "field 'mAgreementLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local and nulling the field first means any later call to unbind fails
    // at the check below instead of clearing twice.
    RegisterActivity1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCloseBtn = null;
    target.mCode = null;
    target.mPhoneNum = null;
    target.mCheckCode = null;
    target.mGetCheckCode = null;
    target.mPasswordOne = null;
    target.mPasswordTwo = null;
    target.mNextStep = null;
    target.mUserAgreement = null;
    target.mBingPhoneLayout = null;
    target.mRegisterLayout = null;
    target.mAgreementLayout = null;

    // Removing each listener drops the anonymous listener objects, which hold the activity through
    // target.
    view2131296649.setOnClickListener(null);
    view2131296649 = null;
    view2131296650.setOnClickListener(null);
    view2131296650 = null;
    view2131296672.setOnClickListener(null);
    view2131296672 = null;
    view2131296718.setOnClickListener(null);
    view2131296718 = null;
    view2131296768.setOnClickListener(null);
    view2131296768 = null;
  }
}

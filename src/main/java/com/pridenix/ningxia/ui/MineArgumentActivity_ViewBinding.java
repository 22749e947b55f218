/*
 * Looks up MineArgumentActivity's two input fields and its confirm button by id, assigns them to
 * the activity's fields, and sends button clicks to the activity's onClick. A view that is missing
 * or has the wrong type fails with the quoted description. unbind clears those fields and the
 * button's listener, and may be called only once.
 */
package com.pridenix.ningxia.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridenix.ningxia.R;

public class MineArgumentActivity_ViewBinding implements Unbinder {
  private MineArgumentActivity target;

  private View view2131296755;

  @UiThread
  public MineArgumentActivity_ViewBinding(MineArgumentActivity target) {
    // The decor view is the lookup root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineArgumentActivity_ViewBinding(final MineArgumentActivity target, View source) {
    this.target = target;

    View view;
    target.mContent = Utils.findRequiredViewAsType(source, R.id.mContent, "field 'mContent'", EditText.class);
    target.mConnectEdit = Utils.findRequiredViewAsType(source, R.id.mConnectEdit, "field 'mConnectEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.mSureBtn, "field 'mSureBtn' and method 'onClick'");
    target.mSureBtn = Utils.castView(view, R.id.mSureBtn, "field 'mSureBtn'", Button.class);
    // The button is also kept here so unbind can detach its listener after the activity's field is
    // cleared.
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
    MineArgumentActivity target = this.target;
    // A repeat call throws because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContent = null;
    target.mConnectEdit = null;
    target.mSureBtn = null;

    view2131296755.setOnClickListener(null);
    view2131296755 = null;
  }
}

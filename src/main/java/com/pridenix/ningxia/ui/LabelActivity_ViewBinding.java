/*
 * Binds LabelActivity's content container field from the decor view or a given root, and clears it
 * again on unbind, which may be called only once.
 */
package com.pridenix.ningxia.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridenix.ningxia.R;

public class LabelActivity_ViewBinding implements Unbinder {
  private LabelActivity target;

  @UiThread
  public LabelActivity_ViewBinding(LabelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LabelActivity_ViewBinding(LabelActivity target, View source) {
    this.target = target;

    // Throws when the layout lacks this id.
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.mContentView, "field 'mContentView'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LabelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentView = null;
  }
}

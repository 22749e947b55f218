/*
 * Wires ServiceArgumentActivity to its layout. The title, action bar and WebView are looked up as
 * required views and stored in the activity's fields. The back button only gets a debouncing
 * listener that forwards to onClick. unbind clears all of these, and calling it twice throws.
 */
package com.pridenix.ningxia.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridenix.ningxia.R;

public class ServiceArgumentActivity_ViewBinding implements Unbinder {
  private ServiceArgumentActivity target;

  /**
   * Held only so unbind can detach its listener; the activity has no field for this button.
   */
  private View mBackBtnView;

  @UiThread
  public ServiceArgumentActivity_ViewBinding(ServiceArgumentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServiceArgumentActivity_ViewBinding(final ServiceArgumentActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
    target.mActionBar = Utils.findRequiredViewAsType(source, R.id.mActionBar, "field 'mActionBar'", RelativeLayout.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", WebView.class);
    // Looked up as a required view, so a layout without this id fails at bind time.
    view = Utils.findRequiredView(source, R.id.mBackBtn, "method 'onClick'");
    mBackBtnView = view;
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
    ServiceArgumentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mActionBar = null;
    target.mWebView = null;

    mBackBtnView.setOnClickListener(null);
    mBackBtnView = null;
  }
}

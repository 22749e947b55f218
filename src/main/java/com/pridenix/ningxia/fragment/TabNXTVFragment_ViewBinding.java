/*
 * Connects TabNXTVFragment to its layout. The constructor stores the required WebView in mWebView
 * and gives the back and share buttons debouncing click listeners that each forward the tap to the
 * fragment's onClick. The two buttons are kept in view2131296628 and view2131296753 so unbind can
 * detach their listeners before clearing those fields and the WebView reference.
 */
package com.pridenix.ningxia.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridenix.ningxia.R;

public class TabNXTVFragment_ViewBinding implements Unbinder {
  private TabNXTVFragment target;

  private View view2131296628;

  private View view2131296753;

  @UiThread
  public TabNXTVFragment_ViewBinding(final TabNXTVFragment target, View source) {
    this.target = target;

    View view;
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.mBackBtn, "method 'onClick'");
    view2131296628 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mShareBtn, "method 'onClick'");
    view2131296753 = view;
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
    TabNXTVFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;

    view2131296628.setOnClickListener(null);
    view2131296628 = null;
    view2131296753.setOnClickListener(null);
    view2131296753 = null;
  }
}

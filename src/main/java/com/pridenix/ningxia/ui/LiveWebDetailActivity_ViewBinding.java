/*
 * Connects LiveWebDetailActivity's web view, back button, title and description fields to views
 * found by id, and sends clicks on the back and share buttons to its onClick. Each lookup fails
 * with the quoted description if a view is missing or has the wrong type. The two clickable views
 * are kept in fields so that unbind, which may run only once, can detach their listeners after
 * clearing the activity's fields.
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

public class LiveWebDetailActivity_ViewBinding implements Unbinder {
  private LiveWebDetailActivity target;

  private View view2131296628;

  private View view2131296753;

  @UiThread
  public LiveWebDetailActivity_ViewBinding(LiveWebDetailActivity target) {
    // Looks up views under the decor view, which needs the content view to be set beforehand.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveWebDetailActivity_ViewBinding(final LiveWebDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.mBackBtn, "field 'mBackBtn' and method 'onClick'");
    target.mBackBtn = Utils.castView(view, R.id.mBackBtn, "field 'mBackBtn'", RelativeLayout.class);
    view2131296628 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
    target.mLiveDesc = Utils.findRequiredViewAsType(source, R.id.mLiveDesc, "field 'mLiveDesc'", TextView.class);
    // The share button has no field on the activity, so it is looked up only to attach the click
    // listener, and its description names just the method.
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
    LiveWebDetailActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mBackBtn = null;
    target.mTitle = null;
    target.mLiveDesc = null;

    // Detaching the listeners breaks the link from these views back to the activity.
    view2131296628.setOnClickListener(null);
    view2131296628 = null;
    view2131296753.setOnClickListener(null);
    view2131296753 = null;
  }
}

/*
 * Finds the activity's WebView by id, searching the window's decor view by default, and stores it
 * in mWebView; unbind clears that field.
 */
package com.pridenix.ningxia.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridenix.ningxia.R;

public class UserLiveWebActivity_ViewBinding implements Unbinder {
    private UserLiveWebActivity target;

    @UiThread
    public UserLiveWebActivity_ViewBinding(UserLiveWebActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserLiveWebActivity_ViewBinding(UserLiveWebActivity target, View source) {
        this.target = target;

        target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserLiveWebActivity target = this.target;
        // target is null after the first call, so calling unbind a second time throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebView = null;
    }
}

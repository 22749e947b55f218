/*
 * Binds the BridgeWebView with id mWebView in the given root view to FiveCityFragment's mWebView
 * field, and unbind clears that field again. ButterKnife's findRequiredViewAsType fails if the
 * view is missing or has another type, and a second unbind throws IllegalStateException.
 */
package com.pridenix.ningxia.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.pridenix.ningxia.R;

public class FiveCityFragment_ViewBinding implements Unbinder {
    private FiveCityFragment target;

    @UiThread
    public FiveCityFragment_ViewBinding(FiveCityFragment target, View source) {
        this.target = target;

        target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", BridgeWebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FiveCityFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebView = null;
    }
}

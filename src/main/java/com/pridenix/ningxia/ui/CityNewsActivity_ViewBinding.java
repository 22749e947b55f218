/*
 * Binds CityNewsActivity's JXListView into its mJXListView field and clears that field on unbind;
 * the one-argument constructor searches the activity window's decor view.
 */
package com.pridenix.ningxia.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridenix.itravel.widget.pulltorefresh.JXListView;
import com.pridenix.ningxia.R;

public class CityNewsActivity_ViewBinding implements Unbinder {
    private CityNewsActivity target;

    @UiThread
    public CityNewsActivity_ViewBinding(CityNewsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CityNewsActivity_ViewBinding(CityNewsActivity target, View source) {
        this.target = target;

        // Throws, naming the field, if no view has this id or the view is not a JXListView.
        target.mJXListView = Utils.findRequiredViewAsType(source, R.id.mJXListView, "field 'mJXListView'", JXListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CityNewsActivity target = this.target;
        // A second unbind throws, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mJXListView = null;
    }
}

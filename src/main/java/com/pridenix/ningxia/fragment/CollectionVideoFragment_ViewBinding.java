/*
 * Binds the JXListView with id mJXListView in the given root view to CollectionVideoFragment's
 * mJXListView field, and unbind clears that field again. ButterKnife's findRequiredViewAsType
 * fails if the view is missing or has another type.
 */
package com.pridenix.ningxia.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridenix.itravel.widget.pulltorefresh.JXListView;
import com.pridenix.ningxia.R;

public class CollectionVideoFragment_ViewBinding implements Unbinder {
    private CollectionVideoFragment target;

    @UiThread
    public CollectionVideoFragment_ViewBinding(CollectionVideoFragment target, View source) {
        this.target = target;

        target.mJXListView = Utils.findRequiredViewAsType(source, R.id.mJXListView, "field 'mJXListView'", JXListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CollectionVideoFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is set to null before the field is cleared, so a second unbind fails at the check
        // above.
        this.target = null;

        target.mJXListView = null;
    }
}

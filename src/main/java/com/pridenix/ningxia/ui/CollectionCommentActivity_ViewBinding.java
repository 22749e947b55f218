/*
 * Connects CollectionCommentActivity's mJXListView field to the view with that id and releases it
 * in unbind. The single-argument constructor looks the view up in the activity window's decor
 * view, so it must run after the content view is set.
 */
package com.pridenix.ningxia.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridenix.itravel.widget.pulltorefresh.JXListView;
import com.pridenix.ningxia.R;

public class CollectionCommentActivity_ViewBinding implements Unbinder {
    private CollectionCommentActivity target;

    @UiThread
    public CollectionCommentActivity_ViewBinding(CollectionCommentActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CollectionCommentActivity_ViewBinding(CollectionCommentActivity target, View source) {
        this.target = target;

        // Throws, with the field name in the message, if the view is missing or is not a
        // JXListView.
        target.mJXListView = Utils.findRequiredViewAsType(source, R.id.mJXListView, "field 'mJXListView'", JXListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CollectionCommentActivity target = this.target;
        // Unbinding twice throws, because the first call nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mJXListView = null;
    }
}

/*
 * Binds CommentListActivity's list and comment input fields, and routes clicks on the left_finish
 * and comment_send views to target.onClick. The clickable views are kept in the view2131296588 and
 * view2131296408 fields so that unbind can remove their listeners. unbind then nulls every field,
 * and a second unbind throws.
 */
package com.pridenix.ningxia.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridenix.itravel.widget.pulltorefresh.JXListView;
import com.pridenix.ningxia.R;

public class CommentListActivity_ViewBinding implements Unbinder {
    private CommentListActivity target;

    /**
     * Holds the left_finish view so its click listener can be removed in unbind.
     */
    private View view2131296588;
    /**
     * Holds the comment_send view so its click listener can be removed in unbind.
     */
    private View view2131296408;

    @UiThread
    public CommentListActivity_ViewBinding(CommentListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CommentListActivity_ViewBinding(final CommentListActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is not found under source, naming the field or
        // method in the message.
        target.jxListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'jxListView'", JXListView.class);
        target.commentEdit = Utils.findRequiredViewAsType(source, R.id.comment_edit, "field 'commentEdit'", EditText.class);
        view = Utils.findRequiredView(source, R.id.left_finish, "method 'onClick'");
        view2131296588 = view;
        // Clicks pass through DebouncingOnClickListener, which holds back a rapid second click,
        // before doClick hands them to target.onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.comment_send, "method 'onClick'");
        view2131296408 = view;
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
        CommentListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.jxListView = null;
        target.commentEdit = null;

        // Listeners are cleared before the view references are dropped, so the views no longer
        // call into the unbound activity.
        view2131296588.setOnClickListener(null);
        view2131296588 = null;
        view2131296408.setOnClickListener(null);
        view2131296408 = null;
    }
}

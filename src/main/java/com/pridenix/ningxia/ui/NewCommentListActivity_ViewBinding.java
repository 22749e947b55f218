/*
 * Binds the comment list screen's required JXListView into its mJXListView field, searching under
 * the given root view or, from the one-argument constructor, under the window's decor view.
 */
package com.pridenix.ningxia.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridenix.itravel.widget.pulltorefresh.JXListView;
import com.pridenix.ningxia.R;

public class NewCommentListActivity_ViewBinding implements Unbinder {
  private NewCommentListActivity target;

  @UiThread
  public NewCommentListActivity_ViewBinding(NewCommentListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewCommentListActivity_ViewBinding(NewCommentListActivity target, View source) {
    this.target = target;

    target.mJXListView = Utils.findRequiredViewAsType(source, R.id.mJXListView, "field 'mJXListView'", JXListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewCommentListActivity target = this.target;
    // unbind nulls its target before clearing mJXListView, so calling it a second time throws
    // IllegalStateException instead of silently repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mJXListView = null;
  }
}

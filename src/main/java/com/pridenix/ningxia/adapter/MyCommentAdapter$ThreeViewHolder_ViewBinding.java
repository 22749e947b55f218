/*
 * Looks up the picture, title, top marker and description views of a one-image news row and stores
 * them in a MyCommentAdapter.ThreeViewHolder; unbind sets those fields back to null. The holder
 * stays in target between the two calls, and a null target is how a repeated unbind is caught.
 */
package com.pridenix.ningxia.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridenix.ningxia.R;

public class MyCommentAdapter$ThreeViewHolder_ViewBinding implements Unbinder {
  private MyCommentAdapter.ThreeViewHolder target;

  @UiThread
  public MyCommentAdapter$ThreeViewHolder_ViewBinding(MyCommentAdapter.ThreeViewHolder target,
      View source) {
    this.target = target;

    // mNewsImg must exist in the one-image layout; if the lookup fails it throws and the row is
    // not built.
    target.mNewsImg = Utils.findRequiredViewAsType(source, R.id.mNewsImg, "field 'mNewsImg'", ImageView.class);
    target.mNewsTitle = Utils.findRequiredViewAsType(source, R.id.mNewsTitle, "field 'mNewsTitle'", TextView.class);
    target.mTopSign = Utils.findRequiredViewAsType(source, R.id.mTopSign, "field 'mTopSign'", TextView.class);
    target.mNewsDesc = Utils.findRequiredViewAsType(source, R.id.mNewsDesc, "field 'mNewsDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCommentAdapter.ThreeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNewsImg = null;
    target.mNewsTitle = null;
    target.mTopSign = null;
    target.mNewsDesc = null;
  }
}

/*
 * Binds the four views of a MyCommentAdapter.FourViewHolder, the single-picture video news row,
 * from the row passed to the constructor, and releases them in unbind. target links the two steps:
 * it holds the holder until unbind, which nulls it before clearing the fields.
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

public class MyCommentAdapter$FourViewHolder_ViewBinding implements Unbinder {
  private MyCommentAdapter.FourViewHolder target;

  @UiThread
  public MyCommentAdapter$FourViewHolder_ViewBinding(MyCommentAdapter.FourViewHolder target,
      View source) {
    this.target = target;

    target.mNewsTitle = Utils.findRequiredViewAsType(source, R.id.mNewsTitle, "field 'mNewsTitle'", TextView.class);
    target.mNewsImage = Utils.findRequiredViewAsType(source, R.id.mNewsImage, "field 'mNewsImage'", ImageView.class);
    target.mTopSign = Utils.findRequiredViewAsType(source, R.id.mTopSign, "field 'mTopSign'", TextView.class);
    target.mNewsDesc = Utils.findRequiredViewAsType(source, R.id.mNewsDesc, "field 'mNewsDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCommentAdapter.FourViewHolder target = this.target;
    // A null target means unbind already ran, so calling it again throws rather than doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNewsTitle = null;
    target.mNewsImage = null;
    target.mTopSign = null;
    target.mNewsDesc = null;
  }
}

/*
 * Connects a MyCommentAdapter.OneViewHolder to the picture, title, presenter and time views of a
 * video list row, and disconnects them on unbind. Lookups search only within source, the row
 * handed to the holder's constructor, so each row's ids resolve to that row's own views.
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

public class MyCommentAdapter$OneViewHolder_ViewBinding implements Unbinder {
  private MyCommentAdapter.OneViewHolder target;

  @UiThread
  public MyCommentAdapter$OneViewHolder_ViewBinding(MyCommentAdapter.OneViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup throws if the row lacks the id or holds another view type there, and
    // the message names the field.
    target.mItemImg = Utils.findRequiredViewAsType(source, R.id.mItemImg, "field 'mItemImg'", ImageView.class);
    target.mItemTitle = Utils.findRequiredViewAsType(source, R.id.mItemTitle, "field 'mItemTitle'", TextView.class);
    target.mItemUser = Utils.findRequiredViewAsType(source, R.id.mItemUser, "field 'mItemUser'", TextView.class);
    target.mItemTime = Utils.findRequiredViewAsType(source, R.id.mItemTime, "field 'mItemTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCommentAdapter.OneViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemImg = null;
    target.mItemTitle = null;
    target.mItemUser = null;
    target.mItemTime = null;
  }
}

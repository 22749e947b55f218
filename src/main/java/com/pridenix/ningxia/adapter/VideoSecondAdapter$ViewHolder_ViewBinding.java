/*
 * Connects VideoSecondAdapter.ViewHolder to an inflated row. The constructor finds the image,
 * title, user and time views by resource id and expected class and stores them in the holder.
 * unbind nulls them once; a second unbind throws because target is already null.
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

public class VideoSecondAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VideoSecondAdapter.ViewHolder target;

  @UiThread
  public VideoSecondAdapter$ViewHolder_ViewBinding(VideoSecondAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A missing id, or a view of another class, makes the lookup fail with an error naming the
    // quoted field.
    target.mItemImg = Utils.findRequiredViewAsType(source, R.id.mItemImg, "field 'mItemImg'", ImageView.class);
    target.mItemTitle = Utils.findRequiredViewAsType(source, R.id.mItemTitle, "field 'mItemTitle'", TextView.class);
    target.mItemUser = Utils.findRequiredViewAsType(source, R.id.mItemUser, "field 'mItemUser'", TextView.class);
    target.mItemTime = Utils.findRequiredViewAsType(source, R.id.mItemTime, "field 'mItemTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoSecondAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemImg = null;
    target.mItemTitle = null;
    target.mItemUser = null;
    target.mItemTime = null;
  }
}

/*
 * Connects a LiveImageAdapter row holder to its layout: the constructor finds the image view in
 * the row and stores it on the holder, and unbind() clears that field and the stored holder.
 */
package com.pridenix.ningxia.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridenix.ningxia.R;

public class LiveImageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LiveImageAdapter.ViewHolder target;

  @UiThread
  public LiveImageAdapter$ViewHolder_ViewBinding(LiveImageAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mItemImg = Utils.findRequiredViewAsType(source, R.id.mItemImg, "field 'mItemImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveImageAdapter.ViewHolder target = this.target;
    // Because target is set to null below, a second unbind() call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemImg = null;
  }
}

/*
 * Fills the five view fields of a NewsItemAdapter.FourViewHolder from one inflated row when
 * ButterKnife.bind runs for that holder. unbind undoes this once, so the holder no longer refers
 * to the row's views.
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

public class NewsItemAdapter$FourViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind. That is the signal that the bindings were already released.
   */
  private NewsItemAdapter.FourViewHolder target;

  @UiThread
  public NewsItemAdapter$FourViewHolder_ViewBinding(NewsItemAdapter.FourViewHolder target, View source) {
    this.target = target;

    // Every id must exist in the row under source with the stated type, or the lookup throws with
    // the quoted field name in the message.
    target.mNewsTitle = Utils.findRequiredViewAsType(source, R.id.mNewsTitle, "field 'mNewsTitle'", TextView.class);
    target.mNewsImage = Utils.findRequiredViewAsType(source, R.id.mNewsImage, "field 'mNewsImage'", ImageView.class);
    target.mTopSign = Utils.findRequiredViewAsType(source, R.id.mTopSign, "field 'mTopSign'", TextView.class);
    target.mNewsDesc = Utils.findRequiredViewAsType(source, R.id.mNewsDesc, "field 'mNewsDesc'", TextView.class);
    target.mVideoPlayIcon = Utils.findRequiredViewAsType(source, R.id.mVideoPlayIcon, "field 'mVideoPlayIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsItemAdapter.FourViewHolder target = this.target;
    // A second unbind on the same binding throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNewsTitle = null;
    target.mNewsImage = null;
    target.mTopSign = null;
    target.mNewsDesc = null;
    target.mVideoPlayIcon = null;
  }
}

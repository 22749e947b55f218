/*
 * Binds the single Banner field of a NewsItemAdapter.OneViewHolder to the banner view in its row.
 * unbind clears that field and can run only once.
 */
package com.pridenix.ningxia.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridenix.ningxia.R;
import com.youth.banner.Banner;

public class NewsItemAdapter$OneViewHolder_ViewBinding implements Unbinder {
  private NewsItemAdapter.OneViewHolder target;

  @UiThread
  public NewsItemAdapter$OneViewHolder_ViewBinding(NewsItemAdapter.OneViewHolder target, View source) {
    this.target = target;

    // Throws, naming mBanner, if the row has no view with this id or that view is not a Banner.
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.mBanner, "field 'mBanner'", Banner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsItemAdapter.OneViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBanner = null;
  }
}

/*
 * Binds the three text views of a NewsItemAdapter.TwoViewHolder to one inflated row when
 * ButterKnife.bind runs for that holder, and clears them again on unbind, which may run only once.
 */
package com.pridenix.ningxia.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridenix.ningxia.R;

public class NewsItemAdapter$TwoViewHolder_ViewBinding implements Unbinder {
  private NewsItemAdapter.TwoViewHolder target;

  @UiThread
  public NewsItemAdapter$TwoViewHolder_ViewBinding(NewsItemAdapter.TwoViewHolder target,
      View source) {
    this.target = target;

    // Each id must be present under source as a TextView, or the lookup throws naming the quoted
    // field.
    target.mNewsTitle = Utils.findRequiredViewAsType(source, R.id.mNewsTitle, "field 'mNewsTitle'", TextView.class);
    target.mTopSign = Utils.findRequiredViewAsType(source, R.id.mTopSign, "field 'mTopSign'", TextView.class);
    target.mNewsDesc = Utils.findRequiredViewAsType(source, R.id.mNewsDesc, "field 'mNewsDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsItemAdapter.TwoViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind call hit the exception above.
    this.target = null;

    target.mNewsTitle = null;
    target.mTopSign = null;
    target.mNewsDesc = null;
  }
}

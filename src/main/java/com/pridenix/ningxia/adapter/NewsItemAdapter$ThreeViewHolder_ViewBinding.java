/*
 * Connects the four view fields of a NewsItemAdapter.ThreeViewHolder to the views of one inflated
 * row when ButterKnife.bind runs from the holder's constructor. unbind drops those references
 * again and may be called only once per binding.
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

public class NewsItemAdapter$ThreeViewHolder_ViewBinding implements Unbinder {
  private NewsItemAdapter.ThreeViewHolder target;

  @UiThread
  public NewsItemAdapter$ThreeViewHolder_ViewBinding(NewsItemAdapter.ThreeViewHolder target,
      View source) {
    this.target = target;

    // Every lookup requires its id under source and the stated view class, otherwise it throws
    // with the quoted field name. The single-image layout must therefore hold all four ids.
    target.mNewsImg = Utils.findRequiredViewAsType(source, R.id.mNewsImg, "field 'mNewsImg'", ImageView.class);
    target.mNewsTitle = Utils.findRequiredViewAsType(source, R.id.mNewsTitle, "field 'mNewsTitle'", TextView.class);
    target.mTopSign = Utils.findRequiredViewAsType(source, R.id.mTopSign, "field 'mTopSign'", TextView.class);
    target.mNewsDesc = Utils.findRequiredViewAsType(source, R.id.mNewsDesc, "field 'mNewsDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsItemAdapter.ThreeViewHolder target = this.target;
    // Guards against a second unbind: target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNewsImg = null;
    target.mNewsTitle = null;
    target.mTopSign = null;
    target.mNewsDesc = null;
  }
}

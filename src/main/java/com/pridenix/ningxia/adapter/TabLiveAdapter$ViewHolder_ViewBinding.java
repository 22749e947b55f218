/*
 * Connects TabLiveAdapter.ViewHolder to an inflated row. The constructor, reached through
 * ButterKnife.bind in the holder's constructor, looks up six views by resource id and expected
 * class and stores them in the holder's fields. unbind nulls those fields again and works once per
 * binding.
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

public class TabLiveAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TabLiveAdapter.ViewHolder target;

  @UiThread
  public TabLiveAdapter$ViewHolder_ViewBinding(TabLiveAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field when source has no view with that id
    // or the view is of another class, so the row layout must contain all six ids.
    target.mLiveImg = Utils.findRequiredViewAsType(source, R.id.mLiveImg, "field 'mLiveImg'", ImageView.class);
    target.mLiveTitle = Utils.findRequiredViewAsType(source, R.id.mLiveTitle, "field 'mLiveTitle'", TextView.class);
    target.mLiveCount = Utils.findRequiredViewAsType(source, R.id.mLiveCount, "field 'mLiveCount'", TextView.class);
    target.mLiveStateText = Utils.findRequiredViewAsType(source, R.id.mLiveStateText, "field 'mLiveStateText'", TextView.class);
    target.mLiveStateImg = Utils.findRequiredViewAsType(source, R.id.mLiveStateImg, "field 'mLiveStateImg'", ImageView.class);
    target.mLiveTime = Utils.findRequiredViewAsType(source, R.id.mLiveTime, "field 'mLiveTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabLiveAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind finds null and throws.
    this.target = null;

    target.mLiveImg = null;
    target.mLiveTitle = null;
    target.mLiveCount = null;
    target.mLiveStateText = null;
    target.mLiveStateImg = null;
    target.mLiveTime = null;
  }
}

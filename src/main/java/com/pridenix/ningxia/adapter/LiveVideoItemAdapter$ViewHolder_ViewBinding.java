/*
 * Binds the video player of a LiveVideoItemAdapter row: the constructor finds it in the row by id
 * as a JzvdStd and stores it on the holder, and unbind() nulls both the field and the target.
 */
package com.pridenix.ningxia.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jzvd.JzvdStd;

import com.pridenix.ningxia.R;

public class LiveVideoItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LiveVideoItemAdapter.ViewHolder target;

  @UiThread
  public LiveVideoItemAdapter$ViewHolder_ViewBinding(LiveVideoItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mVideoPlayer = Utils.findRequiredViewAsType(source, R.id.mVideoPlayer, "field 'mVideoPlayer'", JzvdStd.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveVideoItemAdapter.ViewHolder target = this.target;
    // Throws when called again after the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoPlayer = null;
  }
}

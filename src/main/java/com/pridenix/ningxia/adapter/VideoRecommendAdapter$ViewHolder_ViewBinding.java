/*
 * Connects VideoRecommendAdapter.ViewHolder to an inflated video row. The constructor finds six
 * views by resource id and expected class, among them a JzvdStd player, a RelativeLayout share
 * button and a LinearLayout comment button, and stores them in the holder. unbind nulls those
 * fields and can run only once.
 */
package com.pridenix.ningxia.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jzvd.JzvdStd;

import com.pridenix.ningxia.R;

public class VideoRecommendAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VideoRecommendAdapter.ViewHolder target;

  @UiThread
  public VideoRecommendAdapter$ViewHolder_ViewBinding(VideoRecommendAdapter.ViewHolder target, View source) {
    this.target = target;

    // The player must be a JzvdStd in the layout, or this lookup fails with an error naming
    // mVideoPlayer. The other lookups fail the same way for their own fields.
    target.mVideoPlayer = Utils.findRequiredViewAsType(source, R.id.mVideoPlayer, "field 'mVideoPlayer'", JzvdStd.class);
    target.mVideoTitle = Utils.findRequiredViewAsType(source, R.id.mVideoTitle, "field 'mVideoTitle'", TextView.class);
    target.mVideoSign = Utils.findRequiredViewAsType(source, R.id.mVideoSign, "field 'mVideoSign'", TextView.class);
    target.mShareBtn = Utils.findRequiredViewAsType(source, R.id.mShareBtn, "field 'mShareBtn'", RelativeLayout.class);
    target.mCommentCount = Utils.findRequiredViewAsType(source, R.id.mCommentCount, "field 'mCommentCount'", TextView.class);
    target.mCommentBtn = Utils.findRequiredViewAsType(source, R.id.mCommentBtn, "field 'mCommentBtn'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoRecommendAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind finds null and throws.
    this.target = null;

    target.mVideoPlayer = null;
    target.mVideoTitle = null;
    target.mVideoSign = null;
    target.mShareBtn = null;
    target.mCommentCount = null;
    target.mCommentBtn = null;
  }
}

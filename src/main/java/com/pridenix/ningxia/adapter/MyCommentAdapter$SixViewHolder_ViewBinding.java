/*
 * Binds a MyCommentAdapter.SixViewHolder to the views of a video recommendation row: a JzvdStd
 * player, its title, a share area, a comment count and a comment area. The constructor stores
 * target and assigns each field from source. unbind reverses this by dropping target and nulling
 * every field, and it refuses a second call.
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

public class MyCommentAdapter$SixViewHolder_ViewBinding implements Unbinder {
  private MyCommentAdapter.SixViewHolder target;

  @UiThread
  public MyCommentAdapter$SixViewHolder_ViewBinding(MyCommentAdapter.SixViewHolder target,
      View source) {
    this.target = target;

    // The player is found and cast like any other view, so the layout's mVideoPlayer element must
    // be a JzvdStd or a subclass of it.
    target.mVideoPlayer = Utils.findRequiredViewAsType(source, R.id.mVideoPlayer, "field 'mVideoPlayer'", JzvdStd.class);
    target.mVideoTitle = Utils.findRequiredViewAsType(source, R.id.mVideoTitle, "field 'mVideoTitle'", TextView.class);
    target.mShareBtn = Utils.findRequiredViewAsType(source, R.id.mShareBtn, "field 'mShareBtn'", RelativeLayout.class);
    target.mCommentCount = Utils.findRequiredViewAsType(source, R.id.mCommentCount, "field 'mCommentCount'", TextView.class);
    target.mCommentBtn = Utils.findRequiredViewAsType(source, R.id.mCommentBtn, "field 'mCommentBtn'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCommentAdapter.SixViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoPlayer = null;
    target.mVideoTitle = null;
    target.mShareBtn = null;
    target.mCommentCount = null;
    target.mCommentBtn = null;
  }
}

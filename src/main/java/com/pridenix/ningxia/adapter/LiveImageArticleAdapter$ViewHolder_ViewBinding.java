/*
 * Connects a LiveImageArticleAdapter row holder to its layout: the constructor assigns the avatar,
 * name, time, title, content, video player and image grid views to the holder's fields. unbind()
 * nulls those fields and the stored holder, and it may run only once.
 */
package com.pridenix.ningxia.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jzvd.JzvdStd;

import com.pridenix.itravel.widget.MyGridView;
import com.pridenix.ningxia.R;

public class LiveImageArticleAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LiveImageArticleAdapter.ViewHolder target;

  @UiThread
  public LiveImageArticleAdapter$ViewHolder_ViewBinding(LiveImageArticleAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is missing from the row layout or its view has
    // another type, so all seven views must be present.
    target.mUserImage = Utils.findRequiredViewAsType(source, R.id.mUserImage, "field 'mUserImage'", ImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.mUserName, "field 'mUserName'", TextView.class);
    target.mCreateTime = Utils.findRequiredViewAsType(source, R.id.mCreateTime, "field 'mCreateTime'", TextView.class);
    target.mItemTitle = Utils.findRequiredViewAsType(source, R.id.mItemTitle, "field 'mItemTitle'", TextView.class);
    target.mItemContent = Utils.findRequiredViewAsType(source, R.id.mItemContent, "field 'mItemContent'", TextView.class);
    target.mVideoPlayer = Utils.findRequiredViewAsType(source, R.id.mVideoPlayer, "field 'mVideoPlayer'", JzvdStd.class);
    target.mImageList = Utils.findRequiredViewAsType(source, R.id.mImageList, "field 'mImageList'", MyGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveImageArticleAdapter.ViewHolder target = this.target;
    // Clearing this.target before the fields are nulled makes any later unbind() throw instead of
    // repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserImage = null;
    target.mUserName = null;
    target.mCreateTime = null;
    target.mItemTitle = null;
    target.mItemContent = null;
    target.mVideoPlayer = null;
    target.mImageList = null;
  }
}

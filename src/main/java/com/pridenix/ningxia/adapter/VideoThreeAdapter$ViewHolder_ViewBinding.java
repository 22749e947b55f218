/*
 * Connects VideoThreeAdapter.ViewHolder to an inflated row. The constructor finds one image view
 * and two text views by resource id and expected class and stores them in the holder, and unbind
 * nulls them.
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

public class VideoThreeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VideoThreeAdapter.ViewHolder target;

  @UiThread
  public VideoThreeAdapter$ViewHolder_ViewBinding(VideoThreeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an error naming its quoted field if the id is absent or the class
    // differs.
    target.mImg1 = Utils.findRequiredViewAsType(source, R.id.mImg1, "field 'mImg1'", ImageView.class);
    target.mVideoTime = Utils.findRequiredViewAsType(source, R.id.mVideoTime, "field 'mVideoTime'", TextView.class);
    target.mVideoTitle = Utils.findRequiredViewAsType(source, R.id.mVideoTitle, "field 'mVideoTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoThreeAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw.
    this.target = null;

    target.mImg1 = null;
    target.mVideoTime = null;
    target.mVideoTitle = null;
  }
}

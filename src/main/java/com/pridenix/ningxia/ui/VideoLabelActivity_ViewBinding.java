/*
 * Binds VideoLabelActivity's mContentView to the FrameLayout with id mContentView. The lookup uses
 * the given source view, or the window's decor view when only the activity is passed.
 */
package com.pridenix.ningxia.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridenix.ningxia.R;

public class VideoLabelActivity_ViewBinding implements Unbinder {
  private VideoLabelActivity target;

  @UiThread
  public VideoLabelActivity_ViewBinding(VideoLabelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoLabelActivity_ViewBinding(VideoLabelActivity target, View source) {
    this.target = target;

    target.mContentView = Utils.findRequiredViewAsType(source, R.id.mContentView, "field 'mContentView'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoLabelActivity target = this.target;
    // A second unbind throws, because target is set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentView = null;
  }
}

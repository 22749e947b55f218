/*
 * Wires each view field of the adapter's row holder to the matching child of an inflated row, and
 * clears those fields again on unbind. The constructor looks up every id under the given source
 * view, so the row layout must contain each one with the expected widget type. Unbind may run only
 * once per binding, because it drops its target before clearing the fields.
 */
package com.pridenix.ningxia.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridenix.ningxia.R;

public class MyCommmentNewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyCommmentNewAdapter.ViewHolder target;

  @UiThread
  public MyCommmentNewAdapter$ViewHolder_ViewBinding(MyCommmentNewAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class, and
    // the quoted field name appears in that error message.
    target.mUserAvatar = Utils.findRequiredViewAsType(source, R.id.mUserAvatar, "field 'mUserAvatar'", ImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.mUserName, "field 'mUserName'", TextView.class);
    target.mUserDesc = Utils.findRequiredViewAsType(source, R.id.mUserDesc, "field 'mUserDesc'", TextView.class);
    target.mCommentCount = Utils.findRequiredViewAsType(source, R.id.mCommentCount, "field 'mCommentCount'", TextView.class);
    target.mImg1 = Utils.findRequiredViewAsType(source, R.id.mImg1, "field 'mImg1'", ImageView.class);
    target.mImg2 = Utils.findRequiredViewAsType(source, R.id.mImg2, "field 'mImg2'", ImageView.class);
    target.mNewsTitle = Utils.findRequiredViewAsType(source, R.id.mNewsTitle, "field 'mNewsTitle'", TextView.class);
    target.mNewsArticle = Utils.findRequiredViewAsType(source, R.id.mNewsArticle, "field 'mNewsArticle'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is nulled before the views are cleared, so a
    // second call sees null and throws instead of repeating the work.
    MyCommmentNewAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view reference lets the holder stop pointing at the row's views once the
    // binding is released.
    target.mUserAvatar = null;
    target.mUserName = null;
    target.mUserDesc = null;
    target.mCommentCount = null;
    target.mImg1 = null;
    target.mImg2 = null;
    target.mNewsTitle = null;
    target.mNewsArticle = null;
  }
}

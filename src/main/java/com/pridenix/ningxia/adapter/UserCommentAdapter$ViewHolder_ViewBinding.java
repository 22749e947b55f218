/*
 * Connects UserCommentAdapter.ViewHolder to an inflated comment row. The constructor finds seven
 * views by resource id and expected class and stores them in the holder, and unbind nulls those
 * fields, once only. The holder constructor reads mLikeImg's drawable right after binding, so that
 * field must be filled here before this constructor returns.
 */
package com.pridenix.ningxia.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridenix.ningxia.R;

public class UserCommentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private UserCommentAdapter.ViewHolder target;

  @UiThread
  public UserCommentAdapter$ViewHolder_ViewBinding(UserCommentAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mLikeImg = Utils.findRequiredViewAsType(source, R.id.mLikeImg, "field 'mLikeImg'", ImageView.class);
    target.mUserAvatar = Utils.findRequiredViewAsType(source, R.id.mUserAvatar, "field 'mUserAvatar'", ImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.mUserName, "field 'mUserName'", TextView.class);
    target.mLikeCount = Utils.findRequiredViewAsType(source, R.id.mLikeCount, "field 'mLikeCount'", TextView.class);
    // The like button is looked up as a LinearLayout. Any lookup fails with an error naming the
    // quoted field when the id is absent or the view has another class.
    target.mLikeBtn = Utils.findRequiredViewAsType(source, R.id.mLikeBtn, "field 'mLikeBtn'", LinearLayout.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.mContent, "field 'mContent'", TextView.class);
    target.mUserInfoText = Utils.findRequiredViewAsType(source, R.id.mUserInfoText, "field 'mUserInfoText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCommentAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw.
    this.target = null;

    target.mLikeImg = null;
    target.mUserAvatar = null;
    target.mUserName = null;
    target.mLikeCount = null;
    target.mLikeBtn = null;
    target.mContent = null;
    target.mUserInfoText = null;
  }
}

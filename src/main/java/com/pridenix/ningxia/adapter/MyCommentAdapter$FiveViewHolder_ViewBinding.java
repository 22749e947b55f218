/*
 * Fills the seven view fields of MyCommentAdapter.FiveViewHolder from an inflated row and empties
 * them again on unbind. The constructor runs when the holder calls ButterKnife.bind. It looks each
 * id up inside source and casts the view to the field's type. unbind clears target first and then
 * the fields, so the row's views are released and the binding cannot be undone twice.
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

public class MyCommentAdapter$FiveViewHolder_ViewBinding implements Unbinder {
  private MyCommentAdapter.FiveViewHolder target;

  @UiThread
  public MyCommentAdapter$FiveViewHolder_ViewBinding(MyCommentAdapter.FiveViewHolder target,
      View source) {
    this.target = target;

    // A missing id, or a view of another type, raises an exception that quotes the field
    // description, so the three-image row layout must contain all seven ids.
    target.mNewsTitle = Utils.findRequiredViewAsType(source, R.id.mNewsTitle, "field 'mNewsTitle'", TextView.class);
    target.mMewsImgOne = Utils.findRequiredViewAsType(source, R.id.mMewsImgOne, "field 'mMewsImgOne'", ImageView.class);
    target.mMewsImgTwo = Utils.findRequiredViewAsType(source, R.id.mMewsImgTwo, "field 'mMewsImgTwo'", ImageView.class);
    target.mMewsImgThree = Utils.findRequiredViewAsType(source, R.id.mMewsImgThree, "field 'mMewsImgThree'", ImageView.class);
    target.mLinear = Utils.findRequiredViewAsType(source, R.id.mLinear, "field 'mLinear'", LinearLayout.class);
    target.mTopSign = Utils.findRequiredViewAsType(source, R.id.mTopSign, "field 'mTopSign'", TextView.class);
    target.mNewsDesc = Utils.findRequiredViewAsType(source, R.id.mNewsDesc, "field 'mNewsDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCommentAdapter.FiveViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNewsTitle = null;
    target.mMewsImgOne = null;
    target.mMewsImgTwo = null;
    target.mMewsImgThree = null;
    target.mLinear = null;
    target.mTopSign = null;
    target.mNewsDesc = null;
  }
}

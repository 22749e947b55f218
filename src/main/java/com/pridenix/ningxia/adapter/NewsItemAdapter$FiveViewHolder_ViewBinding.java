/*
 * Binds the seven view fields of a NewsItemAdapter.FiveViewHolder to the views inside one inflated
 * row, and later clears them. ButterKnife.bind in the holder's constructor finds this class by
 * name and calls the constructor, which looks up every id under the row's root view. unbind
 * releases the references and may be called only once.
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

public class NewsItemAdapter$FiveViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. unbind sets it to null, which is how a second unbind is detected.
   */
  private NewsItemAdapter.FiveViewHolder target;

  @UiThread
  public NewsItemAdapter$FiveViewHolder_ViewBinding(NewsItemAdapter.FiveViewHolder target, View source) {
    this.target = target;

    // Each lookup searches source's view tree for the id and casts the view to the given class. If
    // the view is missing it throws an error naming the quoted field, so the row layout must
    // contain all seven ids.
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
    // Reading the field into a local and nulling it before clearing means a repeated call fails at
    // once instead of clearing a holder twice.
    NewsItemAdapter.FiveViewHolder target = this.target;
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

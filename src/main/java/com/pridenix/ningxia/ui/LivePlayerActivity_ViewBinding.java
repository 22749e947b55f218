/*
 * Connects a LivePlayerActivity to its layout. The constructor looks up each view by resource id,
 * stores it in the activity's fields, and attaches click listeners that all forward to the
 * activity's single onClick method. Views that carry a listener are also kept in this object's own
 * fields, so that unbind can later detach exactly those listeners. unbind must run once, after
 * binding; it clears both the activity's view fields and the listener holders, and a second call
 * throws.
 */
package com.pridenix.ningxia.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridenix.itravel.widget.CircularImageView;
import com.pridenix.itravel.widget.pulltorefresh.JXListView;
import com.pridenix.ningxia.R;

/**
 * Holds the bound activity and the views whose click listeners it installed; implementing Unbinder
 * lets the activity release everything through one unbind call.
 */
public class LivePlayerActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect that the bindings were
   * already cleared.
   */
  private LivePlayerActivity target;

  /**
   * Kept only so unbind can remove the listener; the activity's own field for this view is cleared
   * separately.
   */
  private View shareBtnView;

  private View collectionBtnView;

  private View publishCommentBtnView;

  private View changeBtnView;

  private View capButtonView;

  private View buttonLayoutTwoView;

  private View playBtnView;

  /**
   * Unlike the other listener holders, the back button has no matching field on the activity, so
   * this holder is the only reference to it.
   */
  private View backBtnView;

  @UiThread
  public LivePlayerActivity_ViewBinding(LivePlayerActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole window
    // and the activity's content must already be set, otherwise the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LivePlayerActivity_ViewBinding(final LivePlayerActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description is used in the error raised when the id is absent or the view has
    // another type, so each lookup here is mandatory and a missing view aborts binding rather than
    // leaving a null field.
    target.mCommentImg = Utils.findRequiredViewAsType(source, R.id.mCommentImg, "field 'mCommentImg'", ImageView.class);
    target.mCommentCount = Utils.findRequiredViewAsType(source, R.id.mCommentCount, "field 'mCommentCount'", TextView.class);
    target.mCommentBtn = Utils.findRequiredViewAsType(source, R.id.mCommentBtn, "field 'mCommentBtn'", RelativeLayout.class);
    target.mUserImg = Utils.findRequiredViewAsType(source, R.id.mUserImg, "field 'mUserImg'", CircularImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.mUserName, "field 'mUserName'", TextView.class);
    target.mLiveDesc = Utils.findRequiredViewAsType(source, R.id.mLiveDesc, "field 'mLiveDesc'", TextView.class);
    target.mJXListView = Utils.findRequiredViewAsType(source, R.id.mJXListView, "field 'mJXListView'", JXListView.class);
    // Views with listeners are first looked up untyped, so the same View can be cast into the
    // activity field, remembered in shareBtnView and given a listener.
    view = Utils.findRequiredView(source, R.id.mShareBtn, "field 'mShareBtn' and method 'onClick'");
    target.mShareBtn = Utils.castView(view, R.id.mShareBtn, "field 'mShareBtn'", RelativeLayout.class);
    shareBtnView = view;
    // The debouncing listener drops a click that arrives while an earlier click is still being
    // handled, then passes the clicked view to onClick, which tells the buttons apart by the view
    // it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mCollectionImg = Utils.findRequiredViewAsType(source, R.id.mCollectionImg, "field 'mCollectionImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.mCollectionBtn, "field 'mCollectionBtn' and method 'onClick'");
    target.mCollectionBtn = Utils.castView(view, R.id.mCollectionBtn, "field 'mCollectionBtn'", RelativeLayout.class);
    collectionBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mPublishCommentBtn, "field 'mPublishCommentBtn' and method 'onClick'");
    target.mPublishCommentBtn = Utils.castView(view, R.id.mPublishCommentBtn, "field 'mPublishCommentBtn'", TextView.class);
    publishCommentBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLiveTime = Utils.findRequiredViewAsType(source, R.id.mLiveTime, "field 'mLiveTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mChangeBtn, "field 'mChangeBtn' and method 'onClick'");
    target.mChangeBtn = Utils.castView(view, R.id.mChangeBtn, "field 'mChangeBtn'", ImageView.class);
    changeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mButtonLayout = Utils.findRequiredViewAsType(source, R.id.mButtonLayout, "field 'mButtonLayout'", RelativeLayout.class);
    target.mLivePlayer = Utils.findRequiredViewAsType(source, R.id.mLivePlayer, "field 'mLivePlayer'", SurfaceView.class);
    view = Utils.findRequiredView(source, R.id.mCapButton, "field 'mCapButton' and method 'onClick'");
    target.mCapButton = Utils.castView(view, R.id.mCapButton, "field 'mCapButton'", Button.class);
    capButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLiveTimeTwo = Utils.findRequiredViewAsType(source, R.id.mLiveTimeTwo, "field 'mLiveTimeTwo'", TextView.class);
    target.mViewCount = Utils.findRequiredViewAsType(source, R.id.mViewCount, "field 'mViewCount'", TextView.class);
    target.mChangeBtnTwo = Utils.findRequiredViewAsType(source, R.id.mChangeBtnTwo, "field 'mChangeBtnTwo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.mButtonLayoutTwo, "field 'mButtonLayoutTwo' and method 'onClick'");
    target.mButtonLayoutTwo = Utils.castView(view, R.id.mButtonLayoutTwo, "field 'mButtonLayoutTwo'", RelativeLayout.class);
    buttonLayoutTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mVideoShowImg = Utils.findRequiredViewAsType(source, R.id.mVideoShowImg, "field 'mVideoShowImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.mPlayBtn, "field 'mPlayBtn' and method 'onClick'");
    target.mPlayBtn = Utils.castView(view, R.id.mPlayBtn, "field 'mPlayBtn'", ImageView.class);
    playBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only the listener is needed here; nothing is written into the activity.
    view = Utils.findRequiredView(source, R.id.mBackBtn, "method 'onClick'");
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before the field is nulled, so the remaining lines can still clear the
    // activity's fields.
    LivePlayerActivity target = this.target;
    // Guards against a double unbind: the first call nulls the field, so a second call reaches
    // this check and throws instead of dereferencing cleared holders.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view references releases the view hierarchy even if the activity
    // object outlives its layout.
    target.mCommentImg = null;
    target.mCommentCount = null;
    target.mCommentBtn = null;
    target.mUserImg = null;
    target.mUserName = null;
    target.mLiveDesc = null;
    target.mJXListView = null;
    target.mShareBtn = null;
    target.mCollectionImg = null;
    target.mCollectionBtn = null;
    target.mPublishCommentBtn = null;
    target.mLiveTime = null;
    target.mChangeBtn = null;
    target.mButtonLayout = null;
    target.mLivePlayer = null;
    target.mCapButton = null;
    target.mLiveTimeTwo = null;
    target.mViewCount = null;
    target.mChangeBtnTwo = null;
    target.mButtonLayoutTwo = null;
    target.mVideoShowImg = null;
    target.mPlayBtn = null;

    // Removing each listener breaks the link from the view to the anonymous listener, which
    // captures target; clearing the holder afterwards drops this object's last reference to the
    // view. The back button is handled here too, although it has no activity field.
    shareBtnView.setOnClickListener(null);
    shareBtnView = null;
    collectionBtnView.setOnClickListener(null);
    collectionBtnView = null;
    publishCommentBtnView.setOnClickListener(null);
    publishCommentBtnView = null;
    changeBtnView.setOnClickListener(null);
    changeBtnView = null;
    capButtonView.setOnClickListener(null);
    capButtonView = null;
    buttonLayoutTwoView.setOnClickListener(null);
    buttonLayoutTwoView = null;
    playBtnView.setOnClickListener(null);
    playBtnView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
  }
}

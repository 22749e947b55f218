/*
 * Wires the live player screen's views into the activity's fields by a required lookup by id under
 * a root view. Clicks on five views, the share, collection, publish-comment and back buttons and
 * mRelative2, are routed to the activity's single onClick(View). Each clickable view is also kept
 * in a private field so that unbind can detach its listener, after nulling every bound activity
 * field. The binding is one-shot: a second unbind throws.
 */
package com.pridenix.ningxia.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jzvd.JzvdStd;

import com.pridenix.itravel.widget.CircularImageView;
import com.pridenix.itravel.widget.pulltorefresh.JXListView;
import com.pridenix.ningxia.R;

public class NewLivePlayerActivity_ViewBinding implements Unbinder {
  private NewLivePlayerActivity target;

  /**
   * These five fields hold the clickable views only so that unbind can remove their listeners
   * later.
   */
  private View shareBtnView;

  private View collectionBtnView;

  private View publishCommentBtnView;

  private View backBtnView;

  private View relative2View;

  /**
   * Convenience constructor: binds against the decor view, so every id may be found anywhere in
   * the activity's window.
   */
  @UiThread
  public NewLivePlayerActivity_ViewBinding(NewLivePlayerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewLivePlayerActivity_ViewBinding(final NewLivePlayerActivity target, View source) {
    this.target = target;

    // One scratch variable is reused for each clickable view: it is found untyped, cast into the
    // activity field, saved for unbind, then given a listener.
    View view;
    target.mVideoPlayer = Utils.findRequiredViewAsType(source, R.id.mVideoPlayer, "field 'mVideoPlayer'", JzvdStd.class);
    target.mCommentImg = Utils.findRequiredViewAsType(source, R.id.mCommentImg, "field 'mCommentImg'", ImageView.class);
    target.mCommentCount = Utils.findRequiredViewAsType(source, R.id.mCommentCount, "field 'mCommentCount'", TextView.class);
    // mCommentBtn is bound as a field only, with no click listener in this class.
    target.mCommentBtn = Utils.findRequiredViewAsType(source, R.id.mCommentBtn, "field 'mCommentBtn'", RelativeLayout.class);
    target.mUserImg = Utils.findRequiredViewAsType(source, R.id.mUserImg, "field 'mUserImg'", CircularImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.mUserName, "field 'mUserName'", TextView.class);
    target.mLiveDesc = Utils.findRequiredViewAsType(source, R.id.mLiveDesc, "field 'mLiveDesc'", TextView.class);
    target.mJXListView = Utils.findRequiredViewAsType(source, R.id.mJXListView, "field 'mJXListView'", JXListView.class);
    view = Utils.findRequiredView(source, R.id.mShareBtn, "field 'mShareBtn' and method 'onClick'");
    target.mShareBtn = Utils.castView(view, R.id.mShareBtn, "field 'mShareBtn'", RelativeLayout.class);
    shareBtnView = view;
    // A DebouncingOnClickListener drops rapid repeat clicks; onClick receives the pressed view
    // itself, so it must tell the buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mCollectionImg = Utils.findRequiredViewAsType(source, R.id.mCollectionImg, "field 'mCollectionImg'", ImageView.class);
    target.mImageWordBtn = Utils.findRequiredViewAsType(source, R.id.mImageWordBtn, "field 'mImageWordBtn'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.mCollectionBtn, "field 'mCollectionBtn' and method 'onClick'");
    target.mCollectionBtn = Utils.castView(view, R.id.mCollectionBtn, "field 'mCollectionBtn'", RelativeLayout.class);
    collectionBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mPublishCommentBtn, "field 'mPublishCommentBtn' and method 'onClick'");
    target.mPublishCommentBtn = Utils.castView(view, R.id.mPublishCommentBtn, "field 'mPublishCommentBtn'", TextView.class);
    publishCommentBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mBackBtn, "field 'mBackBtn' and method 'onClick'");
    target.mBackBtn = Utils.castView(view, R.id.mBackBtn, "field 'mBackBtn'", ImageView.class);
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mViewCount = Utils.findRequiredViewAsType(source, R.id.mViewCount, "field 'mViewCount'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", WebView.class);
    // mRelative2 gets only a click listener: no activity field is assigned, so this binding
    // reaches the view only through relative2View.
    view = Utils.findRequiredView(source, R.id.mRelative2, "method 'onClick'");
    relative2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewLivePlayerActivity target = this.target;
    // target is cleared before any other work, so a second unbind fails fast here instead of
    // calling setOnClickListener on the saved views already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoPlayer = null;
    target.mCommentImg = null;
    target.mCommentCount = null;
    target.mCommentBtn = null;
    target.mUserImg = null;
    target.mUserName = null;
    target.mLiveDesc = null;
    target.mJXListView = null;
    target.mShareBtn = null;
    target.mCollectionImg = null;
    target.mImageWordBtn = null;
    target.mCollectionBtn = null;
    target.mPublishCommentBtn = null;
    target.mBackBtn = null;
    target.mViewCount = null;
    target.mWebView = null;

    // Removing the listeners means the views no longer hold the anonymous listeners that reference
    // the activity.
    shareBtnView.setOnClickListener(null);
    shareBtnView = null;
    collectionBtnView.setOnClickListener(null);
    collectionBtnView = null;
    publishCommentBtnView.setOnClickListener(null);
    publishCommentBtnView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    relative2View.setOnClickListener(null);
    relative2View = null;
  }
}

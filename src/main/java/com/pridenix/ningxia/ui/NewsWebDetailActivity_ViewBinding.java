/*
 * Binds the news web detail screen's views, among them two WebViews, a ScrollView, a MyListView
 * and the title bar controls, into the activity's fields by required lookup by id under a root
 * view. Five views, the back, share, collection, comment and publish-comment buttons, forward
 * debounced clicks to the activity's one onClick(View) and are also kept here for unbind. unbind
 * nulls each activity field, then detaches and forgets the five listeners, and may be called only
 * once.
 */
package com.pridenix.ningxia.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridenix.itravel.widget.MyListView;
import com.pridenix.ningxia.R;

public class NewsWebDetailActivity_ViewBinding implements Unbinder {
  private NewsWebDetailActivity target;

  /**
   * Kept only so that unbind can clear the listener on each clickable view.
   */
  private View backBtnView;

  private View shareBtnView;

  private View collectionBtnView;

  private View commentBtnView;

  private View publishCommentBtnView;

  /**
   * Uses the decor view as root, so ids are searched across the whole window.
   */
  @UiThread
  public NewsWebDetailActivity_ViewBinding(NewsWebDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsWebDetailActivity_ViewBinding(final NewsWebDetailActivity target, View source) {
    this.target = target;

    View view;
    // The back button is bound first; if a required id is missing, findRequiredView throws, and
    // its message includes this field and method description.
    view = Utils.findRequiredView(source, R.id.mBackBtn, "field 'mBackBtn' and method 'onClick'");
    target.mBackBtn = Utils.castView(view, R.id.mBackBtn, "field 'mBackBtn'", RelativeLayout.class);
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", RelativeLayout.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", WebView.class);
    target.mWebViewOut = Utils.findRequiredViewAsType(source, R.id.mWebViewOut, "field 'mWebViewOut'", WebView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.mScrollView, "field 'mScrollView'", ScrollView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", MyListView.class);
    view = Utils.findRequiredView(source, R.id.mShareBtn, "field 'mShareBtn' and method 'onClick'");
    target.mShareBtn = Utils.castView(view, R.id.mShareBtn, "field 'mShareBtn'", RelativeLayout.class);
    shareBtnView = view;
    // Each listener captures target, which the constructor declares final; clicks reach onClick(v)
    // with the pressed view, so onClick tells the buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mCollectionImg = Utils.findRequiredViewAsType(source, R.id.mCollectionImg, "field 'mCollectionImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.mCollectionBtn, "field 'mCollectionBtn' and method 'onClick'");
    target.mCollectionBtn = Utils.castView(view, R.id.mCollectionBtn, "field 'mCollectionBtn'", RelativeLayout.class);
    collectionBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mCommentImg = Utils.findRequiredViewAsType(source, R.id.mCommentImg, "field 'mCommentImg'", ImageView.class);
    target.mCommentCount = Utils.findRequiredViewAsType(source, R.id.mCommentCount, "field 'mCommentCount'", TextView.class);
    // Unlike the live player binding, mCommentBtn here gets a click listener as well as a field.
    view = Utils.findRequiredView(source, R.id.mCommentBtn, "field 'mCommentBtn' and method 'onClick'");
    target.mCommentBtn = Utils.castView(view, R.id.mCommentBtn, "field 'mCommentBtn'", RelativeLayout.class);
    commentBtnView = view;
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
    // mFrameLayout and mHotListView are field-only bindings with no click handling.
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.mFrameLayout, "field 'mFrameLayout'", FrameLayout.class);
    target.mHotListView = Utils.findRequiredViewAsType(source, R.id.mHotListView, "field 'mHotListView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsWebDetailActivity target = this.target;
    // Nulling target first means a repeated unbind throws here rather than dereferencing the saved
    // views that were already set to null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackBtn = null;
    target.mTitle = null;
    target.mTitleBar = null;
    target.mWebView = null;
    target.mWebViewOut = null;
    target.mScrollView = null;
    target.mListView = null;
    target.mShareBtn = null;
    target.mCollectionImg = null;
    target.mCollectionBtn = null;
    target.mCommentImg = null;
    target.mCommentCount = null;
    target.mCommentBtn = null;
    target.mPublishCommentBtn = null;
    target.mFrameLayout = null;
    target.mHotListView = null;

    // Detaching the listeners drops their references to the activity, and nulling the saved views
    // releases them from this binding.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    shareBtnView.setOnClickListener(null);
    shareBtnView = null;
    collectionBtnView.setOnClickListener(null);
    collectionBtnView = null;
    commentBtnView.setOnClickListener(null);
    commentBtnView = null;
    publishCommentBtnView.setOnClickListener(null);
    publishCommentBtnView = null;
  }
}

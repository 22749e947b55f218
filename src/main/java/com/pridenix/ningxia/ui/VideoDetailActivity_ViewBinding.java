/*
 * Binds VideoDetailActivity's views and click handlers from a view tree and later clears them.
 * Construction looks up each required view by id and stores it in the activity's fields. It routes
 * the five clickable views to the activity's onClick through debouncing listeners, and keeps those
 * views here so unbind can detach their listeners. unbind works once: it nulls the activity
 * fields, removes the listeners, and throws if called again.
 */
package com.pridenix.ningxia.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jzvd.JzvdStd;

import com.pridenix.ningxia.R;

public class VideoDetailActivity_ViewBinding implements Unbinder {
  private VideoDetailActivity target;

  private View videoBtnView;
  private View commentBtnView;
  private View backBtnView;
    private View shareBtnView;
    private View publishCommentBtnView;

  @UiThread
  public VideoDetailActivity_ViewBinding(VideoDetailActivity target) {
    // Uses the window's decor view as the search root, so every id must exist somewhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoDetailActivity_ViewBinding(final VideoDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another type; the string
    // names the field in that message.
    target.mVideoTitle = Utils.findRequiredViewAsType(source, R.id.mVideoTitle, "field 'mVideoTitle'", TextView.class);
    target.mVideoUser = Utils.findRequiredViewAsType(source, R.id.mVideoUser, "field 'mVideoUser'", TextView.class);
    target.mVideoDesc = Utils.findRequiredViewAsType(source, R.id.mVideoDesc, "field 'mVideoDesc'", TextView.class);
    target.mSelectVideoText = Utils.findRequiredViewAsType(source, R.id.mSelectVideoText, "field 'mSelectVideoText'", TextView.class);
    target.mSelectOneImg = Utils.findRequiredViewAsType(source, R.id.mSelectOneImg, "field 'mSelectOneImg'", ImageView.class);
    // Fetched untyped first because the same view serves both the field and the click binding,
    // then cast for the field.
    view = Utils.findRequiredView(source, R.id.mVideoBtn, "field 'mVideoBtn' and method 'onClick'");
    target.mVideoBtn = Utils.castView(view, R.id.mVideoBtn, "field 'mVideoBtn'", RelativeLayout.class);
    videoBtnView = view;
    // The debouncing listener suppresses rapid repeat clicks before forwarding to the activity's
    // single onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSelectCommentText = Utils.findRequiredViewAsType(source, R.id.mSelectCommentText, "field 'mSelectCommentText'", TextView.class);
    target.mSelectTwoImg = Utils.findRequiredViewAsType(source, R.id.mSelectTwoImg, "field 'mSelectTwoImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.mCommentBtn, "field 'mCommentBtn' and method 'onClick'");
    target.mCommentBtn = Utils.castView(view, R.id.mCommentBtn, "field 'mCommentBtn'", RelativeLayout.class);
    commentBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.mBackBtn, "field 'mBackBtn' and method 'onClick'");
    target.mBackBtn = Utils.castView(view, R.id.mBackBtn, "field 'mBackBtn'", ImageView.class);
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mVideoImg = Utils.findRequiredViewAsType(source, R.id.mVideoImg, "field 'mVideoImg'", ImageView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.mScrollView, "field 'mScrollView'", ScrollView.class);
    target.mVideoPlayer = Utils.findRequiredViewAsType(source, R.id.mVideoPlayer, "field 'mVideoPlayer'", JzvdStd.class);
      // The share and publish buttons have no field in the activity; they are kept only here so
      // unbind can remove their listeners.
      shareBtnView = Utils.findRequiredView(source, R.id.mShareBtn, "method 'onClick'");
      shareBtnView.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.onClick(p0);
          }
      });
      publishCommentBtnView = Utils.findRequiredView(source, R.id.mPublishCommentBtn, "method 'onClick'");
      publishCommentBtnView.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.onClick(p0);
          }
      });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoDetailActivity target = this.target;
    // Clearing target right after this check makes any second call fail it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoTitle = null;
    target.mVideoUser = null;
    target.mVideoDesc = null;
    target.mSelectVideoText = null;
    target.mSelectOneImg = null;
    target.mVideoBtn = null;
    target.mSelectCommentText = null;
    target.mSelectTwoImg = null;
    target.mCommentBtn = null;
    target.mViewPager = null;
    target.mBackBtn = null;
    target.mVideoImg = null;
    target.mScrollView = null;
    target.mVideoPlayer = null;

    // Removing the listeners stops these views from holding the activity through the anonymous
    // click handlers.
    videoBtnView.setOnClickListener(null);
    videoBtnView = null;
    commentBtnView.setOnClickListener(null);
    commentBtnView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
      shareBtnView.setOnClickListener(null);
      shareBtnView = null;
      publishCommentBtnView.setOnClickListener(null);
      publishCommentBtnView = null;
  }
}

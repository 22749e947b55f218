/*
 * Binds the activity's views and click handlers. The two-argument constructor looks up each view
 * in source, casts it to the field's type and stores it on the target. For the five clickable
 * views, it also installs a debouncing listener that forwards to target.onClick and keeps the view
 * in a field here. The one-argument form uses the window's decor view as source, so the layout
 * must already be set. unbind clears the target's fields, detaches every listener and may be
 * called only once.
 */
package com.pridenix.ningxia.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jzvd.JzvdStd;

import com.pridenix.itravel.widget.pulltorefresh.JXListView;
import com.pridenix.ningxia.R;

public class VideoDetailRecommendActivity_ViewBinding implements Unbinder {
    private VideoDetailRecommendActivity target;
    
    @UiThread
    public VideoDetailRecommendActivity_ViewBinding(VideoDetailRecommendActivity target) {
        this(target, target.getWindow().getDecorView());
    }
    
    @UiThread
    public VideoDetailRecommendActivity_ViewBinding(final VideoDetailRecommendActivity target, View source) {
        this.target = target;
        
        View view;
        // findRequiredViewAsType throws when the id is missing or the view is of another type,
        // naming the field in the message.
        target.mVideoPlayer = Utils.findRequiredViewAsType(source, R.id.mVideoPlayer, "field 'mVideoPlayer'", JzvdStd.class);
        target.mCommentImg = Utils.findRequiredViewAsType(source, R.id.mCommentImg, "field 'mCommentImg'", ImageView.class);
        target.mCommentCount = Utils.findRequiredViewAsType(source, R.id.mCommentCount, "field 'mCommentCount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.mCommentBtn, "field 'mCommentBtn' and method 'onClick'");
        target.mCommentBtn = Utils.castView(view, R.id.mCommentBtn, "field 'mCommentBtn'", RelativeLayout.class);
        mCommentBtnView = view;
        // Butter Knife's debouncing listener ignores a second click that arrives before the first
        // has been handled, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mVideoTitle = Utils.findRequiredViewAsType(source, R.id.mVideoTitle, "field 'mVideoTitle'", TextView.class);
        target.mJXListView = Utils.findRequiredViewAsType(source, R.id.mJXListView, "field 'mJXListView'", JXListView.class);
        view = Utils.findRequiredView(source, R.id.mShareBtn, "field 'mShareBtn' and method 'onClick'");
        target.mShareBtn = Utils.castView(view, R.id.mShareBtn, "field 'mShareBtn'", RelativeLayout.class);
        mShareBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mCollectionImg = Utils.findRequiredViewAsType(source, R.id.mCollectionImg, "field 'mCollectionImg'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.mCollectionBtn, "field 'mCollectionBtn' and method 'onClick'");
        target.mCollectionBtn = Utils.castView(view, R.id.mCollectionBtn, "field 'mCollectionBtn'", RelativeLayout.class);
        mCollectionBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mPublishCommentBtn, "field 'mPublishCommentBtn' and method 'onClick'");
        target.mPublishCommentBtn = Utils.castView(view, R.id.mPublishCommentBtn, "field 'mPublishCommentBtn'", TextView.class);
        mPublishCommentBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The back button has no field on the activity; it is bound only for its click.
        view = Utils.findRequiredView(source, R.id.mBackBtn, "method 'onClick'");
        mBackBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }
    
    @Override
    @CallSuper
    public void unbind() {
        VideoDetailRecommendActivity target = this.target;
        // A second unbind finds target null and throws.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            
            target.mVideoPlayer = null;
            target.mCommentImg = null;
            target.mCommentCount = null;
            target.mCommentBtn = null;
            target.mVideoTitle = null;
            target.mJXListView = null;
            target.mShareBtn = null;
            target.mCollectionImg = null;
            target.mCollectionBtn = null;
            target.mPublishCommentBtn = null;
            
            // Clearing the listeners drops the anonymous listeners that hold the activity, so
            // these views no longer keep it reachable.
            mCommentBtnView.setOnClickListener(null);
            mCommentBtnView = null;
            mShareBtnView.setOnClickListener(null);
            mShareBtnView = null;
            mCollectionBtnView.setOnClickListener(null);
            mCollectionBtnView = null;
            mPublishCommentBtnView.setOnClickListener(null);
            mPublishCommentBtnView = null;
            mBackBtnView.setOnClickListener(null);
            mBackBtnView = null;
        }
    }
    
    private View mCommentBtnView;
    private View mShareBtnView;
    private View mCollectionBtnView;
    private View mPublishCommentBtnView;
    private View mBackBtnView;
}

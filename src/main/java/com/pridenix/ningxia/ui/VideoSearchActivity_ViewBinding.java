/*
 * Connects VideoSearchActivity's fields to its layout by id, looking them up in the source view,
 * or the decor view when only the activity is given. The cancel and clear buttons get
 * DebouncingOnClickListener wrappers that forward clicks to the activity's onClick. Both button
 * views are kept in fields so unbind can detach their listeners. unbind also nulls every bound
 * field and throws IllegalStateException once the bindings are already cleared.
 */
package com.pridenix.ningxia.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridenix.itravel.widget.pulltorefresh.JXListView;
import com.pridenix.ningxia.R;

public class VideoSearchActivity_ViewBinding implements Unbinder {
  private VideoSearchActivity target;

  private View view2131296637;

  private View view2131296646;

  @UiThread
  public VideoSearchActivity_ViewBinding(VideoSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoSearchActivity_ViewBinding(final VideoSearchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing. Its message names both the field and the
    // onClick method that depend on this view.
    view = Utils.findRequiredView(source, R.id.mCancelBtn, "field 'mCancelBtn' and method 'onClick'");
    target.mCancelBtn = Utils.castView(view, R.id.mCancelBtn, "field 'mCancelBtn'", TextView.class);
    view2131296637 = view;
    // The debouncing wrapper drops a click that arrives before the previous one has been handled,
    // then calls the activity's onClick with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSearchEdit = Utils.findRequiredViewAsType(source, R.id.mSearchEdit, "field 'mSearchEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.mClearBtn, "field 'mClearBtn' and method 'onClick'");
    target.mClearBtn = Utils.castView(view, R.id.mClearBtn, "field 'mClearBtn'", ImageView.class);
    view2131296646 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSearchLayout = Utils.findRequiredViewAsType(source, R.id.mSearchLayout, "field 'mSearchLayout'", RelativeLayout.class);
    target.mJXListView = Utils.findRequiredViewAsType(source, R.id.mJXListView, "field 'mJXListView'", JXListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCancelBtn = null;
    target.mSearchEdit = null;
    target.mClearBtn = null;
    target.mSearchLayout = null;
    target.mJXListView = null;

    // Listeners are detached through the saved views, because the target's button fields have just
    // been set to null.
    view2131296637.setOnClickListener(null);
    view2131296637 = null;
    view2131296646.setOnClickListener(null);
    view2131296646 = null;
  }
}

/*
 * Binds the views of a LiveSearchActivity to its fields and sends clicks on the cancel and clear
 * buttons to the activity's onClick. unbind undoes all of that. The constructor looks up each view
 * by id under a root view. If a required view is missing or has the wrong type, the lookup fails
 * with the quoted field description. The two clickable views are kept in fields so their listeners
 * can be removed later. unbind may run only once per binding, and a second call throws.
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

public class LiveSearchActivity_ViewBinding implements Unbinder {
  private LiveSearchActivity target;

  private View view2131296637;

  private View view2131296646;

  @UiThread
  public LiveSearchActivity_ViewBinding(LiveSearchActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveSearchActivity_ViewBinding(final LiveSearchActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.mCancelBtn, "field 'mCancelBtn' and method 'onClick'");
    target.mCancelBtn = Utils.castView(view, R.id.mCancelBtn, "field 'mCancelBtn'", TextView.class);
    view2131296637 = view;
    // Clicks go through a debouncing listener before reaching onClick. The clear button below
    // shares the same onClick, so that method must tell the two buttons apart by view id.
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
    LiveSearchActivity target = this.target;
    // Clearing target first makes a repeat call fail at once instead of nulling the fields of an
    // activity a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCancelBtn = null;
    target.mSearchEdit = null;
    target.mClearBtn = null;
    target.mSearchLayout = null;
    target.mJXListView = null;

    // Removing the listeners from the kept views drops the reference each anonymous listener holds
    // to the activity.
    view2131296637.setOnClickListener(null);
    view2131296637 = null;
    view2131296646.setOnClickListener(null);
    view2131296646 = null;
  }
}

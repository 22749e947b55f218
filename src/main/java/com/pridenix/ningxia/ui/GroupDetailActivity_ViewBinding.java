/*
 * Assigns GroupDetailActivity's name, tag, owner, description, three member avatars and
 * creation-time fields from views found by ID under a root view. Clicks on group_members_btn go to
 * the activity's no-argument onClick. unbind clears every bound field and that button's listener,
 * and a second call throws.
 */
package com.pridenix.ningxia.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hyphenate.easeui.widget.CircularImage;
import com.pridenix.itravel.widget.CircularImageView;
import com.pridenix.ningxia.R;

public class GroupDetailActivity_ViewBinding implements Unbinder {
  private GroupDetailActivity target;

  private View view2131296512;

  @UiThread
  public GroupDetailActivity_ViewBinding(GroupDetailActivity target) {
    // Lookups default to the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupDetailActivity_ViewBinding(final GroupDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the ID is absent or the view is of another type.
    target.groupName = Utils.findRequiredViewAsType(source, R.id.group_name, "field 'groupName'", TextView.class);
    target.groupTag = Utils.findRequiredViewAsType(source, R.id.group_tag, "field 'groupTag'", TextView.class);
    target.groupOwnerAvatar = Utils.findRequiredViewAsType(source, R.id.group_owner_avatar, "field 'groupOwnerAvatar'", CircularImage.class);
    target.groupOwnerName = Utils.findRequiredViewAsType(source, R.id.group_owner_name, "field 'groupOwnerName'", TextView.class);
    target.groupDesc = Utils.findRequiredViewAsType(source, R.id.group_desc, "field 'groupDesc'", TextView.class);
    target.memberAvatar1 = Utils.findRequiredViewAsType(source, R.id.member_avatar1, "field 'memberAvatar1'", CircularImageView.class);
    target.memberAvatar2 = Utils.findRequiredViewAsType(source, R.id.member_avatar2, "field 'memberAvatar2'", CircularImageView.class);
    target.memberAvatar3 = Utils.findRequiredViewAsType(source, R.id.member_avatar3, "field 'memberAvatar3'", CircularImageView.class);
    target.groupCreateTime = Utils.findRequiredViewAsType(source, R.id.group_create_time, "field 'groupCreateTime'", TextView.class);
    // Only a listener is needed for this button, so no activity field is assigned. The view is
    // kept so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.group_members_btn, "method 'onClick'");
    view2131296512 = view;
    // Debouncing drops quick repeated taps. The tapped view is not passed on, because onClick
    // takes no argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupDetailActivity target = this.target;
    // Guards against a second unbind, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupName = null;
    target.groupTag = null;
    target.groupOwnerAvatar = null;
    target.groupOwnerName = null;
    target.groupDesc = null;
    target.memberAvatar1 = null;
    target.memberAvatar2 = null;
    target.memberAvatar3 = null;
    target.groupCreateTime = null;

    // Detaching the listener stops taps from reaching the activity after unbind.
    view2131296512.setOnClickListener(null);
    view2131296512 = null;
  }
}

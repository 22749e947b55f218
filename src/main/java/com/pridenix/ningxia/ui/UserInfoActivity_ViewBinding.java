/*
 * Wires UserInfoActivity to its layout. It looks up the five display views by id and stores them
 * in the activity's fields. It also attaches a click listener to each of five row views, each of
 * which forwards to the activity's single onClick, where the view id picks the action. The row
 * views are kept in fields only so unbind can detach their listeners, and unbind clears every
 * field and listener it set.
 */
package com.pridenix.ningxia.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridenix.ningxia.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
    private UserInfoActivity target;

    /**
     * Row views whose click listeners this binding attached; kept so unbind can remove those
     * listeners.
     */
    private View mResetPWDLayoutView;
    private View mAvatarLayoutView;
    private View mSexLayoutView;
    private View mBirthdayLayoutView;
    private View mOutAppView;

    @UiThread
    public UserInfoActivity_ViewBinding(UserInfoActivity target) {
        // Uses the window's decor view as the search root, so every id looked up must exist
        // somewhere in the activity's content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has another type; the
        // quoted text names the field in that error.
        target.mPhoneNum = Utils.findRequiredViewAsType(source, R.id.mPhoneNum, "field 'mPhoneNum'", TextView.class);
        target.mAvatar = Utils.findRequiredViewAsType(source, R.id.mAvatar, "field 'mAvatar'", ImageView.class);
        target.mNickName = Utils.findRequiredViewAsType(source, R.id.mNickName, "field 'mNickName'", EditText.class);
        target.mBirthday = Utils.findRequiredViewAsType(source, R.id.mBirthday, "field 'mBirthday'", TextView.class);
        target.mSex = Utils.findRequiredViewAsType(source, R.id.mSex, "field 'mSex'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.mResetPWDLayout, "method 'onClick'");
        mResetPWDLayoutView = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so one tap opens
        // a screen or picker once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All five listeners call the same onClick with the clicked view, whose id decides
                // the action there.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mAvatarLayout, "method 'onClick'");
        mAvatarLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mSexLayout, "method 'onClick'");
        mSexLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mBirthdayLayout, "method 'onClick'");
        mBirthdayLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mOutApp, "method 'onClick'");
        mOutAppView = view;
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
        UserInfoActivity target = this.target;
        // target is null after the first call, so a second unbind throws instead of clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPhoneNum = null;
        target.mAvatar = null;
        target.mNickName = null;
        target.mBirthday = null;
        target.mSex = null;

        // Each listener holds the activity through the captured target, so removing it stops these
        // views from keeping the activity reachable.
        mResetPWDLayoutView.setOnClickListener(null);
        mResetPWDLayoutView = null;
        mAvatarLayoutView.setOnClickListener(null);
        mAvatarLayoutView = null;
        mSexLayoutView.setOnClickListener(null);
        mSexLayoutView = null;
        mBirthdayLayoutView.setOnClickListener(null);
        mBirthdayLayoutView = null;
        mOutAppView.setOnClickListener(null);
        mOutAppView = null;
    }
}

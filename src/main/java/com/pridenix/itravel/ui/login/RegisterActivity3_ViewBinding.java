/*
 * Binds RegisterActivity3's views from a root view into its fields and sends taps on four of them
 * to the activity's onClick. The constructor looks up each view by ID and throws if one is missing
 * or is not of the expected type. For each clickable view it also keeps the view in a private
 * field and sets a debounced listener. unbind may run once: it clears the activity's fields and
 * removes the four listeners, and a second call throws.
 */
package com.pridenix.itravel.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hyphenate.easeui.widget.CircularImage;
import com.pridenix.ningxia.R;

public class RegisterActivity3_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private RegisterActivity3 target;

  /**
   * These four fields keep the clickable views so unbind can take their listeners off; the
   * constructor sets all four, so unbind needs no null checks.
   */
  private View view2131297099;

  private View view2131296892;

  private View view2131297097;

  private View view2131296893;

  @UiThread
  public RegisterActivity3_ViewBinding(RegisterActivity3 target) {
    // The decor view is the search root, so the activity's content view must be set before this
    // runs, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity3_ViewBinding(final RegisterActivity3 target, View source) {
    this.target = target;

    View view;
    // Views with no click handler use findRequiredViewAsType, which finds and casts in one step.
    target.userAvatar = Utils.findRequiredViewAsType(source, R.id.userAvatar, "field 'userAvatar'", CircularImage.class);
    view = Utils.findRequiredView(source, R.id.regist_upload_avatar, "field 'registUploadAvatar' and method 'onClick'");
    target.registUploadAvatar = Utils.castView(view, R.id.regist_upload_avatar, "field 'registUploadAvatar'", Button.class);
    view2131296893 = view;
    // The tapped view is passed on so onClick can switch on its ID; the debouncing listener
    // ignores a tap that comes before the previous one has been let through again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.userNickname = Utils.findRequiredViewAsType(source, R.id.userNickname, "field 'userNickname'", EditText.class);
    view = Utils.findRequiredView(source, R.id.regist_button, "field 'registButton' and method 'onClick'");
    target.registButton = Utils.castView(view, R.id.regist_button, "field 'registButton'", Button.class);
    view2131296892 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.useSex, "field 'useSex' and method 'onClick'");
    target.useSex = Utils.castView(view, R.id.useSex, "field 'useSex'", TextView.class);
    view2131297099 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.useBirthday, "field 'useBirthday' and method 'onClick'");
    target.useBirthday = Utils.castView(view, R.id.useBirthday, "field 'useBirthday'", TextView.class);
    view2131297097 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mineClassinfo = Utils.findRequiredViewAsType(source, R.id.mine_classinfo, "field 'mineClassinfo'", TextView.class);
    target.mineGradeinfo = Utils.findRequiredViewAsType(source, R.id.mine_gradeinfo, "field 'mineGradeinfo'", TextView.class);
    target.mineSchoolinfo = Utils.findRequiredViewAsType(source, R.id.mine_schoolinfo, "field 'mineSchoolinfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity3 target = this.target;
    // target is nulled right after this check, so any second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userAvatar = null;
    target.registUploadAvatar = null;
    target.userNickname = null;
    target.registButton = null;
    target.useSex = null;
    target.useBirthday = null;
    target.mineClassinfo = null;
    target.mineGradeinfo = null;
    target.mineSchoolinfo = null;

    // Removing the listeners drops the anonymous listener objects, each of which holds the
    // activity through target.
    view2131296893.setOnClickListener(null);
    view2131296893 = null;
    view2131296892.setOnClickListener(null);
    view2131296892 = null;
    view2131297099.setOnClickListener(null);
    view2131297099 = null;
    view2131297097.setOnClickListener(null);
    view2131297097 = null;
  }
}

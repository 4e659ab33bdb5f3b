/*
 * Looks up NavBarManager's header views by id in a source view and stores them in its fields, then
 * clears those fields again on unbind. ButterKnife.bind in NavBarManager's constructor finds and
 * runs this constructor, so the ids here must match the @BindView annotations there.
 */
package com.calnevik.tuyap;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class NavBarManager_ViewBinding implements Unbinder {
  private NavBarManager target;

  @UiThread
  public NavBarManager_ViewBinding(NavBarManager target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view is missing or has another type, and the quoted field
    // name is used in that error message.
    target.closeBtn = Utils.findRequiredViewAsType(source, R.id.nav_close, "field 'closeBtn'", ImageView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.nav_avatar, "field 'avatar'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.nav_name, "field 'name'", TextView.class);
    target.userInfoRoot = Utils.findRequiredViewAsType(source, R.id.nav_logged_out_root, "field 'userInfoRoot'", LinearLayout.class);
    target.signInButton = Utils.findRequiredViewAsType(source, R.id.nav_login, "field 'signInButton'", Button.class);
    target.headline = Utils.findRequiredViewAsType(source, R.id.nav_headline, "field 'headline'", TextView.class);
    target.company = Utils.findRequiredViewAsType(source, R.id.nav_company, "field 'company'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.nav_progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    NavBarManager target = this.target;
    // A second unbind throws, because target is cleared before the fields are, so one binding can
    // be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closeBtn = null;
    target.avatar = null;
    target.name = null;
    target.userInfoRoot = null;
    target.signInButton = null;
    target.headline = null;
    target.company = null;
    target.progressBar = null;
  }
}

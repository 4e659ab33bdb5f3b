/*
 * Assigns MyProfileActivity's nine view fields from the views with matching ids, and clears them
 * again on unbind. The one-argument constructor searches the window's decor view, so it works only
 * after the activity's content view is set. unbind drops the back-reference before nulling the
 * fields, so a second call throws rather than clearing twice.
 */
package com.calnevik.tuyap.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnevik.tuyap.R;

public class MyProfileActivity_ViewBinding implements Unbinder {
  private MyProfileActivity target;

  public MyProfileActivity_ViewBinding(MyProfileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyProfileActivity_ViewBinding(MyProfileActivity target, View source) {
    this.target = target;

    // Each lookup fails, with an error naming the field from the string argument, if the view is
    // missing or of another type.
    target.title = Utils.findRequiredViewAsType(source, R.id.bar_title, "field 'title'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.profile_avatar, "field 'avatar'", ImageView.class);
    target.profile_name = Utils.findRequiredViewAsType(source, R.id.profile_name, "field 'profile_name'", TextView.class);
    target.profile_title = Utils.findRequiredViewAsType(source, R.id.profile_title, "field 'profile_title'", TextView.class);
    target.profile_company = Utils.findRequiredViewAsType(source, R.id.profile_company, "field 'profile_company'", TextView.class);
    target.signInButton = Utils.findRequiredViewAsType(source, R.id.profile_sign_in, "field 'signInButton'", Button.class);
    target.editProfile = Utils.findRequiredViewAsType(source, R.id.edit_profile, "field 'editProfile'", Button.class);
    target.txtVersion = Utils.findRequiredViewAsType(source, R.id.version, "field 'txtVersion'", TextView.class);
  }

  @Override
  public void unbind() {
    MyProfileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated unbind hits the check above.
    this.target = null;

    target.title = null;
    target.toolbar = null;
    target.avatar = null;
    target.profile_name = null;
    target.profile_title = null;
    target.profile_company = null;
    target.signInButton = null;
    target.editProfile = null;
    target.txtVersion = null;
  }
}

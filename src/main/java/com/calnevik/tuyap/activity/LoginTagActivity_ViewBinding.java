/*
 * Connects a LoginTagActivity's view fields to the views in its layout, and later disconnects
 * them. The constructor looks up each required view by id under a root view and casts it to the
 * field's type. By default that root is the window's decor view, so the content view must already
 * be set. unbind drops the back-reference before nulling the fields.
 */
package com.calnevik.tuyap.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnevik.tuyap.R;

public class LoginTagActivity_ViewBinding implements Unbinder {
  private LoginTagActivity target;

  public LoginTagActivity_ViewBinding(LoginTagActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginTagActivity_ViewBinding(LoginTagActivity target, View source) {
    this.target = target;

    // A view that is missing or of the wrong type fails here, with an error naming the field from
    // the string argument.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.bar_title, "field 'title'", TextView.class);
    target.tagEditText = Utils.findRequiredViewAsType(source, R.id.tag_text_view, "field 'tagEditText'", EditText.class);
    target.lastNameEditText = Utils.findRequiredViewAsType(source, R.id.last_name_text_view, "field 'lastNameEditText'", EditText.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.login_button, "field 'btnLogin'", Button.class);
  }

  @Override
  public void unbind() {
    LoginTagActivity target = this.target;
    // Because target is cleared first, a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.title = null;
    target.tagEditText = null;
    target.lastNameEditText = null;
    target.btnLogin = null;
  }
}

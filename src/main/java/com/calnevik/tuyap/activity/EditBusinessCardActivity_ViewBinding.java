/*
 * Connects each @BindView field of EditBusinessCardActivity to its view in the layout using
 * ButterKnife, and nulls them all on unbind. The constructor that takes only the activity searches
 * from the window's decor view, so the content view must already be set. EditBusinessCardActivity
 * ensures this by calling ButterKnife.bind after setContentView. Any field added to or renamed in
 * the activity needs a matching lookup here and a matching null in unbind.
 */
package com.calnevik.tuyap.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnevik.tuyap.R;

public class EditBusinessCardActivity_ViewBinding implements Unbinder {
  private EditBusinessCardActivity target;

  @UiThread
  public EditBusinessCardActivity_ViewBinding(EditBusinessCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditBusinessCardActivity_ViewBinding(EditBusinessCardActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or the view is not of the requested
    // class; the quoted field name appears in that error.
    target.mNotes = Utils.findRequiredViewAsType(source, R.id.note_edit_text, "field 'mNotes'", EditText.class);
    target.mFirstName = Utils.findRequiredViewAsType(source, R.id.first_name, "field 'mFirstName'", EditText.class);
    target.mLastName = Utils.findRequiredViewAsType(source, R.id.last_name, "field 'mLastName'", EditText.class);
    target.mJobProfile = Utils.findRequiredViewAsType(source, R.id.job_profile, "field 'mJobProfile'", EditText.class);
    target.mCompany = Utils.findRequiredViewAsType(source, R.id.company_name, "field 'mCompany'", EditText.class);
    target.mPhoneNumber = Utils.findRequiredViewAsType(source, R.id.phone_edit_text, "field 'mPhoneNumber'", EditText.class);
    target.mEmail = Utils.findRequiredViewAsType(source, R.id.email, "field 'mEmail'", EditText.class);
    target.mProfileView = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'mProfileView'", ImageView.class);
    target.mBackButton = Utils.findRequiredViewAsType(source, R.id.back_button, "field 'mBackButton'", ImageView.class);
    target.mEditButton = Utils.findRequiredViewAsType(source, R.id.edit_button, "field 'mEditButton'", ImageView.class);
    target.mUpdateButton = Utils.findRequiredViewAsType(source, R.id.update_button, "field 'mUpdateButton'", Button.class);
    target.mBackgroundContainer = Utils.findRequiredViewAsType(source, R.id.background_container, "field 'mBackgroundContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditBusinessCardActivity target = this.target;
    // Guards against unbinding twice; target is cleared first, so a repeat call lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the views be collected even while something still holds
    // the activity object.
    target.mNotes = null;
    target.mFirstName = null;
    target.mLastName = null;
    target.mJobProfile = null;
    target.mCompany = null;
    target.mPhoneNumber = null;
    target.mEmail = null;
    target.mProfileView = null;
    target.mBackButton = null;
    target.mEditButton = null;
    target.mUpdateButton = null;
    target.mBackgroundContainer = null;
  }
}

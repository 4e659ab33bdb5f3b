/*
 * Copies the two views of a contact row into the holder's fields by id, failing fast if either is
 * missing. unbind clears them again and rejects a second call.
 */
package com.calnevik.tuyap.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnevik.tuyap.R;

public class ContactListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ContactListAdapter.ViewHolder target;

  public ContactListAdapter$ViewHolder_ViewBinding(ContactListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, R.id.contact_icon, "field 'icon'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.contact_title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    ContactListAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, rather than silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.title = null;
  }
}

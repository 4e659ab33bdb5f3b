/*
 * Assigns LoginBarcodeActivity's five annotated view fields by id and clears them on unbind. No
 * click handlers are bound here, because the activity attaches its own listener to the login
 * button. A second unbind throws.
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

public class LoginBarcodeActivity_ViewBinding implements Unbinder
{
    private LoginBarcodeActivity target;

    public LoginBarcodeActivity_ViewBinding(LoginBarcodeActivity target)
    {
        // Uses the window's decor view as the lookup root, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public LoginBarcodeActivity_ViewBinding(LoginBarcodeActivity target, View source)
    {
        this.target = target;

        // Each lookup throws, naming the field, if its view is missing or has another type.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.bar_title, "field 'title'", TextView.class);
        target.barcodeEditText = Utils.findRequiredViewAsType(source, R.id.barcode_text_view, "field 'barcodeEditText'", EditText.class);
        target.lastNameEditText = Utils.findRequiredViewAsType(source, R.id.last_name_text_view, "field 'lastNameEditText'", EditText.class);
        target.btnLogin = Utils.findRequiredViewAsType(source, R.id.login_button, "field 'btnLogin'", Button.class);
    }

    @Override
    public void unbind()
    {
        LoginBarcodeActivity target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target first is what makes a repeated unbind fail at the null check.
        this.target = null;

        target.toolbar = null;
        target.title = null;
        target.barcodeEditText = null;
        target.lastNameEditText = null;
        target.btnLogin = null;
    }
}

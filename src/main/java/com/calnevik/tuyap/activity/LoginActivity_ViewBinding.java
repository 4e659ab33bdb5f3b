/*
 * Connects LoginActivity's annotated fields and click handlers to the views of its inflated
 * layout, and undoes that again. The constructor finds each required view by id and assigns it to
 * the target's fields. It then attaches a debouncing click listener to six buttons, and each
 * listener forwards to one handler method on the activity. unbind reverses this: it drops the
 * target, nulls the fields, and detaches the listeners. Bindings can be cleared only once.
 */
package com.calnevik.tuyap.activity;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnevik.tuyap.R;

public class LoginActivity_ViewBinding implements Unbinder
{
    /**
     * This is non-null from construction until unbind, and the null state marks the bindings as
     * cleared.
     */
    private LoginActivity target;

    public LoginActivity_ViewBinding(LoginActivity target)
    {
        // Uses the window's decor view as the root for the lookups, so setContentView must already
        // have run.
        this(target, target.getWindow().getDecorView());
    }

    public LoginActivity_ViewBinding(final LoginActivity target, View source)
    {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has the wrong type. The
        // string names the field in that error.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.emailTextView = Utils.findRequiredViewAsType(source, R.id.email, "field 'emailTextView'", AutoCompleteTextView.class);
        target.passwordTextView = Utils.findRequiredViewAsType(source, R.id.password, "field 'passwordTextView'", EditText.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.bar_title, "field 'title'", TextView.class);

        // The button views are kept in private fields so unbind can detach their listeners later.
        barcodeLoginButton = Utils.findRequiredView(source, R.id.barcode_login_button, "method 'onBarcodeLogin'");
        // DebouncingOnClickListener merges clicks that come in quick succession into one doClick
        // call, so one double tap does not start two screens.
        barcodeLoginButton.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.onBarcodeLogin();
            }
        });

        tagLoginButton = Utils.findRequiredView(source, R.id.tag_login_button, "method 'onCardLogin'");
        tagLoginButton.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.onCardLogin();
            }
        });

        // The login button forwards to onTuyapLogin, which checks the input and then calls
        // LoginManager.
        loginButton = Utils.findRequiredView(source, R.id.login_button, "method 'onTuyapLogin'");
        loginButton.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.onTuyapLogin();
            }
        });

        forgotPasswordButton = Utils.findRequiredView(source, R.id.forgot_password_button, "method 'onForgotPasswordClicked'");
        forgotPasswordButton.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.onForgotPasswordClicked();
            }
        });

        linkedinLoginButton = Utils.findRequiredView(source, R.id.linkedin_login_button, "method 'onLinkedInLogin'");
        linkedinLoginButton.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.onLinkedInLogin();
            }
        });

        registerButton = Utils.findRequiredView(source, R.id.register_button, "method 'onRegisterClick'");
        registerButton.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.onRegisterClick();
            }
        });
    }

    @Override
    public void unbind()
    {
        // Copies the target into a local before clearing the field, so the fields below can still
        // be nulled.
        LoginActivity target = this.target;
        if (target == null)
        {
            // A second unbind call fails here instead of touching views that are already released.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.toolbar = null;
        target.emailTextView = null;
        target.passwordTextView = null;
        target.title = null;

        // Each listener is removed before its button reference is dropped, so the buttons no
        // longer hold anonymous listeners that refer to the activity.
        barcodeLoginButton.setOnClickListener(null);
        barcodeLoginButton = null;
        tagLoginButton.setOnClickListener(null);
        tagLoginButton = null;
        loginButton.setOnClickListener(null);
        loginButton = null;
        forgotPasswordButton.setOnClickListener(null);
        forgotPasswordButton = null;
        linkedinLoginButton.setOnClickListener(null);
        linkedinLoginButton = null;
        registerButton.setOnClickListener(null);
        registerButton = null;
    }

    /**
     * Assigned in the constructor and nulled in unbind.
     */
    private View barcodeLoginButton;
    private View tagLoginButton;
    private View loginButton;
    private View forgotPasswordButton;
    private View linkedinLoginButton;
    private View registerButton;
}

/*
 * Connects the activity's @BindView fields and its submit click handler to views in the inflated
 * layout, and undoes both in unbind. The one-argument constructor searches the window's decor
 * view; the two-argument one searches any given root. Each lookup names the field or method it
 * serves, so a missing or mistyped view is reported against that name. The submit view is kept so
 * that unbind can detach its listener.
 */
package com.calnevik.tuyap.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnevik.tuyap.R;

public class AddBusinessCardActivity_ViewBinding implements Unbinder {

    /**
     * Nulled by unbind, which also marks the bindings as already cleared.
     */
    private AddBusinessCardActivity target;

    private View submitButton;

    public AddBusinessCardActivity_ViewBinding(AddBusinessCardActivity target) {
        // The decor view is the root of the whole window, so it must already contain the content
        // view set in onCreate.
        this(target, target.getWindow().getDecorView());
    }

    public AddBusinessCardActivity_ViewBinding(final AddBusinessCardActivity target, View source) {

        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.bar_title, "field 'title'", TextView.class);
        target.mEmail = Utils.findRequiredViewAsType(source, R.id.email_edit_text, "field 'mEmail'", EditText.class);
        target.mFirstName =
                Utils.findRequiredViewAsType(source, R.id.first_name_edit_text, "field 'mFirstName'", EditText.class);
        target.mLastName =
                Utils.findRequiredViewAsType(source, R.id.last_name_edit_text, "field 'mLastName'", EditText.class);
        target.mCompany =
                Utils.findRequiredViewAsType(source, R.id.company_edit_text, "field 'mCompany'", EditText.class);
        target.mJob = Utils.findRequiredViewAsType(source, R.id.job_edit_text, "field 'mJob'", EditText.class);
        target.mPhone = Utils.findRequiredViewAsType(source, R.id.phone_edit_text, "field 'mPhone'", EditText.class);
        target.mNotes = Utils.findRequiredViewAsType(source, R.id.note_edit_text, "field 'mNotes'", EditText.class);
        view = Utils.findRequiredView(source, R.id.submit_button, "method 'saveBusinessCard'");
        submitButton = view;
        // A debouncing listener drops a second tap that arrives while a click is still being
        // handled, so a quick double tap saves once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.saveBusinessCard();
            }
        });
    }

    @Override
    public void unbind() {

        AddBusinessCardActivity target = this.target;
        // A second unbind call throws, because the target was cleared by the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.toolbar = null;
        target.title = null;
        target.mEmail = null;
        target.mFirstName = null;
        target.mLastName = null;
        target.mCompany = null;
        target.mJob = null;
        target.mPhone = null;
        target.mNotes = null;

        // The listener is removed so the button no longer holds a reference to the activity.
        submitButton.setOnClickListener(null);
        submitButton = null;
    }
}

/*
 * Shows a push notification as a dialog that cannot be cancelled, with a title, a body, an
 * optional image and two buttons. getInstance stores the strings and a PendingIntent in the
 * arguments, and onCreateDialog reads them back. It inflates the dialog layout, loads the image
 * with Picasso when a URL is given and colours both buttons with the theme's primary colour.
 * Cancel only dismisses; OK dismisses and then fires the PendingIntent, if there is one.
 */
package com.calnevik.tuyap.fragment;

import android.app.PendingIntent;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.calnevik.tuyap.R;
import com.calnevik.tuyap.singleton.ThemeManager;
import com.squareup.picasso.Picasso;

public class PushNotificationDialogFragment extends DialogFragment {

  private Context context;

  /**
   * The context goes in a plain field. Only the strings and the PendingIntent go into the
   * arguments Bundle; the button colours come from the activity, which a dialog rebuilt by the
   * system also has.
   */
  public static PushNotificationDialogFragment getInstance(Context context, String title, String body, String imageUrl, PendingIntent pendingIntent) {
    PushNotificationDialogFragment dialogFragment = new PushNotificationDialogFragment();
    dialogFragment.context = context;
    Bundle args = new Bundle();
    args.putString("title", title);
    args.putString("body", body);
    args.putString("imageUrl", imageUrl);
    args.putParcelable("pendingIntent", pendingIntent);
    dialogFragment.setArguments(args);
    return dialogFragment;
  }

  @Override
  public AlertDialog onCreateDialog(final Bundle savedInstanceState) {
    Bundle args = getArguments();
    String title = args.getString("title");
    String body = args.getString("body");
    String imageUrl = args.getString("imageUrl");
    final PendingIntent pendingIntent = args.getParcelable("pendingIntent");

    // Inflated with no parent, since AlertDialog.setView attaches it.
    View view = getActivity().getLayoutInflater().inflate(R.layout.dialog, null);
    TextView dialogTitle = view.findViewById(R.id.dialog_title);
    TextView dialogText = view.findViewById(R.id.dialog_text);
    ImageView image = view.findViewById(R.id.dialog_image);
    dialogTitle.setText(title);
    dialogText.setText(body);

    // A null or empty URL leaves the image view as the layout defines it and starts no download.
    if(imageUrl != null && !imageUrl.isEmpty()) {
      image.setVisibility(View.VISIBLE);

      // fit() scales the image to the image view's size after layout; the placeholder shows while
      // loading and the error drawable if the load fails.
      Picasso.with(getActivity())
        .load(imageUrl)
        .fit()
        .centerInside()
        .placeholder(R.drawable.downloading)
        .error(R.drawable.error)
        .into(image);
    }

    // With cancelable false and no cancel on outside touch, back presses and taps outside do
    // nothing; only the two buttons close the dialog.
    final AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
      .setView(view).setCancelable(false).create();
    alertDialog.setCanceledOnTouchOutside(false);

    Button cancelButton = view.findViewById(R.id.btn_cancel);
    cancelButton.setTextColor(ThemeManager.getPrimaryColorRes());
    cancelButton.setTextColor(ContextCompat.getColor(getActivity(), ThemeManager.getPrimaryColorRes()));
    cancelButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        alertDialog.dismiss();
      }
    });

    Button okButton = view.findViewById(R.id.btn_ok);
    okButton.setTextColor(ContextCompat.getColor(getActivity(), ThemeManager.getPrimaryColorRes()));
    okButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        try {
          alertDialog.dismiss();

          // send throws CanceledException when the PendingIntent was cancelled; the dialog is
          // already dismissed by then.
          if(pendingIntent != null)
            pendingIntent.send();

        } catch (PendingIntent.CanceledException e) {
          e.printStackTrace();
        }
      }
    });


    return alertDialog;
  }
}

package com.calnevik.tuyap.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.calnevik.tuyap.R;

/**
 * Shows an HTML body in a WebView, or the empty-state text when no body was given.
 */
public class VisitorProfileFragment extends Fragment {
@BindView(R.id.text) WebView webView;
    @BindView(R.id.txtEmpty) TextView txtEmpty;


    private String body;

    private Unbinder unbinder;


    public static Fragment newInstance(String text) {
        VisitorProfileFragment fragment = new VisitorProfileFragment();
        fragment.setText(text);
        Bundle args = new Bundle();
        args.putString("text", text);
        fragment.setArguments(args);
        return fragment;
    }


    public String getText() {
        return body;
    }

    public void setText(String text) {
        this.body = text;
    }


    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstance) {
        View view = inflater.inflate(R.layout.fragment_webview, container, false);
        unbinder = ButterKnife.bind(this, view);
        // A fragment rebuilt by the system reads its text back from the arguments.
        if (body == null && getArguments() != null)
            body = getArguments().getString("text");

        // A null body shows the empty-state text; an empty string still loads an empty page.
        if(body != null) {
            txtEmpty.setVisibility(View.GONE);
            // This overwrites the field, so getText returns the rewritten text once the view has
            // been created.
            body = body.replace("&nnbsp;", "&nbsp;");
            String mimeType = "text/html";
            String encoding = "utf-8";
            String new_body = "<html><head></head><body style=\"font-size: 14px\">" + body + "</body></html>";
            // The empty base URL and history URL mean the page is loaded with no real origin.
            webView.loadDataWithBaseURL("", new_body, mimeType, encoding, "");
        } else {
            txtEmpty.setVisibility(View.VISIBLE);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null when onCreateView never ran. Unbinding clears the view fields so they are not kept
        // after the view is destroyed.
        if(unbinder != null) {
            unbinder.unbind();
        }
    }
}

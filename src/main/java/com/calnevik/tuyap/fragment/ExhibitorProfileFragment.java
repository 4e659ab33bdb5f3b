package com.calnevik.tuyap.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.calnevik.tuyap.R;

/**
 * Shows an exhibitor profile as HTML in a WebView, or txtEmpty when there is no text.
 */
public class ExhibitorProfileFragment extends Fragment {

    @BindView(R.id.text)
    WebView webView;

    @BindView(R.id.txtEmpty)
    TextView txtEmpty;

    private Unbinder unbinder;

    private String body;

    /**
     * The text is held in a field, and in the arguments Bundle for a fragment recreated by the
     * system.
     */
    public static Fragment newInstance(String text) {
        ExhibitorProfileFragment fragment = new ExhibitorProfileFragment();
        fragment.setText(text);
        Bundle args = new Bundle();
        args.putString("text", text);
        fragment.setArguments(args);
        return fragment;
    }

    public String getText() {
        return body;
    }

    public void setText(String body) {
        this.body = body;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_webview, container, false);
        unbinder = ButterKnife.bind(this, view);
        // A fragment rebuilt by the system reads its text back from the arguments.
        if (body == null && getArguments() != null)
            body = getArguments().getString("text");

        if (body != null) {
            txtEmpty.setVisibility(View.GONE);
            // Rewrites "&nnbsp;" to the "&nbsp;" entity. The field itself is updated, so
            // recreating the view gives the same result.
            body = body.replace("&nnbsp;", "&nbsp;");
            // The body is wrapped in a page with a fixed 14px font size.
            String html = "<html><head></head>" + "<body style=\"font-size: " + 14 + "px\">" + body + "</body></html>";
            webView.loadDataWithBaseURL("", html, "text/html", "utf-8", "");
        } else {
            txtEmpty.setVisibility(View.VISIBLE);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}

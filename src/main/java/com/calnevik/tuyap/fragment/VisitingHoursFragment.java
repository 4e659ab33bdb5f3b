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
 * Shows the visiting-hours text as HTML, or txtEmpty when the text is null.
 */
public class VisitingHoursFragment extends Fragment{

  @BindView(R.id.text) WebView webView;
  @BindView(R.id.txtEmpty) TextView txtEmpty;

  private String body;

  private Unbinder unbinder;

  /**
   * The text is held in a field, and in the arguments Bundle for a fragment rebuilt by the system.
   */
  public static Fragment newInstance(String text) {
    VisitingHoursFragment fragment = new VisitingHoursFragment();
    fragment.setText(text);
    Bundle args = new Bundle();
    args.putString("text", text);
    fragment.setArguments(args);
    return fragment;
  }

  public VisitingHoursFragment() {
  }

  public String getText() {
    return body;
  }

  public void setText(String text) {
    this.body = text;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View fragmentView = inflater.inflate(R.layout.fragment_webview, container, false);
    unbinder = ButterKnife.bind(this, fragmentView);
    // A fragment rebuilt by the system reads its text back from the arguments.
    if (body == null && getArguments() != null)
      body = getArguments().getString("text");

    if (body != null) {
      txtEmpty.setVisibility(View.GONE);
      // Every "&nnbsp;" is rewritten to "&nbsp;" before the text is wrapped in a page with a 14px
      // body font.
      body = body.replace("&nnbsp;", "&nbsp;");
      String data = "<html><head></head><body style=\"font-size: 14px\">" + body + "</body></html>";
      webView.loadDataWithBaseURL("", data, "text/html", "utf-8", "");
    }
    else {
      txtEmpty.setVisibility(View.VISIBLE);
    }

    return fragmentView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    if (unbinder != null) unbinder.unbind();
  }
}

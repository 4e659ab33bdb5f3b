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

public class HowToGetFragment extends Fragment{

  @BindView(R.id.text) WebView webView;
  @BindView(R.id.txtEmpty) TextView txtEmpty;

  private String body;

  private Unbinder unbinder;

  /**
   * The text is kept in a plain field, and in the arguments Bundle for a fragment rebuilt by the
   * system. When it is null, the fragment shows txtEmpty instead of the
   * web view.
   */
  public static Fragment newInstance(String text) {
    HowToGetFragment fragment = new HowToGetFragment();
    fragment.setText(text);
    Bundle args = new Bundle();
    args.putString("text", text);
    fragment.setArguments(args);
    return fragment;
  }

  public HowToGetFragment() {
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
      // Every "&nnbsp;" in the text is rewritten to the "&nbsp;" entity before display.
      body = body.replace("&nnbsp;", "&nbsp;");
      // The text is wrapped in a minimal HTML page with a 14px body font and loaded as UTF-8
      // text/html.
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

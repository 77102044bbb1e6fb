/*
 * Connects NewsWebFragment's title and web view fields to the layout and sends goBack clicks to
 * OnBackClicked; unbind clears the fields, removes the click listener and throws if called a
 * second time.
 */
package com.lorrera.sportsapp.fragments;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrera.sportsapp.R;

public class NewsWebFragment_ViewBinding implements Unbinder {
  private NewsWebFragment target;

  private View goBackView;

  public NewsWebFragment_ViewBinding(final NewsWebFragment target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    // goBack has no field in the fragment, so its view is held here only for unbind to remove the
    // listener; a missing goBack id throws at bind time.
    View view = Utils.findRequiredView(source, R.id.goBack, "method 'OnBackClicked'");
    goBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnBackClicked();
      }
    });
  }

  @Override
  public void unbind() {
    NewsWebFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.webview = null;

    goBackView.setOnClickListener(null);
    goBackView = null;
  }
}

/*
 * Binding for WebPageFragment. The constructor assigns the title text view and the web view from
 * the inflated layout to the fragment, and routes clicks on goBack to OnBackClicked through a
 * debouncing listener. unbind is allowed once: it nulls both fields and the listener, and a second
 * call throws IllegalStateException.
 */
package com.lorrera.sportsapp.fragments;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrera.sportsapp.R;

public class WebPageFragment_ViewBinding implements Unbinder {
  private WebPageFragment target;

  private View goBackView;

  @UiThread
  public WebPageFragment_ViewBinding(final WebPageFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the view is absent or has another type.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    view = Utils.findRequiredView(source, R.id.goBack, "method 'OnBackClicked'");
    goBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnBackClicked();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    WebPageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.webview = null;

    goBackView.setOnClickListener(null);
    goBackView = null;
  }
}

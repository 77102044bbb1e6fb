/*
 * Binds WebPageActivity's views to its fields and connects two click handlers in the Butter Knife
 * pattern: titleRight calls onTitleRightClick and goBack calls OnBackClicked. Every lookup is
 * required, so the layout must contain all six ids. unbind() may run only once; it clears the five
 * fields and both listeners.
 */
package com.lorrera.sportsapp.activity.custom;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.view.LoadingLayoutChange;

public class WebPageActivity_ViewBinding implements Unbinder {
  private WebPageActivity target;

  /**
   * The clickable views are kept here so unbind() can detach their listeners.
   */
  private View titleRightView;

  private View goBackView;

  public WebPageActivity_ViewBinding(final WebPageActivity target, View source) {
    this.target = target;

    View view;
    target.webviewPb = Utils.findRequiredViewAsType(source, R.id.webviewPb, "field 'webviewPb'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.titleRight, "field 'titleRight' and method 'onTitleRightClick'");
    target.titleRight = Utils.castView(view, R.id.titleRight, "field 'titleRight'", TextView.class);
    titleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTitleRightClick();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.loadingWeb = Utils.findRequiredViewAsType(source, R.id.loadingWeb, "field 'loadingWeb'", LoadingLayoutChange.class);
    // goBack is looked up only to attach the click handler; it is not stored on the activity.
    view = Utils.findRequiredView(source, R.id.goBack, "method 'OnBackClicked'");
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
    WebPageActivity target = this.target;
    // A second call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webviewPb = null;
    target.titleRight = null;
    target.title = null;
    target.webview = null;
    target.loadingWeb = null;

    titleRightView.setOnClickListener(null);
    titleRightView = null;
    goBackView.setOnClickListener(null);
    goBackView = null;
  }
}

/*
 * Binds TeacherPageActivity's views by id from the given root view and attaches debounced click
 * listeners that call OnBackClicked and onTitleRightClick. The constructor fails at once if any
 * view is missing or has the wrong type. unbind clears the fields and the listeners, and a second
 * call throws IllegalStateException.
 */
package com.lorrera.sportsapp.activity.custom;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.view.LoadingLayoutChange;

public class TeacherPageActivity_ViewBinding implements Unbinder {
  private TeacherPageActivity target;

  /**
   * The two clickable views are kept so that unbind can detach their listeners.
   */
  private View viewGoBack;

  private View viewTitleRight;

  public TeacherPageActivity_ViewBinding(final TeacherPageActivity target, View source) {
    this.target = target;

    View view;
    target.layoutWebTeacher = Utils.findRequiredViewAsType(source, R.id.layoutWebTeacher, "field 'layoutWebTeacher'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.goBack, "field 'goBack' and method 'OnBackClicked'");
    target.goBack = Utils.castView(view, R.id.goBack, "field 'goBack'", ImageView.class);
    viewGoBack = view;
    // The debouncing listener turns a burst of rapid taps into a single call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnBackClicked();
      }
    });
    target.webviewPb = Utils.findRequiredViewAsType(source, R.id.webviewPb, "field 'webviewPb'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.titleRight, "field 'titleRight' and method 'onTitleRightClick'");
    target.titleRight = Utils.castView(view, R.id.titleRight, "field 'titleRight'", TextView.class);
    viewTitleRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTitleRightClick();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.loadingWeb = Utils.findRequiredViewAsType(source, R.id.loadingWeb, "field 'loadingWeb'", LoadingLayoutChange.class);
    target.layoutFrameWebView = Utils.findRequiredViewAsType(source, R.id.layoutFrameWebView, "field 'layoutFrameWebView'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    TeacherPageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutWebTeacher = null;
    target.goBack = null;
    target.webviewPb = null;
    target.titleRight = null;
    target.title = null;
    // After this, webview is null, which the activity's onPageFinished checks before it touches
    // the views.
    target.webview = null;
    target.loadingWeb = null;
    target.layoutFrameWebView = null;

    viewGoBack.setOnClickListener(null);
    viewGoBack = null;
    viewTitleRight.setOnClickListener(null);
    viewTitleRight = null;
  }
}

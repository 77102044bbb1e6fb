/*
 * Binds the layout of AboutAppFragment. It assigns the version TextView and attaches debounced
 * click listeners to the back and check-update views, which call goBack and checkUpdate. unbind
 * clears the TextView field and detaches both listeners, and it throws if called a second time.
 */
package com.lorrera.sportsapp.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrera.sportsapp.R;

public class AboutAppFragment_ViewBinding implements Unbinder {
  private AboutAppFragment target;

  private View goBackView;

  private View checkUpdateView;

  public AboutAppFragment_ViewBinding(final AboutAppFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType both finds and type-checks the view, and fails if appVer is missing
    // or is not a TextView.
    target.appVer = Utils.findRequiredViewAsType(source, R.id.appVer, "field 'appVer'", TextView.class);
    view = Utils.findRequiredView(source, R.id.goBack, "method 'goBack'");
    goBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.checkUpdate, "method 'checkUpdate'");
    checkUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.checkUpdate();
      }
    });
  }

  @Override
  public void unbind() {
    AboutAppFragment target = this.target;
    // A null target means unbind already ran, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appVer = null;

    goBackView.setOnClickListener(null);
    goBackView = null;
    checkUpdateView.setOnClickListener(null);
    checkUpdateView = null;
  }
}

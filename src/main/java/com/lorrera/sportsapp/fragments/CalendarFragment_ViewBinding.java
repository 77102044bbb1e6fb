/*
 * Binds the single back view of CalendarFragment. The constructor finds the view, keeps a
 * reference and sets a debounced listener that calls OnBackClicked, and unbind removes that
 * listener.
 */
package com.lorrera.sportsapp.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrera.sportsapp.R;

public class CalendarFragment_ViewBinding implements Unbinder {
  private CalendarFragment target;

  private View goBackView;

  public CalendarFragment_ViewBinding(final CalendarFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.goBack, "method 'OnBackClicked'");
    goBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnBackClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CalendarFragment target = this.target;
    // A null target means unbind already ran, so a repeat call throws rather than touching the
    // cleared view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the listener needs removing, since the fragment has no bound fields.
    goBackView.setOnClickListener(null);
    goBackView = null;
  }
}

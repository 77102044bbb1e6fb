/*
 * Binding for WaitingFragment that only attaches a debouncing click listener to the goBack view,
 * calling goBack; it binds no fields. unbind may run once: it detaches the listener and drops its
 * references, and a second call throws IllegalStateException.
 */
package com.lorrera.sportsapp.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrera.sportsapp.R;

public class WaitingFragment_ViewBinding implements Unbinder {
  private WaitingFragment target;

  private View goBackView;

  @UiThread
  public WaitingFragment_ViewBinding(final WaitingFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no goBack view.
    view = Utils.findRequiredView(source, R.id.goBack, "method 'goBack'");
    goBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goBack();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    WaitingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    goBackView.setOnClickListener(null);
    goBackView = null;
  }
}

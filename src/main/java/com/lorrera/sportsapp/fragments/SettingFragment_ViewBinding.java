/*
 * Binds the settings fragment. cfgList is looked up and cast in one step. logout and goBack are
 * click-only bindings with no fragment field, so their views are kept here only so unbind can
 * detach the listeners. Each click passes through a debouncing listener to the fragment method,
 * and unbind nulls cfgList, clears both listeners and throws if run twice.
 */
package com.lorrera.sportsapp.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrera.sportsapp.R;

public class SettingFragment_ViewBinding implements Unbinder {
  private SettingFragment target;

  private View logoutView;

  private View goBackView;

  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    View view;
    target.cfgList = Utils.findRequiredViewAsType(source, R.id.cfgList, "field 'cfgList'", RecyclerView.class);
    // The id must exist in source, or binding fails with an exception quoting "method 'logout'".
    view = Utils.findRequiredView(source, R.id.logout, "method 'logout'");
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.logout();
      }
    });
    view = Utils.findRequiredView(source, R.id.goBack, "method 'goBack'");
    goBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goBack();
      }
    });
  }

  @Override
  public void unbind() {
    SettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cfgList = null;

    logoutView.setOnClickListener(null);
    logoutView = null;
    goBackView.setOnClickListener(null);
    goBackView = null;
  }
}

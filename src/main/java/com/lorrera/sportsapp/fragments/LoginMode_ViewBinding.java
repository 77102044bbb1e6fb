/*
 * Binds LoginMode's back arrow and phone-login button from the inflated layout and routes their
 * clicks to toBack and toLoginPhone. unbind clears both fields and listeners and throws if called
 * a second time.
 */
package com.lorrera.sportsapp.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrera.sportsapp.R;

public class LoginMode_ViewBinding implements Unbinder {
  private LoginMode target;

  private View gobackView;

  /**
   * The clicked views are kept so unbind can detach their listeners.
   */
  private View loginPhoneView;

  public LoginMode_ViewBinding(final LoginMode target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.goback, "field 'goback' and method 'toBack'");
    target.goback = Utils.castView(view, R.id.goback, "field 'goback'", ImageView.class);
    gobackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toBack();
      }
    });
    // Throws if the layout has no login_phone view or it is not a Button, naming the field in the
    // message.
    view = Utils.findRequiredView(source, R.id.login_phone, "field 'login_phone' and method 'toLoginPhone'");
    target.login_phone = Utils.castView(view, R.id.login_phone, "field 'login_phone'", Button.class);
    loginPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toLoginPhone();
      }
    });
  }

  @Override
  public void unbind() {
    LoginMode target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goback = null;
    target.login_phone = null;

    // Detaching the listeners drops their reference to the fragment held through target.
    gobackView.setOnClickListener(null);
    gobackView = null;
    loginPhoneView.setOnClickListener(null);
    loginPhoneView = null;
  }
}

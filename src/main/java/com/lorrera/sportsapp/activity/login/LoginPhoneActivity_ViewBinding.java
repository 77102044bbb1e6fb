/*
 * Binds three views from the inflated layout into LoginPhoneActivity. The back image and the
 * get-pin button are cast, stored in the activity and given debounced listeners that call toBack
 * and toGetPin. The phone input is only looked up and assigned. unbind nulls all three activity
 * fields and detaches the two listeners. It must run at most once, because the target is cleared
 * first and a repeat call throws IllegalStateException.
 */
package com.lorrera.sportsapp.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrera.sportsapp.R;

public class LoginPhoneActivity_ViewBinding implements Unbinder {
  private LoginPhoneActivity target;

  private View viewGoback;

  private View viewGetPin;

  public LoginPhoneActivity_ViewBinding(final LoginPhoneActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.goback, "field 'goback' and method 'toBack'");
    target.goback = Utils.castView(view, R.id.goback, "field 'goback'", ImageView.class);
    viewGoback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.getPin, "field 'getPin' and method 'toGetPin'");
    target.getPin = Utils.castView(view, R.id.getPin, "field 'getPin'", Button.class);
    // The View is kept separately so unbind can still detach its listener after the activity's
    // field is nulled.
    viewGetPin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toGetPin();
      }
    });
    // The input needs no listener, so it gets a single typed lookup and no stored View, and unbind
    // only nulls the field.
    target.input_phone = Utils.findRequiredViewAsType(source, R.id.input_phone, "field 'input_phone'", EditText.class);
  }

  @Override
  public void unbind() {
    LoginPhoneActivity target = this.target;
    // Clearing target before anything else makes this check catch a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goback = null;
    target.getPin = null;
    target.input_phone = null;

    viewGoback.setOnClickListener(null);
    viewGoback = null;
    viewGetPin.setOnClickListener(null);
    viewGetPin = null;
  }
}

/*
 * Binds LoginPhoneFragment's back arrow, code button and phone input from the inflated layout,
 * with debounced clicks calling toBack and toGetPin. unbind nulls the three fields and detaches
 * both listeners, and a second unbind throws.
 */
package com.lorrera.sportsapp.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrera.sportsapp.R;

public class LoginPhoneFragment_ViewBinding implements Unbinder {
  private LoginPhoneFragment target;

  private View gobackView;

  /**
   * Kept only so unbind can remove the listener.
   */
  private View getPinView;

  public LoginPhoneFragment_ViewBinding(final LoginPhoneFragment target, View source) {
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
    view = Utils.findRequiredView(source, R.id.getPin, "field 'getPin' and method 'toGetPin'");
    target.getPin = Utils.castView(view, R.id.getPin, "field 'getPin'", Button.class);
    getPinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toGetPin();
      }
    });
    // The input has no click handler, so it is looked up and typed in one step and needs no saved
    // view.
    target.input_phone = Utils.findRequiredViewAsType(source, R.id.input_phone, "field 'input_phone'", EditText.class);
  }

  @Override
  public void unbind() {
    LoginPhoneFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goback = null;
    target.getPin = null;
    target.input_phone = null;

    // Clearing listeners breaks the view-to-fragment link made through the captured target.
    gobackView.setOnClickListener(null);
    gobackView = null;
    getPinView.setOnClickListener(null);
    getPinView = null;
  }
}

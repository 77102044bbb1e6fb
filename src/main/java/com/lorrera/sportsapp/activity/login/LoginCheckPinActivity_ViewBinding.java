/*
 * Connects LoginCheckPinActivity's fields and click handlers to its layout. goback and
 * freshPinCode get both a field and a click listener, checkPin only gets a listener, and vciv_code
 * and tipInfo are only stored. unbind clears the fields and listeners and may run only once.
 */
package com.lorrera.sportsapp.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.view.VerificationCodeInputView;

public class LoginCheckPinActivity_ViewBinding implements Unbinder {
  private LoginCheckPinActivity target;

  private View gobackView;

  private View freshPinCodeView;

  private View checkPinView;

  public LoginCheckPinActivity_ViewBinding(final LoginCheckPinActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the listener; castView throws IllegalStateException if
    // the view is not of the declared type.
    view = Utils.findRequiredView(source, R.id.goback, "field 'goback' and method 'toBack'");
    target.goback = Utils.castView(view, R.id.goback, "field 'goback'", ImageView.class);
    gobackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.toBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.freshPinCode, "field 'freshPinCode' and method 'dofreshPinCode'");
    target.freshPinCode = Utils.castView(view, R.id.freshPinCode, "field 'freshPinCode'", Button.class);
    freshPinCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.dofreshPinCode();
      }
    });
    target.vciv_code = Utils.findRequiredViewAsType(source, R.id.vciv_code, "field 'vciv_code'", VerificationCodeInputView.class);
    target.tipInfo = Utils.findRequiredViewAsType(source, R.id.tipInfo, "field 'tipInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.checkPin, "method 'checkNumberClick'");
    checkPinView = view;
    // Debounced, so a second tap arriving while the first is still being handled is dropped
    // instead of running checkNumberClick again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.checkNumberClick();
      }
    });
  }

  @Override
  public void unbind() {
    LoginCheckPinActivity target = this.target;
    // A second call throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goback = null;
    target.freshPinCode = null;
    target.vciv_code = null;
    target.tipInfo = null;

    // Detaching the listeners stops the views from referring to the activity.
    gobackView.setOnClickListener(null);
    gobackView = null;
    freshPinCodeView.setOnClickListener(null);
    freshPinCodeView = null;
    checkPinView.setOnClickListener(null);
    checkPinView = null;
  }
}

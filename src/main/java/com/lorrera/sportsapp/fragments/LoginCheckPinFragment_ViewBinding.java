/*
 * Connects LoginCheckPinFragment to its inflated layout. The constructor looks up each view by id
 * in source, stores it in the matching fragment field, and attaches click listeners that call
 * toBack and dofreshPinCode. unbind reverses this and may be called only once, after which the
 * fragment holds no view references.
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

public class LoginCheckPinFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which uses the null to detect a second call.
   */
  private LoginCheckPinFragment target;

  /**
   * The two clickable views are kept so unbind can remove their listeners.
   */
  private View gobackView;

  private View freshPinCodeView;

  public LoginCheckPinFragment_ViewBinding(final LoginCheckPinFragment target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if the layout lacks the id or the view has another type, with the
    // description string naming the field and method in the message.
    view = Utils.findRequiredView(source, R.id.goback, "field 'goback' and method 'toBack'");
    target.goback = Utils.castView(view, R.id.goback, "field 'goback'", ImageView.class);
    gobackView = view;
    // DebouncingOnClickListener drops a click that comes right after another, so a double tap
    // calls toBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.freshPinCode, "field 'freshPinCode' and method 'dofreshPinCode'");
    target.freshPinCode = Utils.castView(view, R.id.freshPinCode, "field 'freshPinCode'", Button.class);
    freshPinCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.dofreshPinCode();
      }
    });
    target.pin1 = Utils.findRequiredViewAsType(source, R.id.pin1, "field 'pin1'", EditText.class);
    target.pin2 = Utils.findRequiredViewAsType(source, R.id.pin2, "field 'pin2'", EditText.class);
    target.pin3 = Utils.findRequiredViewAsType(source, R.id.pin3, "field 'pin3'", EditText.class);
    target.pin4 = Utils.findRequiredViewAsType(source, R.id.pin4, "field 'pin4'", EditText.class);
    target.pin5 = Utils.findRequiredViewAsType(source, R.id.pin5, "field 'pin5'", EditText.class);
    target.pin6 = Utils.findRequiredViewAsType(source, R.id.pin6, "field 'pin6'", EditText.class);
  }

  @Override
  public void unbind() {
    LoginCheckPinFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goback = null;
    target.freshPinCode = null;
    target.pin1 = null;
    target.pin2 = null;
    target.pin3 = null;
    target.pin4 = null;
    target.pin5 = null;
    target.pin6 = null;

    // Removing the listeners drops their captured target, so the views no longer reach the
    // fragment.
    gobackView.setOnClickListener(null);
    gobackView = null;
    freshPinCodeView.setOnClickListener(null);
    freshPinCodeView = null;
  }
}

/*
 * Wires two views from the inflated layout into LoginModeActivity: the constructor finds the back
 * image and the phone-login button by id, stores them in the activity's fields and gives each a
 * debounced click listener that calls toBack or toLoginPhone. unbind undoes this by nulling the
 * activity's fields and detaching both listeners. It works once per binding, because a second call
 * finds the target already cleared and throws.
 */
package com.lorrera.sportsapp.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrera.sportsapp.R;

public class LoginModeActivity_ViewBinding implements Unbinder {
  private LoginModeActivity target;

  private View viewGoback;

  private View viewLoginPhone;

  public LoginModeActivity_ViewBinding(final LoginModeActivity target, View source) {
    this.target = target;

    View view;
    // The description string names both the field and the click method bound to this id, and it
    // ends up in the error if the view is absent.
    view = Utils.findRequiredView(source, R.id.goback, "field 'goback' and method 'toBack'");
    target.goback = Utils.castView(view, R.id.goback, "field 'goback'", ImageView.class);
    viewGoback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_phone, "field 'login_phone' and method 'toLoginPhone'");
    target.login_phone = Utils.castView(view, R.id.login_phone, "field 'login_phone'", Button.class);
    viewLoginPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toLoginPhone();
      }
    });
  }

  @Override
  public void unbind() {
    LoginModeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goback = null;
    target.login_phone = null;

    // The stored View references are used here because the activity's own fields were nulled just
    // above.
    viewGoback.setOnClickListener(null);
    viewGoback = null;
    viewLoginPhone.setOnClickListener(null);
    viewLoginPhone = null;
  }
}

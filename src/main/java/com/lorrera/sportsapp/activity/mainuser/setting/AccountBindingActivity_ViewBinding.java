/*
 * Binds AccountBindingActivity's views by id and routes clicks on the back icon and on the delete
 * item to its onClick. The constructor looks up each required view and fails with the quoted
 * description if the view is missing or has the wrong type. It keeps the two clickable views in
 * fields so that unbind can detach their listeners. unbind nulls the activity's fields and can run
 * only once; a second call throws IllegalStateException.
 */
package com.lorrera.sportsapp.activity.mainuser.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrera.sportsapp.R;

public class AccountBindingActivity_ViewBinding implements Unbinder {
  private AccountBindingActivity target;

  private View goBackView;

  private View registerUserView;

  public AccountBindingActivity_ViewBinding(final AccountBindingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.goBack, "field 'goBack' and method 'onClick'");
    target.goBack = Utils.castView(view, R.id.goBack, "field 'goBack'", ImageView.class);
    goBackView = view;
    // The debouncing listener drops taps that arrive too close together before forwarding to
    // onClick, which then switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Fields that are not click targets are fetched and cast in one step.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.userListTip = Utils.findRequiredViewAsType(source, R.id.userListTip, "field 'userListTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvRegisterUser, "field 'tvRegisterUser' and method 'onClick'");
    target.tvRegisterUser = Utils.castView(view, R.id.tvRegisterUser, "field 'tvRegisterUser'", TextView.class);
    registerUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvUserMobile = Utils.findRequiredViewAsType(source, R.id.tvUserMobile, "field 'tvUserMobile'", TextView.class);
  }

  @Override
  public void unbind() {
    AccountBindingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call hit the exception above.
    this.target = null;

    target.goBack = null;
    target.tvTitle = null;
    target.userListTip = null;
    target.tvRegisterUser = null;
    target.tvUserMobile = null;

    // Removing the listeners stops the views from holding the anonymous classes that capture the
    // activity.
    goBackView.setOnClickListener(null);
    goBackView = null;
    registerUserView.setOnClickListener(null);
    registerUserView = null;
  }
}

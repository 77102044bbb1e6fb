/*
 * Binds RegisterTypeFragment to its layout. The constructor looks up goback, the three role radio
 * buttons and nextInfo, and it sends goback clicks to toBack and nextInfo clicks to toNextInfo
 * through debouncing listeners. unbind nulls those fields, removes the two listeners and throws if
 * called a second time.
 */
package com.lorrera.sportsapp.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrera.sportsapp.R;

public class RegisterTypeFragment_ViewBinding implements Unbinder {
  private RegisterTypeFragment target;

  /**
   * Kept so unbind can remove the listeners after target.goback and target.nextInfo are nulled;
   * viewNextInfo serves the same purpose.
   */
  private View viewGoback;

  private View viewNextInfo;

  public RegisterTypeFragment_ViewBinding(final RegisterTypeFragment target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong class throws IllegalStateException here, with the
    // description text in the message.
    view = Utils.findRequiredView(source, R.id.goback, "field 'goback' and method 'toBack'");
    target.goback = Utils.castView(view, R.id.goback, "field 'goback'", ImageView.class);
    viewGoback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toBack();
      }
    });
    // The role buttons get no listeners; toNextInfo reads their checked state only when nextInfo
    // is clicked.
    target.students = Utils.findRequiredViewAsType(source, R.id.students, "field 'students'", RadioButton.class);
    target.teacher = Utils.findRequiredViewAsType(source, R.id.teacher, "field 'teacher'", RadioButton.class);
    target.admin = Utils.findRequiredViewAsType(source, R.id.admin, "field 'admin'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.nextInfo, "field 'nextInfo' and method 'toNextInfo'");
    target.nextInfo = Utils.castView(view, R.id.nextInfo, "field 'nextInfo'", TextView.class);
    viewNextInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toNextInfo();
      }
    });
  }

  @Override
  public void unbind() {
    RegisterTypeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Cleared first, so a repeated unbind call fails the null check above.
    this.target = null;

    target.goback = null;
    target.students = null;
    target.teacher = null;
    target.admin = null;
    target.nextInfo = null;

    // Removing the listeners drops the views' references to the fragment, which each anonymous
    // listener holds.
    viewGoback.setOnClickListener(null);
    viewGoback = null;
    viewNextInfo.setOnClickListener(null);
    viewNextInfo = null;
  }
}

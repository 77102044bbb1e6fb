/*
 * Binds the layout of ChangeUserTypeFragment. The three RadioButton fields are found and
 * type-checked, and the goBack and confirm views get debounced listeners that call toBack and
 * toNextInfo. unbind clears the radio fields, detaches both listeners, and can run only once.
 */
package com.lorrera.sportsapp.fragments;

import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrera.sportsapp.R;

public class ChangeUserTypeFragment_ViewBinding implements Unbinder {
  private ChangeUserTypeFragment target;

  private View goBackView;

  private View confirmView;

  public ChangeUserTypeFragment_ViewBinding(final ChangeUserTypeFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails if its id is missing from the layout or the view is not a
    // RadioButton, so binding stops at the first such button.
    target.students = Utils.findRequiredViewAsType(source, R.id.students, "field 'students'", RadioButton.class);
    target.teacher = Utils.findRequiredViewAsType(source, R.id.teacher, "field 'teacher'", RadioButton.class);
    target.admin = Utils.findRequiredViewAsType(source, R.id.admin, "field 'admin'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.goBack, "method 'toBack'");
    goBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "method 'toNextInfo'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toNextInfo();
      }
    });
  }

  @Override
  public void unbind() {
    ChangeUserTypeFragment target = this.target;
    // Throws on a second unbind, since target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.students = null;
    target.teacher = null;
    target.admin = null;

    // Detaching the listeners drops their references to the fragment, which the anonymous
    // listeners hold.
    goBackView.setOnClickListener(null);
    goBackView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}

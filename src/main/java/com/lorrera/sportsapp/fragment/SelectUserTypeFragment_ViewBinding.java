/*
 * Connects SelectUserTypeFragment to its layout. The constructor resolves the students,
 * physical-teacher and hobbyist layouts into the fragment's fields. It gives each of them, plus
 * the ok and back views, a debouncing click listener that forwards to the matching handler. unbind
 * nulls the three fields, removes all five listeners and drops its own view references; a null
 * target marks the binding as already released.
 */
package com.lorrera.sportsapp.fragment;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrera.sportsapp.R;

public class SelectUserTypeFragment_ViewBinding implements Unbinder {
  private SelectUserTypeFragment target;

  private View backView;

  private View hobbyistView;

  private View physicalView;

  private View studentsView;

  private View okView;

  public SelectUserTypeFragment_ViewBinding(final SelectUserTypeFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws with the quoted description if the id is missing, so a layout
    // lacking any of these five ids fails when the view is bound rather than on a later click.
    view = Utils.findRequiredView(source, R.id.students, "field 'students' and method 'onStudentsSelected'");
    target.students = Utils.castView(view, R.id.students, "field 'students'", FrameLayout.class);
    studentsView = view;
    // DebouncingOnClickListener ignores a click that follows right after another debounced click,
    // so a double tap does not run a handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStudentsSelected(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.physical_teacher, "field 'physical' and method 'onPhysicalSelected'");
    target.physical = Utils.castView(view, R.id.physical_teacher, "field 'physical'", FrameLayout.class);
    physicalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPhysicalSelected(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.hobbyist, "field 'hobbyist' and method 'onHobbyistSelected'");
    target.hobbyist = Utils.castView(view, R.id.hobbyist, "field 'hobbyist'", FrameLayout.class);
    hobbyistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHobbyistSelected(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ok, "method 'onOkBtnClick'");
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOkBtnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackPressed'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // onBackPressed takes no argument, so the clicked view is not passed on here, unlike the
        // other four handlers.
        target.onBackPressed();
      }
    });
  }

  @Override
  public void unbind() {
    SelectUserTypeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.students = null;
    target.physical = null;
    target.hobbyist = null;

    studentsView.setOnClickListener(null);
    studentsView = null;
    physicalView.setOnClickListener(null);
    physicalView = null;
    hobbyistView.setOnClickListener(null);
    hobbyistView = null;
    okView.setOnClickListener(null);
    okView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}

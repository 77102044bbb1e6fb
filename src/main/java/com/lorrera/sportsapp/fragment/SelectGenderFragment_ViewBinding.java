/*
 * Wires SelectGenderFragment to its inflated layout. The constructor looks up the boy, girl, ok
 * and back views by id and stores the two layouts in the fragment's fields. It then attaches
 * debouncing click listeners that forward to the fragment's handlers. unbind reverses this by
 * clearing the fragment's fields and detaching every listener, and it may run only once.
 */
package com.lorrera.sportsapp.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrera.sportsapp.R;

public class SelectGenderFragment_ViewBinding implements Unbinder {
  private SelectGenderFragment target;

  private View backView;

  private View boyView;

  private View girlView;

  private View okView;

  public SelectGenderFragment_ViewBinding(final SelectGenderFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, and the quoted description is
    // used in that error message; the same View is then both cast into the field and given the
    // click listener.
    view = Utils.findRequiredView(source, R.id.boy, "field 'boy' and method 'onStudentsSelected'");
    target.boy = Utils.castView(view, R.id.boy, "field 'boy'", LinearLayout.class);
    boyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStudentsSelected(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.girl, "field 'girl' and method 'onPhysicalSelected'");
    target.girl = Utils.castView(view, R.id.girl, "field 'girl'", LinearLayout.class);
    girlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPhysicalSelected(v);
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
        target.onBackPressed();
      }
    });
  }

  @Override
  public void unbind() {
    SelectGenderFragment target = this.target;
    // A second call finds target already null and throws, so callers must drop the Unbinder after
    // using it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.boy = null;
    target.girl = null;

    boyView.setOnClickListener(null);
    boyView = null;
    girlView.setOnClickListener(null);
    girlView = null;
    okView.setOnClickListener(null);
    okView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}

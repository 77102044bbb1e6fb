/*
 * Binds SelectSchoolFragment's list view and back button to the inflated layout and undoes that in
 * unbind. The list view is only assigned, because the fragment wires item clicks itself; the back
 * view gets a debouncing listener that calls onBackPressed with the clicked view.
 */
package com.lorrera.sportsapp.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrera.sportsapp.R;

public class SelectSchoolFragment_ViewBinding implements Unbinder {
  private SelectSchoolFragment target;

  private View backView;

  public SelectSchoolFragment_ViewBinding(final SelectSchoolFragment target, View source) {
    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.school_list, "field 'listView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackPressed'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackPressed(v);
      }
    });
  }

  @Override
  public void unbind() {
    SelectSchoolFragment target = this.target;
    // Throws on a second unbind because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}

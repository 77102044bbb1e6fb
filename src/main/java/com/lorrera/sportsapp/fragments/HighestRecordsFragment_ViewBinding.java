/*
 * Connects a HighestRecordsFragment to its inflated view. The constructor fills recordList and
 * joinNums and sends clicks on goBack to OnBackClicked, and unbind clears the fields and the click
 * listener.
 */
package com.lorrera.sportsapp.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrera.sportsapp.R;

public class HighestRecordsFragment_ViewBinding implements Unbinder {
  private HighestRecordsFragment target;

  private View goBackView;

  public HighestRecordsFragment_ViewBinding(final HighestRecordsFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the view or has another type, and the
    // message names the field or method.
    target.recordList = Utils.findRequiredViewAsType(source, R.id.recordList, "field 'recordList'", RecyclerView.class);
    target.joinNums = Utils.findRequiredViewAsType(source, R.id.joinNums, "field 'joinNums'", TextView.class);
    view = Utils.findRequiredView(source, R.id.goBack, "method 'OnBackClicked'");
    goBackView = view;
    // Repeat clicks that come in quick succession are dropped before they reach OnBackClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnBackClicked();
      }
    });
  }

  @Override
  public void unbind() {
    HighestRecordsFragment target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recordList = null;
    target.joinNums = null;

    goBackView.setOnClickListener(null);
    goBackView = null;
  }
}

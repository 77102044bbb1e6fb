/*
 * Connects RecordsFragment's swipe layout and record list fields to the inflated layout. It also
 * wires the goBack view's clicks to OnBackClicked. The goBack view is kept in a field so unbind
 * can remove that listener as well as null the fragment's fields.
 */
package com.lorrera.sportsapp.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrera.sportsapp.R;

public class RecordsFragment_ViewBinding implements Unbinder {
  private RecordsFragment target;

  private View goBackView;

  public RecordsFragment_ViewBinding(final RecordsFragment target, View source) {
    this.target = target;

    target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SwipeRefreshLayout.class);
    target.recordList = Utils.findRequiredViewAsType(source, R.id.recordList, "field 'recordList'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.goBack, "method 'OnBackClicked'");
    goBackView = view;
    // A debouncing listener, so quick repeated taps on goBack do not call OnBackClicked several
    // times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnBackClicked();
      }
    });
  }

  @Override
  public void unbind() {
    RecordsFragment target = this.target;
    // A second unbind throws instead of clearing things twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swiperefreshlayout = null;
    target.recordList = null;

    // Removing the listener drops the anonymous class's reference to the fragment.
    goBackView.setOnClickListener(null);
    goBackView = null;
  }
}

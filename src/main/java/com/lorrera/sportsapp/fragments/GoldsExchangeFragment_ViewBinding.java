/*
 * Connects a GoldsExchangeFragment to its inflated view. The constructor fills the
 * swiperefreshlayout field and sends clicks on goBack to the fragment's goBack method, and unbind
 * undoes both.
 */
package com.lorrera.sportsapp.fragments;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrera.sportsapp.R;

public class GoldsExchangeFragment_ViewBinding implements Unbinder {
  private GoldsExchangeFragment target;

  private View goBackView;

  public GoldsExchangeFragment_ViewBinding(final GoldsExchangeFragment target, View source) {
    this.target = target;

    View view;
    target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.goBack, "method 'goBack'");
    goBackView = view;
    // The debouncing listener ignores repeat clicks that come in quick succession, so a fast
    // double tap runs goBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goBack();
      }
    });
  }

  @Override
  public void unbind() {
    GoldsExchangeFragment target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swiperefreshlayout = null;

    goBackView.setOnClickListener(null);
    goBackView = null;
  }
}

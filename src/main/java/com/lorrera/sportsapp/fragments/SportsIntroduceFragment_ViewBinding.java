/*
 * Links SportsIntroduceFragment to its layout. The constructor finds the swipe layout and the list
 * by id and stores them in the fragment's fields. It then routes clicks on the goBack view through
 * a debouncing listener to goBack(). unbind reverses this by nulling those fields and removing the
 * click listener, and it may be called only once.
 */
package com.lorrera.sportsapp.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrera.sportsapp.R;

public class SportsIntroduceFragment_ViewBinding implements Unbinder {
  private SportsIntroduceFragment target;

  private View goBackView;

  public SportsIntroduceFragment_ViewBinding(final SportsIntroduceFragment target,
      View source) {
    this.target = target;

    View view;
    target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SwipeRefreshLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.goBack, "method 'goBack'");
    goBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goBack();
      }
    });
  }

  @Override
  public void unbind() {
    SportsIntroduceFragment target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swiperefreshlayout = null;
    target.listView = null;

    goBackView.setOnClickListener(null);
    goBackView = null;
  }
}

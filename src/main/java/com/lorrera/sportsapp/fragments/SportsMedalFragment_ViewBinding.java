/*
 * Links SportsMedalFragment to its layout. The constructor finds the placeholder text, the unowned
 * title and both grids by id and stores them in the fragment's fields. It also sends clicks on the
 * goBack view through a debouncing listener to goBack(). unbind nulls those fields and removes the
 * click listener, and it may be called only once per binding.
 */
package com.lorrera.sportsapp.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrera.sportsapp.R;

public class SportsMedalFragment_ViewBinding implements Unbinder {
  private SportsMedalFragment target;

  private View goBackView;

  public SportsMedalFragment_ViewBinding(final SportsMedalFragment target, View source) {
    this.target = target;

    View view;
    target.ownNone = Utils.findRequiredViewAsType(source, R.id.ownNone, "field 'ownNone'", TextView.class);
    target.withoutTitle = Utils.findRequiredViewAsType(source, R.id.withoutTitle, "field 'withoutTitle'", TextView.class);
    target.ownList = Utils.findRequiredViewAsType(source, R.id.ownList, "field 'ownList'", RecyclerView.class);
    target.withoutList = Utils.findRequiredViewAsType(source, R.id.withoutList, "field 'withoutList'", RecyclerView.class);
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
    SportsMedalFragment target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ownNone = null;
    target.withoutTitle = null;
    target.ownList = null;
    target.withoutList = null;

    // The listener is removed so the goBack view no longer calls into the fragment after
    // unbinding.
    goBackView.setOnClickListener(null);
    goBackView = null;
  }
}

/*
 * Assigns the RecyclerView and SwipeRefreshLayout of FamilyGamesFragment from the layout by id.
 * Binding fails if either view is missing or of another type, and unbind nulls both fields.
 */
package com.lorrera.sportsapp.fragments.sports;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrera.sportsapp.R;

public class FamilyGamesFragment_ViewBinding implements Unbinder {
  private FamilyGamesFragment target;

  public FamilyGamesFragment_ViewBinding(FamilyGamesFragment target, View source) {
    this.target = target;

    target.fgList = Utils.findRequiredViewAsType(source, R.id.fgList, "field 'fgList'", RecyclerView.class);
    target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    FamilyGamesFragment target = this.target;
    // A second unbind throws, since the target reference is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fgList = null;
    target.swiperefreshlayout = null;
  }
}

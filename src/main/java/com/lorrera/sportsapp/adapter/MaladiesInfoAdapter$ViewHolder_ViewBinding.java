/*
 * Finds the single text view of a maladies row by id, stores it in
 * MaladiesInfoAdapter.ViewHolder.cb_maladies and clears it again on unbind.
 */
package com.lorrera.sportsapp.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrera.sportsapp.R;

public class MaladiesInfoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MaladiesInfoAdapter.ViewHolder target;

  @UiThread
  public MaladiesInfoAdapter$ViewHolder_ViewBinding(MaladiesInfoAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.cb_maladies = Utils.findRequiredViewAsType(source, R.id.cb_maladies, "field 'cb_maladies'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MaladiesInfoAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws IllegalStateException instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cb_maladies = null;
  }
}
